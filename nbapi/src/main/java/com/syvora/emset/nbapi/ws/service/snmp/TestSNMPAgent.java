/*
 * Manual run that creates an SNMPManager on a local UDP address, starts it, and prints the value
 * at one OID under the .1.3.6.1.2.1.37.12345 prefix as a string.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import java.io.IOException;

import org.snmp4j.smi.OID;

public class TestSNMPAgent {

	static final OID sysDescr = new OID(".1.3.6.1.2.1.1.123.1.0");
	static final OID string1 = new OID(".1.3.6.1.2.1.1.123.2.0");

	public static void main(String[] args) throws IOException {
		TestSNMPAgent client = new TestSNMPAgent("udp:127.0.0.1 /1610");
		client.init();
	}

	SNMPManager client = null;
	String address = null;

	public TestSNMPAgent(String add) {
		address = add;
	}

	private void init() throws IOException {
		
		// The manager binds to this fixed address, not the one passed to the constructor.
		client = new SNMPManager("udp:127.0.0.1/5555");
		client.start();
		// The printed label is fixed text, and only the part after the colon comes from the query.
		System.out.println(".1.3.6.1.2.1.37.12345.1.1.11 - 2022-6 Encapsulator" +".1.0:" + client.getAsString(new OID(".1.3.6.1.2.1.37.12345.5.0")));

	}

}
