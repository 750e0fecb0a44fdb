/*
 * Listens on the trap port (EnvironmentConfig.pTRAP) for UDP messages of the form "types,{json}".
 * It turns each message into an Alarm carrying the sender's address and forwards it as SNMP traps
 * through a new SnmpTrapNotificationService. Spring calls initialize after construction, which
 * starts run on its own thread, and run loops until shutdown closes the socket. The socket, the
 * running flag and the lock are static, so at most one loop runs for all instances.
 */
package com.syvora.emset.nbapi.ws.service.snmp.trap;

import com.syvora.emset.services.trap.Alarm;
import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class UDPReceiver implements Runnable {
	private static Logger log = LogManager.getLogger(UDPReceiver.class);

	private static volatile DatagramSocket socket;
	/**
	 * 65535 bytes holds any UDP payload, so long alarms (the test sends over 300 characters)
	 * arrive whole.
	 */
	private byte[] buf = new byte[65535];
	private static volatile Boolean running = false;
	private static final Object lock = new Object();


	@PostConstruct
	public void initialize() {
		try {
			log.debug("Initing UDP server");
			Thread thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
			log.error(e);
		}
	}

	@Override
	public void run() {
		// The lock is held for the whole loop, so a second run waits until the loop ends and then
		// checks running again. running turns true only once the socket is bound.
		synchronized (lock) {
			if (!running) {
				try {
					socket = new DatagramSocket(EnvironmentConfig.pTRAP());
					running = true;

					log.info("Listening event on port: " + EnvironmentConfig.pTRAP());
					// Ends when shutdown clears running and closes the socket; the blocked receive
					// then throws and the outer catch logs it.
					while (running) {
						// create datagram packets
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						// receive the result
						socket.receive(packet);

						InetAddress address = packet.getAddress();
						int port = packet.getPort();
						// The length is taken before packet is replaced; the new packet wraps the
						// same buf, so its data still holds the message just received.
						int length = packet.getLength();
						packet = new DatagramPacket(buf, buf.length, address, port);
						String msg = new String(packet.getData(), 0, length).trim();
						log.info("Message from " + packet.getAddress().getHostAddress());
						log.debug("Received: " + msg);
						if (msg != null) {
							// Example: "alarm,{...}" gives types "alarm" (everything before the
							// first comma) and JSON from the first brace; a message without a
							// brace or a comma is skipped.
							int jsonStart = msg.indexOf("{");
							int typesEnd = msg.indexOf(",");
							if (jsonStart < 0 || typesEnd < 0) {
								log.warn("Ignoring malformed message from " + packet.getAddress().getHostAddress());
								continue;
							}
							try {
								// get the json from message
								String json = msg.substring(jsonStart);
								// use JSON to create an alarm instance from the message
								Alarm alarm = new Gson().fromJson(json, Alarm.class);
								// Invalid JSON throws into the catch below, so one bad message
								// does not stop the loop.
								if (alarm == null) {
									log.warn("Ignoring malformed message from " + packet.getAddress().getHostAddress());
									continue;
								}
								// sets the type
								alarm.setTypes(msg.substring(0, typesEnd));
								// sets the IP
								alarm.setIpAddress(packet.getAddress().getHostAddress());

								log.info("\n   Types: " + alarm.getTypes() + "\n   JSON " + "\n\tId: " + alarm.getId() + "\n\tType: " + alarm.getType() + "\n\tMessage: " + alarm.getMessage());

								// send the notification to all configured IPs
								SnmpTrapNotificationService snmpTrap = new SnmpTrapNotificationService();
								snmpTrap.sendNotification(alarm);
							} catch (Exception e) {
								log.error("Could not process message from " + packet.getAddress().getHostAddress(), e);
							}
						}
					}
				} catch (Exception e) {
					log.error(e);
				}
			} else {
				log.debug("Trap Receiver has already run");
			}
		}

	}

	/**
	 * running is cleared before the socket is closed, so the loop stops once receive fails; called
	 * before run has opened a socket, the close throws on null and is only logged.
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

}
