/*
 * Forwards each received alarm as an SNMP v2c notification to every northbound address listed in
 * the IP file. The address list is read once per instance when it is created. sendNotification
 * opens one UDP transport and, for each address, fills in the shared community target through
 * configTransport and builds a PDU whose trap OID comes from getTrapOid. getTrapOid places the
 * alarm under the fixed prefix using the device's array position, the device's position in that
 * array, the alarm id and a suffix for the alarm type. Errors are logged rather than thrown.
 */
package com.syvora.emset.services.trap;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.dao.ArrayDAO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.util.CollectionUtils;

public class SnmpTrapNotificationService  {

	private static final Logger log = LogManager.getLogger(SnmpTrapNotificationService.class);
	public static final String PREFIX = ".1.3.6.1.2.1.37.12345.1.1.1";	
	public static final String community = "public";
	
	private ArrayDAO arrayDAO;
	private DeviceRepository deviceRepository;
	/**
	 * Runs readFile each time an instance is built; when it yields null, sendNotification sends
	 * nothing.
	 */
	private List<NBAddress> nBAddress = readFile();

	private CommunityTarget cTarget = new CommunityTarget();
	
	public SnmpTrapNotificationService(ArrayDAO arrayDAO, DeviceRepository deviceRepository) {
		super();
		this.arrayDAO = arrayDAO;
		this.deviceRepository = deviceRepository;
	}

	public void sendNotification(Alarm alarm) {
        try {
        	if(nBAddress != null){
        		
	        	// One transport and Snmp session serve every address for this alarm, and the
	        	// finally block closes them even if a send throws.
	        	TransportMapping transport = new DefaultUdpTransportMapping();
				transport.listen();

				Snmp snmp = new Snmp(transport);
				try {
				for(NBAddress obj : nBAddress){
			        // create target
		        	CommunityTarget target = configTransport(obj.getIp_TRAP(), obj.getP_TRAP());
		        	log.info("Here is the Community Target: {}", target);
		        	// The OID depends only on the alarm, so every address receives the same one,
		        	// and the lookups are repeated for each address.
		        	String Oid = getTrapOid(alarm);

			        PDU pdu = new PDU();
			        pdu.setType(PDU.NOTIFICATION);

			        //need to set sysUpTime - required
			        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(ManagementFactory.getRuntimeMXBean().getUptime() / 10)));
			        
			        // getTrapOid may return the bare PREFIX, so both this binding and the message
			        // binding below can sit under the prefix alone.
			        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(Oid)));
			        // Carries the address of the device that sent the UDP alarm, not the address
			        // of this host.
			        pdu.add(new VariableBinding(SnmpConstants.snmpTrapAddress, new IpAddress(alarm.getIpAddress())));
			        pdu.add(new VariableBinding(SnmpConstants.sysDescr, new OctetString("System Description")));

			        //arbitrary OID for the description of the trap
			        pdu.add(new VariableBinding(new OID(Oid), new OctetString("Alarm from " + alarm.getIpAddress()+ " Message: "+alarm.getMessage())));

			        // No response listener is passed, so nothing waits for or checks a reply.
			        snmp.send(pdu, target, null, null);
			        log.info("Sent trap successfully! {}", pdu);
				}
				} finally {
				snmp.close();
				}
		        
        	}
        } catch(Exception e) {
        	log.error(e);
        }
	}
	
	private CommunityTarget configTransport(String ipAddress, int port){
		try { 
			cTarget.setCommunity(new OctetString(community));
			cTarget.setAddress(new UdpAddress(ipAddress+'/'+port));
			cTarget.setRetries(2);
			cTarget.setTimeout(5000);
			cTarget.setVersion(SnmpConstants.version2c);
			return cTarget;
		} catch (Exception e) {
			log.error("Trouble Building Coimmunity Target: ", e);
			return null;
		}
	}

	public String getTrapOid(Alarm alarm) {
		try {
			// When several devices share the IP, only the first one returned is used.
			Device device = deviceRepository.findByIpAddress(alarm.getIpAddress()).stream().findFirst().orElse(null);
			ArrayDevice arrayDevice = arrayDAO.findArrayFromDevice(device);
			List<ArrayDevice> arrayDevices = arrayDAO.findAll();
			
			// Any missing device, array or array list falls back to PREFIX. So does any exception
			// in the lookups, through the catch below.
			if(arrayDevice == null || device == null || CollectionUtils.isEmpty(arrayDevices)) {
				return PREFIX;
			}
			
			LinkedList<String> deviceIps = arrayDevice.getDeviceIPs();
			log.info("This is deviceList {}", deviceIps);
			if (CollectionUtils.isEmpty(deviceIps)) {
				return PREFIX;
			}
			
			int ARRAYINDEX = arrayDevices.indexOf(arrayDevice) + 1;
			log.info("This is Array Index {}", ARRAYINDEX);
		    // An IP missing from the array's list gives indexOf -1, so the device index becomes 0.
		    int DEVICEINDEX = deviceIps.indexOf(device.getIpAddress()) + 1;
		    String DEVICESTRING = new StringBuilder()
		    	    .append(".1.3.6.1.2.1.37.12345.1.1.1.")
		    	    .append(String.valueOf(ARRAYINDEX))
		    	    .append(".")
		    	    .append(3)
		    	    .append(".")
		    	    .append(String.valueOf(DEVICEINDEX))
		    	    .append(".")
		    	    .append(7)
		    	    .append(".")
		    	    .append(alarm.getId())
		    	    .append(".")
		    	    .toString();
		    
		    log.info("This is DEVICESTRING {}", DEVICESTRING);
			
			// The builder's string ends with a dot, so appending the int adds the last arc: 1 for
			// cleared, 2 for raised, 3 for any other type, null included.
			if("alarm_cleared".equals(alarm.getType())) {
				return DEVICESTRING + 1;
			} else if ("alarm_raised".equals(alarm.getType())) {
				return DEVICESTRING + 2;
			} else {
				return DEVICESTRING + 3;
			
			} 
			
		} catch (Exception e) {
			log.error("Trouble Building OID: ", e);
			return PREFIX;
		}
	}
	
    private Snmp createSnmpConnection() {
    	Snmp snmp;
        try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
            return snmp;
        } catch (IOException e) {
        	log.error("Sending notification via SNMP trap failed." + " ", e);
            return null;
        }
    }
    
	// Read the northbound trap addresses from the IP file; null if it is missing or unreadable
	static List<NBAddress> readFile(){
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(EmSETConstants.IP_FILE_PATH);
			List<NBAddress> listNBAddress = null;
			JsonParser parser = new JsonParser();
			
			// An empty file is not ready, so the list stays null and no traps are sent.
			if (fileReader.ready()) {
				// The top level must be a JSON array; any other shape throws, and the catch
				// returns null.
				JsonArray Objects = (JsonArray) parser.parse(fileReader);
				listNBAddress = new Gson()
			    	    .fromJson(Objects, new TypeToken<List<NBAddress>>(){}.getType());
			}
			fileReader.close();
			return listNBAddress;
		} catch (Exception e) {
			log.error(e);
			if(fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e1) {
					log.error(e1);
				}
			}
			return null;
		}
	}

}
