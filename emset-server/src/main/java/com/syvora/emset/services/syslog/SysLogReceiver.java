/*
 * Listens for syslog datagrams on a UDP port in a background thread and turns each message that
 * matches a syslog-shaped pattern into a SysLog record saved through SysLogService. start, run on
 * Spring startup, spawns the thread that executes run(), which binds the socket and loops on
 * receive. shutdown, called on bean destruction, clears the running flag and closes the socket,
 * which unblocks receive and ends the loop. The buffer and socket are used by that one receiving
 * thread; isRunning is volatile so the flag written by shutdown on another thread is seen by the
 * loop.
 */
package com.syvora.emset.services.syslog;

import com.syvora.emset.model.syslog.SysLog;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.util.EnvironmentConfig;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SysLogReceiver implements Runnable {

    private static final Logger log = LogManager.getLogger(SysLogReceiver.class);
    /**
     * Group 1 is the priority number in angle brackets, group 2 an ISO-8601 UTC timestamp with one
     * to six fractional digits, group 3 the text before " - - " and group 4 the rest, used as
     * hostname and description.
     */
    private static final Pattern SYS_LOG_PATTERN = Pattern.compile("<([0-9]+)>.+([0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}\\.[0-9]{1,6}Z) (.+) - - (.+)");

    @Autowired
    private SysLogService sysLogService;

    @Autowired
    private DeviceService deviceService;

    private volatile boolean isRunning = false;
    private int sysLogPort = 514;

    private DatagramSocket socket;

    /**
     * Reused for every receive; a datagram longer than 256 bytes is cut to this length by receive,
     * so such a message may not match the pattern.
     */
    private byte[] buf = new byte[256];

    @PostConstruct
    public void start() {
        try {
            if (log.isInfoEnabled()) {
                log.info("Initing SysLog server");
            }

            Thread thread = new Thread(this, "syslog-receiver");
            thread.start();
        } catch (Exception ex) {
            log.error("Failed to start SysLog server: ", ex);
        }
    }

    @PreDestroy
    private void destroy() {
        shutdown();
    }

    @Override
    public void run() {
        // Keeps a second socket from being opened if run is entered while the loop is already
        // active.
        if (!isRunning) {
            try {
                socket = new DatagramSocket(EnvironmentConfig.pSysLog());
                if (log.isInfoEnabled()) {
                    log.info("Sys Log server is listening event on port: " + sysLogPort);
                }
            } catch (SocketException e) {
                if (log.isErrorEnabled()) {
                    log.error("Start SysLog server failed: ", e);
                }
                return;
            }
            isRunning = true;
            while (isRunning) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    // Blocks until a datagram arrives; once shutdown closes the socket this
                    // throws, and the continue below returns to the loop test, which exits because
                    // isRunning is false.
                    socket.receive(packet);
                } catch (IOException e) {
                    if (log.isErrorEnabled()) {
                        log.error("Receive SysLog packet failed: ", e);
                    }
                    continue;
                }

                InetAddress address = packet.getAddress();
                packet = new DatagramPacket(buf, packet.getLength(), address, packet.getPort());
                // Decodes with the platform default charset and trims surrounding whitespace, such
                // as a trailing newline, before matching.
                String message = new String(packet.getData(), 0, packet.getLength()).trim();
                Matcher matcher = SYS_LOG_PATTERN.matcher(message);
                final String ip = address.getHostAddress();

                if (log.isInfoEnabled()) {
                    log.info("Syslog message is sent from the device [{}] with data: {}", ip, message);
                }

                if (matcher.find()) {
                    SysLog sysLog = new SysLog();

                    // get severity level decimal from syslog message
                    int severityLevelDec = new BigInteger(matcher.group(1)).intValue();

                    // get 3 right hand side bits of severity level binary
                    String severityLevelBin = Integer.toBinaryString(severityLevelDec);
                    // The priority is facility times 8 plus severity, so its low three bits are
                    // the severity: for <34>, binary 100010 keeps 010, giving 2. Priorities below
                    // 8 keep all their bits.
                    severityLevelBin = severityLevelBin.substring(Math.max(0, severityLevelBin.length() - 3));

                    // convert binary to decimal.
                    severityLevelDec = Integer.parseInt(severityLevelBin, 2);

                    sysLog.setSeverityLevel(severityLevelDec);
                    sysLog.setHostname(matcher.group(3));
                    sysLog.setDescription(matcher.group(4));
                    sysLog.setDeviceIp(ip);

                    String stringTime = matcher.group(2);

                    // Only the part up to the seconds is parsed, and the fraction and Z are
                    // ignored. The fields are read in UTC.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // A parse failure leaves the time unset, but the record is still saved.
                    try {
                        Date date = dateFormat.parse(stringTime);
                        sysLog.setTime(date);
                    } catch (ParseException e) {
                        if (log.isErrorEnabled()) {
                            log.error("Failed to parse time in device {} with value [{}]: ", ip, stringTime, e);
                        }
                    }

                    sysLogService.save(sysLog);
                }
            }
        }
    }

    public void shutdown() {
        try {
            isRunning = false;
            // If the socket was never opened, the exception from this call is caught and logged
            // below.
            socket.close();
            if (log.isInfoEnabled()) {
                log.info("Shutdown SysLog receiver!");
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error("Failed to shutdown SysLog server: ", ex);
            }
        }
    }
}
