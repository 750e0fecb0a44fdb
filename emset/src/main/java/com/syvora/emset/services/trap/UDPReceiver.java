/*
 * Spring component that starts a background thread listening for UDP alarm datagrams on the port
 * from EnvironmentConfig.pUDP(). Each datagram is expected to hold a prefix ending in a comma,
 * followed by a JSON object. Datagrams that parse become Alarms and are handed to a new
 * SnmpTrapNotificationService. The static running flag and lock hold the listening loop, and
 * shutdown clears the flag and closes the socket.
 */
package com.syvora.emset.services.trap;

import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.dao.ArrayDAO;
import com.syvora.emset.util.EnvironmentConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UDPReceiver implements Runnable {
	private static final Logger log = LogManager.getLogger(UDPReceiver.class);
	private static volatile DatagramSocket socket;
	private static volatile Boolean running = false;
	private static final Object lock = new Object();
	
	@Autowired private ArrayDAO arrayDAO;
	@Autowired private DeviceRepository deviceRepository;
	
	/**
	 * 65535 bytes covers the largest UDP payload. The buffer is reused, and only getLength bytes
	 * are read from it each time.
	 */
	private byte[] buf = new byte[65535];
	
	@PostConstruct
	public void start() {
		try {
			log.debug("Initing UDP server");
			Thread thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
			log.error(e);
		}
	}

	public void run() {
		// The lock is held for the whole loop, so a second run waits until the first loop has
		// ended.
		synchronized (lock) {
			if(!running) {
				try {
					socket = new DatagramSocket(EnvironmentConfig.pUDP());
				} catch (Exception e) {
					log.error(e);
					return;
				}
				running = true;
				log.info("Listening event on port: "+EnvironmentConfig.pUDP());
				while (running) {
					String json = "";
					try {
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						socket.receive(packet);
						InetAddress address = packet.getAddress();
						int port = packet.getPort();
						packet = new DatagramPacket(buf, packet.getLength(), address, port);
						String msg = new String(packet.getData(), 0, packet.getLength()).trim();
						log.info("Message from "+packet.getAddress().getHostAddress());
						log.debug("Received: "+msg);
						
						if(msg != null && msg.indexOf("{")>-1) {
							// The JSON runs from the first "{" to the first "}". If there is no
							// "}", the end index becomes 0, substring throws and the message is
							// dropped.
							json = msg.substring(msg.indexOf("{"), msg.indexOf("}") + 1);
							if(isJSONValid(json)) {
								Alarm alarm = Alarm.fromJson(json);
								// Example: for critical,{"id":"4",...} the types value is
								// "critical". A message without a comma makes substring throw.
								alarm.setTypes(msg.substring(0, msg.indexOf(",")));
								alarm.setIpAddress(packet.getAddress().getHostAddress());
								log.info(
									"\n   Types: "+alarm.getTypes()+
									"\n   JSON "+
									"\n\tId: "+alarm.getId()+
									"\n\tType: "+alarm.getType()+
									"\n\tMessage: "+alarm.getMessage()	
								);

								// A new service per alarm rereads the IP file, so edits to it take
								// effect on the next alarm.
								SnmpTrapNotificationService snmpTrap = new SnmpTrapNotificationService(arrayDAO, deviceRepository);
								snmpTrap.sendNotification(alarm);
							}
						}
						
					} catch (Exception e) {
						log.error(e);
					}
				}
			} else {
				log.debug("Trap Receiver has already run");
			}
		}
	}
	
	/**
	 * Closing the socket makes the blocked receive throw; the catch logs it and the loop ends
	 * because running is now false.
	 */
	public void shutdown() {
		try {
			running = false;
			socket.close();
			log.debug("Closed UDP Receiver!");
		} catch (Exception e) {
			log.error(e);
		}
	}
	
	public boolean isJSONValid(String test) {
	    try {
	        new JSONObject(test);
	    } catch (JSONException ex) {
	        return false;
	    }
	    return true;
	}
}
