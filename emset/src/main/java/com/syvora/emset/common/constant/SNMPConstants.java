/*
 * Holds string templates and constants for writing an SNMP MIB text module. MIB_HEADER opens the
 * module with BEGIN and defines the node chain down to v1, and the two formatters produce
 * identifier and object blocks. ASN.1 MIB syntax requires END to close the module.
 */
package com.syvora.emset.common.constant;

public class SNMPConstants {

	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;

	public static final String MIB_HEADER = "CUSTOM-MIB DEFINITIONS ::= BEGIN\n" +
            "IMPORTS\n" +
            "   MODULE-IDENTITY, OBJECT-TYPE,\n" +
            "   Counter32, Integer32, IpAddress, mib-2\n" +
            "   FROM SNMPv2-SMI\n" +
            "   DisplayString, RowStatus, TruthValue\n" +
            "    FROM SNMPv2-TC\n" +
            "   MODULE-COMPLIANCE, OBJECT-GROUP\n" +
            "    FROM SNMPv2-CONF\n" +
            "   InterfaceIndex, ifIndex\n" +
            "    FROM IF-MIB\n" +
            ";\n" +
            "\n" +
            "emsetSNMP MODULE-IDENTITY\n" +
            "   LAST-UPDATED   \"201910070000Z\"\n" +
            "   ORGANIZATION   \"www.vendor.example\"\n" +
            "   CONTACT-INFO\n" +
            "         \"Tel   +1.555.555.0100\n" +
            "         E-mail   support@vendor.example\"\n" +
            "   DESCRIPTION\n" +
            "         \"This is the MIB Module for SNMP\"\n" +
            "   REVISION       \"201910070000Z\"\n" +
            "   DESCRIPTION\n" +
            "         \"The RFC1695 version of this MIB module\"\n" +
            "   ::={   mib-2   37   }\n" +
            "\n" +
            "nbapiemsetwsweb   OBJECT IDENTIFIER   ::={   emsetSNMP   12345   }\n" +
            "emsfp   OBJECT IDENTIFIER   ::={   nbapiemsetwsweb   1   }\n" +
            "node   OBJECT IDENTIFIER   ::={   emsfp   1   }\n" +
            "v1   OBJECT IDENTIFIER   ::={   node   1   }\n";

    /**
     * Takes the new node name, the parent name and the child number; "foo", "v1", 3 yields "foo
     * OBJECT IDENTIFIER   ::={   v1   3   }".
     */
    public static final String MIB_OBJECT_IDENTIFIER_FORMATTER = "%s   OBJECT IDENTIFIER   ::={   %s   %d   }\n";

    /**
     * Takes six arguments in order: object name, the word after OCTET (STRING below), access text,
     * description, parent node and child number.
     */
    public static final String MIB_OBJECT_FORMATTER = "%s OBJECT-TYPE\n" +
            "   SYNTAX       OCTET %s\n" +
            "   MAX-ACCESS   %s\n" +
            "   STATUS       current\n" +
            "   DESCRIPTION\n" +
            "       \"%s\"\n" +
            "   INDEX   {   ifIndex   }\n" +
            "   ::=   {   %s   %d   }\n" +
            "\n";

    public static final String END = "END";

    public static final String STRING = "STRING";

    public static final String ACCESS_READ_ONLY = "read-only";
    public static final String ACCESS_READ_WRITE = "read-write";

    /**
     * Numeric form of the v1 node from the header: mib-2 is 1.3.6.1.2.1, then 37 for emsetSNMP,
     * 12345, 1, 1 and 1 lead down to v1.
     */
    public static final String PREFIX_OID = ".1.3.6.1.2.1.37.12345.1.1.1";
}
