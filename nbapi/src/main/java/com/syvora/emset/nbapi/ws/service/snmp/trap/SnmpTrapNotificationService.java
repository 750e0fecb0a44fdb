/*
 * Turns an Alarm into an SNMPv2c trap and sends it to each receiver in the list
 * NorthBoundApiController.readFile returns, read once when the service is built. sendNotification
 * opens one UDP Snmp session and builds one PDU per receiver, using getTrapOid's OID and a target
 * set up by configTransport. It closes the session at the end. Errors are logged, never thrown to
 * the caller.
 */
package com.syvora.emset.nbapi.ws.service.snmp.trap;

import com.syvora.emset.model.IpPort;
import com.syvora.emset.nbapi.ws.controller.NorthBoundApiController;
import com.syvora.emset.services.trap.Alarm;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTrapNotificationService {
	private static Logger log = LogManager.getLogger(SnmpTrapNotificationService.class);
	/**
	 * A trap OID is this prefix plus .0 for a cleared alarm, .1 for a raised one or .2 for any
	 * other type, then the alarm id.
	 */
	public static final String PREFIX = ".1.3.6.1.2.1.37.12345";
	public static final String ALARM_CLEAR = PREFIX + ".0";
	public static final String ALARM_RAISE = PREFIX + ".1";
	public static final String NOTIFICATION = PREFIX + ".2";
	public static final String community = "public";
	/**
	 * Read at construction, so a service sees the receivers registered before it was built;
	 * UDPReceiver builds a new service per message.
	 */
	List<IpPort> ipPorts = NorthBoundApiController.readFile();
	/**
	 * One target shared by all configTransport calls; each call overwrites its address with that
	 * of the current receiver.
	 */
	CommunityTarget cTarget = new CommunityTarget();

	public void sendNotification(Alarm alarm) {
		// A null list sends nothing. An exception for one receiver, including a null session from
		// createSnmpConnection, ends the loop for the receivers after it too.
		if (ipPorts != null) {
			Snmp snmp = null;
			try {
				snmp = createSnmpConnection();

				for (IpPort obj : ipPorts) {
					log.debug("Sending trap to " + obj.getIp());
					CommunityTarget target = configTransport(obj.getIp(), obj.getPort());
					String Oid = getTrapOid(alarm);
					PDU pdu = new PDU();
					pdu.setType(PDU.TRAP);
					// Uptime is in milliseconds and TimeTicks count hundredths of a second, so
					// 12,345 ms becomes 1,234 ticks.
					pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(ManagementFactory.getRuntimeMXBean().getUptime() / 10)));
					pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(Oid)));
					pdu.add(new VariableBinding(SnmpConstants.snmpTrapAddress,new IpAddress(alarm.getIpAddress())));

					// Create Variable Bindings
					pdu.add(new VariableBinding(new OID(Oid), new OctetString("Major")));

					// The trap receivers test checks that this text ends with "Message: " plus the
					// alarm's message.
					pdu.add(new VariableBinding(SnmpConstants.sysDescr, new OctetString("Alarm from " + alarm.getIpAddress() + "\n Message: " + alarm.getMessage())));
					snmp.send(pdu, target);
					log.debug("Sent trap successfully! ");
				}
			} catch (Exception e) {
				log.error(e);
			} finally {
				if (snmp != null) {
					try {
						snmp.close();
					} catch (IOException e) {
						log.error(e);
					}
				}
			}
		}

	}

	/**
	 * Sets version 2c, community "public", two retries and a 5-second timeout; ip and port are
	 * joined as "ip/port", the form UdpAddress parses.
	 */
	private CommunityTarget configTransport(String ipAddress, int port) {
		try {
			cTarget.setCommunity(new OctetString(community));
			cTarget.setVersion(SnmpConstants.version2c);
			cTarget.setAddress(new UdpAddress(ipAddress + "/" + port));
			cTarget.setRetries(2);
			cTarget.setTimeout(5000);
			return cTarget;
		} catch (Exception e) {
			log.error(e);
			return null;
		}
	}

	/**
	 * Example: type "alarm_raised" with id 7 gives PREFIX + ".1.7"; an unknown or null type falls
	 * through to NOTIFICATION.
	 */
	public String getTrapOid(Alarm alarm) {
		if ("alarm_cleared".equals(alarm.getType())) {
			return ALARM_CLEAR + "." + alarm.getId();
		} else if ("alarm_raised".equals(alarm.getType())) {
			return ALARM_RAISE + "." + alarm.getId();
		} else {
			return NOTIFICATION + "." + alarm.getId();
		}
	}


	/**
	 * Returns null if the UDP transport cannot be created; sendNotification's first send then
	 * throws, and its catch block logs the error.
	 */
	private Snmp createSnmpConnection() {
		try {
			return new Snmp(new DefaultUdpTransportMapping());
		} catch (IOException e) {
			log.error("Sending notification via SNMP trap failed. ", e);
			return null;
		}
	}

}
