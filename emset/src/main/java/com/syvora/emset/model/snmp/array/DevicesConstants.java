/*
 * Holds pieces of SMIv2 MIB module text, device property keys, fixed identifier strings and URL
 * templates, all as public static final fields with no methods, so the class keeps no mutable
 * state and needs no call order. The values fall into groups: relative data paths and file-name
 * parts, device-type labels, SMIv2 keywords, import clauses, module-identity values and
 * punctuation, lowercase property keys, pre-quoted description texts, hyphen-led comment markers,
 * UUID-shaped strings, and templates with an {IP} placeholder. Every field is a compile-time
 * constant, so javac copies its value into each class that reads it, and a changed value reaches
 * those classes only after they are recompiled. No field refers to another, so a key, its DES_
 * text and its PRO_ marker agree only through their literal values.
 */
package com.syvora.emset.model.snmp.array;

/*
 * This is class contain the required constants
 */

public class DevicesConstants {
	



	/**
	 * The path is relative and ends in a slash, so a file name can be appended directly: FOLDER +
	 * NAME_FILE + TXT_TYPE gives data/mibfile/test.txt. When a relative path like this is handed
	 * to java.io.File or java.nio.file.Path, it resolves against the process working directory,
	 * not against the location of the class or jar.
	 */
	public static final String FOLDER= "data/mibfile/";
	/**
	 * Unlike FOLDER and OIDs, this path has no trailing slash. A caller that appends a file name
	 * must add the separator itself; FOLDER_ARRAY + NAME_FILE gives data/arrayDevicetest, which
	 * names a sibling of the folder, not a file inside it.
	 */
	public static final String FOLDER_ARRAY= "data/arrayDevice";

	/**
	 * Ends in a slash like FOLDER, so OIDs + NAME_FILE + TXT_TYPE gives data/oids/test.txt.
	 */
	public static final String OIDs= "data/oids/";

	
	
	/**
	 * The bare base name, with no extension and no folder, so it has to be combined with one of
	 * the folder constants and TXT_TYPE to form a full path.
	 */
	public static final String NAME_FILE="test";
	
	public static final  String NOTIFICATION="Folder no exit !";
	
	
	/**
	 * Already includes the leading dot. Appending DOT as well would double it: NAME_FILE + DOT +
	 * TXT_TYPE gives test..txt.
	 */
	public static final  String TXT_TYPE=".txt";
	
	
	/**
	 * Each label is a number, then space, hyphen, space, then a description. The leading number
	 * repeats the numeric suffix of the constant name (1 here, then 3, 4, 4, 8, 9, 16, 20 and 23).
	 * Splitting on the space-hyphen-space sequence does not always give two parts:
	 * DECAP_NMOS_2110_4 contains the sequence twice and yields three.
	 */
	public static final String ENCAP_2022_6_1="1 - 2022-6 Encapsulator";
	public static final String ENCAP_2110_3="3 - 2110 Encapsulator";
	/**
	 * This label and DECAP_2110_4 share the leading number 4. Only the full text tells them apart,
	 * so a map keyed on the leading number alone would hold just one of the two.
	 */
	public static final String DECAP_NMOS_2110_4= "4 - 2110 - NMOS Decapsulator";
	public static final String DECAP_2110_4= "4 - 2110 Decapsulator";
	public static final String DECAP_2022_8= "8 - 2022-6/7 Encapsulator";
	public static final String DE_ENCAP_2022_9="9 - 2022-6/7 De-Encapsulator";
	/**
	 * The numbers after 9 have two digits, so sorting these labels as plain strings puts 16, 20
	 * and 23 before 3, 4, 8 and 9. Numeric order needs the leading number parsed as an int.
	 */
	public static final String QUAD_MV_2110_16="16 - 2110 Quad MV";
	public static final String QUAD_MV_ENCAP_2110_20="20 - 2110 Quad MV Encapsulator";
	public static final String DOWNSCALER_2110_23="23 - 2110 Downscaler";

	
	/**
	 * Open and close braces for the SMIv2 value assignment that places an object under its parent.
	 * With MIB_2 and NUMBER_MIB_2 between them, and spaces added, the pieces read ::= { mib-2 37
	 * }.
	 */
	public static final String BRACKET_1= "{";
	public static final String BRACKET_2= "}";
	/**
	 * Three spaces, the same run that separates each label from its value inside DES_CONTACT_INFO.
	 * Two copies give a six-space indent.
	 */
	public static final String SECOND= "   ";	
	/**
	 * In SMIv2 syntax, one semicolon ends the whole IMPORTS clause after the last FROM module
	 * name. It does not follow each import group.
	 */
	public static final String SEMICOLON=";";
	/**
	 * Holds an underscore character, the same one that ends EMSET, SDI_AUDIO_NUM and
	 * SDI_OUTPUT_NUM. Joining two tokens with it, as SDI + DASH + MODE, gives sdi_mode, which
	 * equals SDI_MODE.
	 */
	public static final String DASH="_";
	/**
	 * A single period, the separator between arcs in dotted OID text. OID below also begins with
	 * one.
	 */
	public static final String DOT=".";
	/**
	 * The ASN.1 assignment token. It already appears inside MIB_DEFINITIONS, and when followed by
	 * BRACKET_1, a parent, a number and BRACKET_2 it attaches a definition to its parent node.
	 */
	public static final String COLONS_EQUAL_TO=  "::=";
	/**
	 * Carriage return plus line feed, the pair already embedded in SNMPv2_SMI, SNMPv2_TC,
	 * SNMPv2_CONF, IF_MIB, INFO_LAST_UPDATED, INFO_ORGANIZATION and DES_CONTACT_INFO. Joining
	 * pieces with it keeps a single line-ending style in the assembled text.
	 */
	public static final String BREAK_LINE="\r\n";
	/**
	 * ARRAY_NAME has the same text as NAME, and ARRAY_TYPE the same as TYPE, but each is a
	 * separate literal, so editing one leaves its twin unchanged.
	 */
	public static final String ARRAY_NAME= "name";
	public static final String ARRAY_TYPE= "type";

	
	/**
	 * A contiguous run from 1 to 24 in which each constant equals the number its name spells
	 * (FOUREEN is 14, EIGHTTEEN is 18). Because they are compile-time int constants, they are
	 * valid as switch case labels.
	 */
	public static final int ONE=1;
	public static final int TWO=2;
	public static final int THREE=3;
	public static final int FOUR=4;
	public static final int FIVE=5;
	public static final int SIX=6;
	public static final int SEVEN=7;
	public static final int EIGHT=8;
	public static final int NINE=9;
	public static final int TEN=10;
	public static final int ELEVEN=11;
	public static final int TWELVE=12;
	public static final int THIRTEEN=13;
	public static final int FOUREEN=14;
	public static final int FIFTEEN=15;
	public static final int SIXTEEN=16;
	public static final int SEVENTEEN=17;
	public static final int EIGHTTEEN=18;
	public static final int NINETEEN=19;
	public static final int TWENTY=20;
	public static final int TWENTY_ONE=21;
	public static final int TWENTY_TWO=22;
	public static final int TWENTY_THREE=23;
	public static final int TWENTY_FOUR=24;
	
	
	
	/**
	 * The same 37 sits right after the mib-2 prefix 1.3.6.1.2.1 in OID below. The two are
	 * independent literals, so changing one does not change the other.
	 */
	public static final int NUMBER_MIB_2=37;
	
	
	
	
	/**
	 * Opening line of an ASN.1 module: the module name CUSTOM-MIB, then DEFINITIONS ::= BEGIN.
	 * Everything after it forms the module body up to the END keyword in the next constant, and
	 * text placed after END falls outside the module.
	 */
	public static final String MIB_DEFINITIONS="CUSTOM-MIB DEFINITIONS ::= BEGIN";

	public static final String END= "END";

	/**
	 * Keyword that opens the import clause. In SMIv2 it is followed by symbol lists that each end
	 * in FROM and a module name, as the four strings below do, and the clause closes with
	 * SEMICOLON.
	 */
	public static final String IMPORTS="IMPORTS";
	/**
	 * Imports the MODULE-IDENTITY and OBJECT-TYPE macros, which MODULE_IDENTITY and OBJECT_TYPE
	 * name, plus Integer32 (INTEGER32) and mib-2 (MIB_2). A MIB compiler rejects a module that
	 * uses a symbol missing from every import list. OCTET STRING needs no import because ASN.1
	 * defines it.
	 */
	public static final String SNMPv2_SMI="MODULE-IDENTITY, OBJECT-TYPE,\r\n"
										  + "Counter32, Integer32, IpAddress, mib-2\r\n" + 
										  "FROM SNMPv2-SMI";
	/**
	 * The descriptor imported through SNMPv2_SMI. It names the node 1.3.6.1.2.1, the prefix that
	 * OID starts with.
	 */
	public static final String MIB_2="mib-2";
	/**
	 * Unlike SNMPv2_SMI, this string and the two after it start their FROM line with a space. In
	 * ASN.1 text that space is ordinary whitespace and has no effect.
	 */
	public static final String SNMPv2_TC= "DisplayString, RowStatus, TruthValue\r\n" + 
										  " FROM SNMPv2-TC";
	public static final String SNMPv2_CONF= "MODULE-COMPLIANCE, OBJECT-GROUP\r\n" + 
											" FROM SNMPv2-CONF";
	/**
	 * Supplies the symbol whose text IF_INDEX holds. An INDEX clause that names ifIndex depends on
	 * this import being present.
	 */
	public static final String IF_MIB= "InterfaceIndex, ifIndex\r\n" + 
									   " FROM IF-MIB";
	/**
	 * Macro keyword for the module identity block, which SMIv2 expects right after IMPORTS. The
	 * block holds its clauses in the order LAST-UPDATED, ORGANIZATION, CONTACT-INFO, DESCRIPTION,
	 * then optional REVISION entries; each keyword below is paired with an INFO_ or DES_ value.
	 */
	public static final String MODULE_IDENTITY= "MODULE-IDENTITY";
	
	public static final String NAME_MODULE_IDENTITY= "MIB";
	
	
	
	/**
	 * A string, not an int, so it concatenates without conversion: EMSET + PORT_SYSTEM gives
	 * emset_12345. The same digits form the arc after 37 in OID.
	 */
	public static final String PORT_SYSTEM=  "12345";
	public static final String EMSET=  "emset_";
	

	
	
	
	public static final String LAST_UPDATED=  "LAST-UPDATED";
	/**
	 * Carries its own double quotes and a trailing CRLF, so it can follow LAST_UPDATED without
	 * extra quoting or a line break. SMIv2 reads the quoted text as a UTC time ending in Z.
	 * INFO_REVISION holds the same time but without the CRLF.
	 */
	public static final String  INFO_LAST_UPDATED=  "\"201711060000Z\"\r\n";
	

	public static final String ORGANIZATION=  "ORGANIZATION";
	
	/**
	 * Like INFO_LAST_UPDATED, the value is already quoted and ends in CRLF, so it is written
	 * exactly as it stands after ORGANIZATION.
	 */
	public static final String INFO_ORGANIZATION=  "\"Acme Video\"\r\n";
	
	/**
	 * The value for this clause is DES_CONTACT_INFO, one quoted string. TEL, INFO_TEL, EMAIL and
	 * INFO_EMAIL hold the same pieces separately, but DES_CONTACT_INFO is a literal and is not
	 * built from them, so editing those four leaves it unchanged.
	 */
	public static final String CONTACT_INFO=  "CONTACT-INFO";
	public static final String TEL=  "Tel";
	
	public static final String INFO_TEL=  "+1.555.010.0000";
	public static final String EMAIL=  "E-mail";
	public static final String INFO_EMAIL=  "support@vendor.example";
	/**
	 * Two lines inside one pair of quotes. An SMIv2 quoted string may span lines, so the embedded
	 * CRLF remains part of the value. Each label is followed by three spaces, the same text as
	 * SECOND.
	 */
	public static final String DES_CONTACT_INFO= "\"Tel   +1.555.010.0000\r\n" + 
												  "E-mail   support@vendor.example\"";
	

	
	
	/**
	 * Used both in the module identity block and in every OBJECT-TYPE. SMIv2 requires its value to
	 * be a quoted string, which is why each DES_ constant carries its own quotes.
	 */
	public static final String DESCRIPTION=  "DESCRIPTION";
	
	/**
	 * Starts with a space before the opening quote, so it can follow DESCRIPTION directly with a
	 * separator already in place. The DES_ texts below have no such leading space.
	 */
	public static final String INFO_DESCRIPTION=  " \"This is the MIB Module for SNMP\"";

	/**
	 * In SMIv2 each REVISION clause must be followed by its own DESCRIPTION. Here that pair is
	 * INFO_REVISION followed by INFO_DESCRIPTION_REVISION.
	 */
	public static final String REVISION=  "REVISION";
	
	public static final String INFO_REVISION=  "\"201711060000Z\"";
	
	public static final String INFO_DESCRIPTION_REVISION=  "\"The RFC1695 version of this MIB module\"";

	
	public static final String NBAPI=  "nbapiemsetwsweb";
	/**
	 * EMSFP, NODE and V1 are, in that order, the path segments between the host and the last
	 * segment in API_SOURCES, API_RECEIVERS and API_SENDERS.
	 */
	public static final String EMSFP=  "emsfp";
	public static final String NODE=  "node";
	public static final String V1=  "v1";

    /**
     * ASN.1 type keyword. A definition of the form name OBJECT IDENTIFIER ::= { parent n }
     * declares a plain node with no value and no clauses, unlike OBJECT-TYPE.
     */
    public static final String OBJECT_IDENTIFIER="OBJECT IDENTIFIER";
    
	/**
	 * Macro keyword for a managed object. SMIv2 requires its clauses in the order SYNTAX,
	 * MAX-ACCESS, STATUS, DESCRIPTION, then INDEX for a table row, all before the ::= { parent n }
	 * assignment.
	 */
	public static final String OBJECT_TYPE="OBJECT-TYPE";
	/**
	 * The SYNTAX clause takes a type such as OCTET_STRING or INTEGER32, or an imported textual
	 * convention such as DisplayString from SNMPv2_TC.
	 */
	public static final String SYNTAX="SYNTAX";
	public static final String MAX_ACCESS="MAX-ACCESS";
	public static final String STATUS="STATUS";
	/**
	 * Only a row object, one entry of a table, takes an INDEX clause. Combined with IF_INDEX and
	 * the bracket constants it reads INDEX { ifIndex }.
	 */
	public static final String INDEX="INDEX";	
	public static final String IF_INDEX=  "ifIndex";
	/**
	 * A built-in ASN.1 type, so no import string mentions it. INTEGER32 is not built in and comes
	 * in through SNMPv2_SMI.
	 */
	public static final String OCTET_STRING=  "OCTET STRING";
	public static final String INTEGER32=  "Integer32";
	
	/**
	 * Starts with a space, unlike READ_ONLY, READ_WRITE and WRITE_ONLY. MAX_ACCESS +
	 * NOT_ACCESSIBLE is therefore already spaced, while the other three need a separator added. In
	 * SMIv2, not-accessible is the access level for table, row and index objects.
	 */
	public static final String NOT_ACCESSIBLE=  " not-accessible";
	public static final String READ_ONLY=  "read-only";
	public static final String WRITE_ONLY=  "write-only";
	public static final String READ_WRITE=  "read-write";
	/**
	 * The STATUS value for a definition in active use.
	 */
	public static final String CURRENT=  "current";
	
	
	/**
	 * Dotted form with a leading dot, the way SNMP tools often print absolute OIDs. The arcs are
	 * 1.3.6.1.2.1 (mib-2), then 37 (NUMBER_MIB_2), then 12345 (the digits of PORT_SYSTEM), then
	 * 1.1.1. Every arc must be a non-negative integer, so anything joined to this with DOT has to
	 * be numeric.
	 */
	public static final String OID=  ".1.3.6.1.2.1.37.12345.1.1.1";
	
	/**
	 * Lowercase property and resource names start here. SOURCES, RECEIVERS and SENDERS also match
	 * the final path segment of the API_ templates at the end of the class.
	 */
	public static final String SELF=  "self";
	public static final String SOURCES=  "sources";
	public static final String SOURCE=  "source";
	public static final String FLOWS=  "flows";
	public static final String DEVICES=  "devices";
	public static final String RECEIVERS=  "receivers";
	public static final String VIEWS=  "views";
	public static final String MULTIVIEW=  "multiview";
	/**
	 * Singular RECEIVER and plural RECEIVERS are different strings. SOURCE and SOURCES differ the
	 * same way, so choosing the wrong form produces a different key.
	 */
	public static final String RECEIVER=  "receiver";
	public static final String SENDERS=  "senders";
	public static final String SDI_AUDIO=  "sdi_audio";
	public static final String SDI_OUTPUT=  "sdi_output";
	/**
	 * The _NUM variants end in an underscore so that an index can be appended: SDI_AUDIO_NUM + 2
	 * gives sdi_audio_2, and SDI_OUTPUT_NUM + 0 gives sdi_output_0. SDI_AUDIO and SDI_OUTPUT
	 * themselves have no trailing underscore.
	 */
	public static final String SDI_AUDIO_NUM=  "sdi_audio_";
	public static final String SDI_OUTPUT_NUM=  "sdi_output_";
	
	
	
	
	
	public static final String CLEAN_SWITCH=  "clean_switch";
	public static final String SDP=  "sdp";
	public static final String REFCLK=  "refclk";
	public static final String LLDP=  "lldp";
	/**
	 * This key is snake_case, while STATIC_LOCATION, LOCATION_ENTRY and LLDP_INTERFACE below are
	 * camelCase. Each value must be kept exactly as written, because a case conversion produces a
	 * different string.
	 */
	public static final String LLDP_LOCATION=  "lldp_location";
	public static final String STATIC_LOCATION=  "staticLocation";
	public static final String LOCATION_ENTRY=  "locationEntry";
	public static final String LLDP_INTERFACE=  "lldpInterface";

	
	
	
	/**
	 * Holds the same text as MDNS_ENABLE further down. They are separate literals, so editing one
	 * leaves the other unchanged.
	 */
	public static final String MDSN=  "mdns_enable";
	public static final String PROCESSING_MODE=  "processingMode";
	public static final String TAGS=  "tags";
	
	/**
	 * Not to be confused with LAST_UPDATED above, which is the uppercase, hyphenated MIB keyword.
	 * This is a lowercase, underscore-joined property name.
	 */
	public static final String LAST_UPDATE=  "last_update";
	
	
	

	public static final String CONFIGURATION=  "configuration";
	public static final String NEIGHBOR=  "neighbor";
	
	public static final String INFORMATION=  "information";
	/**
	 * INFO and INFORMATION are distinct keys with different text, and PRO_INFOR names only
	 * information.
	 */
	public static final String INFO=  "info";
	
	
	public static final String IPCONFIG=  "ipconfig";
	public static final String SFF=  "sff";
	
	public static final String FLOWS_CONFIG=  "flows_config";
	public static final String DIAG=  "diag";
	public static final String PROTOCOLS=  "protocols";
	public static final String SYSTEM=  "system";
	public static final String LOGGER=  "logger";

	public static final String LICENSE=  "license";

	
	
	
	
	/**
	 * Singular FLOW and plural FLOWS are separate keys, and the markers PRO_FLOW and PRO_FLOWS
	 * keep the same split.
	 */
	public static final String FLOW=  "flow";
	public static final String COMMON=  "common";	
	public static final String ETHERNET=  "ethernet";
	public static final String FIRMWARE=  "firmware";
	public static final String EMGINE_2022_7=  "2022-7_engine";
	public static final String EMGINE=  "engine";
	/**
	 * EMGINE_2110_7 and ENGINE_2110_7 below both hold 2110-7_engine as separate literals.
	 * PRO_2110_7 repeats that text after its marker prefix.
	 */
	public static final String EMGINE_2110_7=  "2110-7_engine";
	
	public static final String CLEAN_SWITCH_2022_7=  "2022-7_clean_switch";
	public static final String ENGINE_2110_7=  "2110-7_engine";
	public static final String PACKET_INTERVAL_TIME=  "packet_interval_time";
	


	public static final String FLOW_UUID=  "flow_uuid";
	public static final String MIN=  "min";
	public static final String MAX=  "max";
	public static final String AVG=  "avg";
	
	public static final String PACKET_RATE=  "packet_rate";
	public static final String NMOS=  "nmos";
	
	
	/**
	 * STAT and STUS, further down, both hold status as separate literals.
	 */
	public static final String STAT=  "status";
	
	
	
	public static final String A0=  "a0";
	public static final String SHADOW=  "shadow";
	public static final String A2=  "a2";
	public static final String B2=  "b2";
	
	/**
	 * The DES_ texts for these three keys end in of array rather than of device.
	 */
	public static final String UNICAST_ARP_POLL_INTERVAL=  "unicast_arp_poll_interval";
	public static final String UNICAST_ARP_RETRY_INTERVAL=  "unicast_arp_retry_interval";
	public static final String UNICAST_ARP_RETRY_COUNT=  "unicast_arp_retry_count";
	
	public static final String CHANNEL_LOCKED=  "channel_locked";
	public static final String PATH_DIFF_VALID=  "path_diff_valid";
	public static final String PATH_DIFF=  "path_diff";
	public static final String RECONSTRUCTION_MODE=  "reconstruction_mode";
	public static final String RESET_COUNTER=  "reset_counter";
	public static final String RECONSTRUCTION_STATUS=  "reconstruction_status";
	public static final String PRIMARY_PRESENCE_COUNTER=  "primary_presence_counter";
	public static final String PRIMARY_ABSENCE_COUNTER=  "primary_absence_counter";
	public static final String SECONDARY_PRESENCE_COUNTER=  "secondary_presence_counter";
	public static final String SECONDARY_ABSENSE_COUNTER=  "secondary_absence_counter";
	public static final String RECONSTRUCTION_COUNTER=  "reconstruction_counter";
	public static final String RECONSTRUCTION_FAILURE_COUNTER=  "reconstruction_failure_counter";
	public static final String SDI_AUD_CHANS_CFG=  "sdi_aud_chans_cfg";
	
	public static final String LiNE_OFFSET=  "line_offset";
	
	/**
	 * Sixteen keys, ch0 to ch15, each equal to ch followed by its index. A loop building "ch" + i
	 * for i from 0 to 15 yields exactly these values; an index of 16 or more has no constant here.
	 */
	public static final String CH0=  "ch0";
	public static final String CH1=  "ch1";
	public static final String CH2=  "ch2";
	public static final String CH3=  "ch3";
	public static final String CH4=  "ch4";
	public static final String CH5=  "ch5";
	public static final String CH6=  "ch6";
	public static final String CH7=  "ch7";
	public static final String CH8=  "ch8";
	public static final String CH9=  "ch9";
	public static final String CH10=  "ch10";
	public static final String CH11=  "ch11";
	public static final String CH12=  "ch12";
	public static final String CH13=  "ch13";
	public static final String CH14=  "ch14";
	public static final String CH15=  "ch15";
	
	

	
	public static final String CURRENT_VERSION=  "current_version";
	public static final String VERSION=  "version";
	public static final String LOCAL_MAC=  "local_mac";
	
	public static final String EMSFP_VERSION=  "emsfp_version";
	public static final String FPGA_VERSION=  "fpga_version";
	public static final String ASIC_VERSION=  "asic_version";
	public static final String SW_SHA1=  "sw_sha1";
	public static final String TYPE=  "type";
	/**
	 * Slot suffixes use two digits with a leading zero, from 00 to 03.
	 * String.format("asic_slot_%02d", 3) equals ASIC_SLOT_03, but "asic_slot_" + 3 gives
	 * asic_slot_3, which matches none of them. The FPGA_SLOT_ keys follow the same pattern.
	 */
	public static final String ASIC_SLOT_00=  "asic_slot_00";
	public static final String ASIC_SLOT_01=  "asic_slot_01";
	public static final String ASIC_SLOT_02=  "asic_slot_02";
	public static final String ASIC_SLOT_03=  "asic_slot_03";
	public static final String HW_VERSION=  "hw_version";
	public static final String FPGA_SLOT_00=  "fpga_slot_00";
	public static final String FPGA_SLOT_01=  "fpga_slot_01";
	public static final String FPGA_SLOT_02=  "fpga_slot_02";
	public static final String FPGA_SLOT_03=  "fpga_slot_03";
	public static final String IP_ADDR=  "ip_addr";
	public static final String SUBNET_MASK=  "subnet_mask";
	public static final String GATEWAY=  "gateway";
	public static final String HOSTNAME=  "hostname";
	public static final String PORT=  "port";
	public static final String DHCP_ENABLE=  "dhcp_enable";
	public static final String ALIAS_IP=  "alias_ip";
	public static final String ALIAS_IP_SUBNET=  "alias_ip_subnet";
	public static final String CTL_VLAN_ID=  "ctl_vlan_id";
	public static final String CTL_VLAN_PCP=  "ctl_vlan_pcp";
	public static final String CTL_VLAN_ENABLE=  "ctl_vlan_enable";
	public static final String DATA_VLAN_ID=  "data_vlan_id";
	public static final String DATA_VLAN_ENABLE=  "data_vlan_enable";
	
	public static final String BOOTSATUS1=  "bootstatus1";
	public static final String BOOTSATUS2=  "bootstatus2";
	

	/**
	 * Fixed identifiers in the 8-4-4-4-12 hexadecimal layout that java.util.UUID.fromString
	 * accepts. Across this block only the first three hex digits change and the rest of each
	 * string is identical, so a match must compare the whole string, not a suffix.
	 */
	public static final String FLOW_A04=  "a04f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B04=  "b04f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B05=  "b05f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B14=  "b14f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B15=  "b15f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B24=  "b24f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B25=  "b25f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B34=  "b34f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B35=  "b35f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B44=  "b44f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B45=  "b45f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B94=  "b94f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_B95=  "b95f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A05=  "a05f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A14=  "a14f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A15=  "a15f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A24=  "a24f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A25=  "a25f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A34=  "a34f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A35=  "a35f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A44=  "a44f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A45=  "a45f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A54=  "a54f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A55=  "a55f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A64=  "a64f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A65=  "a65f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A74=  "a74f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A75=  "a75f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A84=  "a84f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A85=  "a85f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A94=  "a94f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_A95=  "a95f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_C04=  "c04f66a2-9910-11e5-8894-feff819cdc9f";
	public static final String FLOW_D04=  "d04f66a2-9910-11e5-8894-feff819cdc9f";
	

	
	
	
	
	/**
	 * Holds the same text as DEVICE_A0 further down. The two are separate literals.
	 */
	public static final String DEVICE_A0E=  "a0e61a30-990b-11e5-8994-feff819cdc9f";

	
	/**
	 * Another UUID-shaped block. Every string here ends with the same twelve-digit group, and each
	 * constant name repeats the first two hex digits of its value in uppercase; FLOW_2F, for
	 * example, starts with 2f.
	 */
	public static final String FLOW_2F=  "2fffcbc3-eaf0-1dfc-8ec2-40a36ba02f1a";
	public static final String FLOW_77=  "77fd6465-2f5f-48df-9172-40a36ba02f1a";
	public static final String FLOW_FF=  "fff42e4b-7dfd-298a-8982-40a36ba02f1a";
	public static final String FLOW_FE=  "feffc6ed-d2b3-146e-ac32-40a36ba02f1a";
	public static final String FLOW_D3=  "d37f90d3-0ef9-3518-9442-40a36ba02f1a";
	public static final String FLOW_BF=  "bfef2975-7dcf-2ffc-a6f2-40a36ba02f1a";
	public static final String FLOW_F3=  "f3eff35b-fffe-40a7-9f02-40a36ba02f1a";
	public static final String FLOW_DB=  "db5c8bfd-7fff-3b8a-81b3-40a36ba02f1a";
	public static final String FLOW_74=  "74ef55e3-5ef3-1c35-a9c3-40a36ba02f1a";
	public static final String FLOW_7C=  "7cdbee85-dbf7-4719-8c73-40a36ba02f1a";
	public static final String FLOW_35=  "35f9b86b-4a3b-27c3-9483-40a36ba02f1a";
	public static final String FLOW_3F=  "3fcf510d-6de7-12a7-8733-40a36ba02f1a";

	
	
	
	
	/**
	 * DEVICE_55 ends with the same twelve-digit group as the FLOW_ block above. DEVICE_B0 and
	 * DEVICE_B1 differ only in their second hex digit.
	 */
	public static final String DEVICE_55=  "555701dd-b67c-4d51-a6b1-40a36ba02f1a";
	public static final String DEVICE_B0=  "b0d2da17-360a-4396-80a9-f620c4bb3885";
	public static final String DEVICE_B1=  "b1d2da17-360a-4396-80a9-f620c4bb3885";
	
	public static final String DEVICE_A0=  "a0e61a30-990b-11e5-8994-feff819cdc9f";
	public static final String DEVICE_B0E=  "b0e61a30-990b-11e5-8994-feff819cdc9f";
	/**
	 * FLOW_A06 and FLOW_B06 differ only in their first hex digit, the same pattern as DEVICE_A0
	 * and DEVICE_B0E above.
	 */
	public static final String FLOW_A06=  "a060e50a-990d-11e5-8994-feff819cdc9f";
	public static final String FLOW_B06=  "b060e50a-990d-11e5-8994-feff819cdc9f";
	
	
	
	/**
	 * Holds the same text as DEVICE_55. As separate compile-time constants, changing one leaves
	 * the other unchanged, and classes that already copied the old value keep it until they are
	 * recompiled.
	 */
	public static final String CLEAN_SWITCH_ID=  "555701dd-b67c-4d51-a6b1-40a36ba02f1a";

	public static final String SWITCH_TIME=  "switch_time";
	public static final String IGMP_SETUP_DELAY=  "igmp_setup_delay";
	public static final String API_INFO=  "api_info";
	
	
	public static final String CONFIG=  "config";
	public static final String IGMP=  "igmp";
	public static final String SDI=  "sdi";
	public static final String DEBUG=  "debug";
	public static final String FORMAT=  "format";
	public static final String VALID=  "valid";
	public static final String BIT_RATE=  "bit_rate";
	public static final String SAMPLING_FORMAT=  "sampling_format";
	public static final String FRAME_RATE=  "frame_rate";
	public static final String VIDEO_FORMAT=  "video_format";
	
	
	
	public static final String PICTURE_SCAN=  "picture_scan";
	public static final String TRANSPORT_SCAN=  "transport_scan";
	public static final String VIDEO_PAYLOAD_ID=  "video_payload_id";
	
	
	public static final String QUERY_COUNT=  "query_count";
	public static final String JOIN_COUNT=  "join_count";
	public static final String JOIN_RECEIVED=  "join_received";
	public static final String QUERRIER_ADDRESS=  "querrier_address";
	public static final String KEEP_ALINE_COUNT=  "keep_alive_count";
	public static final String FORCE_JOIN=  "force_join";
	public static final String IGMP_ENABLE=  "igmp_enable";
	public static final String COMMIT=  "commit";
	public static final String RESET=  "reset";
	public static final String FUNCTION=  "function";
	

	public static final String PROGGPRESSIVE_SCAN=  "progressive_scan";
	public static final String BLACK_DETECT=  "black_detect";
	public static final String FREEZE_DETECT=  "freeze_detect";
	public static final String AUDIO_DETECT=  "audio_detect";
	public static final String EDH_DETECT=  "edh_detect";
	public static final String CRC_ERROR=  "crc_error";
	public static final String PAYLOAD_VIDEO_ID=  "payload_video_id";
	public static final String AUTO_MUTE=  "auto_mute";
	public static final String PATTERN_GENERATOR=  "pattern_generator";
	public static final String PATTERN_SELECTION=  "pattern_selection";
	public static final String SOURCE_ID=  "source_id";
	public static final String JUMBO_FRAME=  "jumbo_frame";

	
	/**
	 * Every value in this group starts with format_code_, so startsWith on that prefix selects the
	 * whole group. No other key in the class starts with it.
	 */
	public static final String FORMAT_CODE_VALID=  "format_code_valid";
	public static final String FORMAT_CODE_T_SCAN=  "format_code_t_scan";
	public static final String FORMAT_CODE_P_SCAN=  "format_code_p_scan";
	public static final String FORMAT_CODE_MODE=  "format_code_mode";
	public static final String FORMAT_CODE_FORMAT=  "format_code_format";
	public static final String FORMAT_CODE_RATE=  "format_code_rate";
	public static final String FORMAT_CODE_SAMPLING=  "format_code_sampling";
	
	public static final String ENABLE=  "enable";
	public static final String NETWORK=  "network";
	public static final String VIDEO=  "video";
	
	public static final String UMDS=  "umds";
	public static final String TALLIES=  "tallies";
	public static final String NAME=  "name";
	/**
	 * camelCase like STATIC_LOCATION, while the neighbouring keys are snake_case.
	 */
	public static final String SRC_NAME=  "srcName";
	public static final String CHANNEL=  "channel";
	public static final String IS_PRIMARY=  "is_primary";
	public static final String SRC_IP_ADDR=  "src_ip_addr";
	
	public static final String SRC_UDP_ADDR=  "src_udp_port";
	public static final String SRC_UDP_PORT=  "src_udp_port";
	
	public static final String DST_IP_ADDR=  "dst_ip_addr";
	public static final String DST_UDP_PORT=  "dst_udp_port";
	public static final String DST_MAC=  "dst_mac";
	public static final String VID_CLK_RATE=  "vid_clk_rate";
	
	
	public static final String VLAN_TAG=  "vlan_tag";
	public static final String SSRC=  "ssrc";
	public static final String PKT_CNT=  "pkt_cnt";
	public static final String TX_PKT_CNT=  "tx_pkt_cnt";
	public static final String RX_PKT_CNT=  "rx_pkt_cnt";
	public static final String RX_PKT_GOOD_CNT=  "rx_pkt_good_cnt";
	public static final String RX_PKT_FILTD_CNT=  "rx_pkt_filtd_cnt";
	public static final String SWITCH_STATE=  "switch_state";
	public static final String RTP_PT=  "rtp_pt";
	public static final String PKT_FILTER_SRC_MAC=  "pkt_filter_src_mac";
	/**
	 * The value is singular sender_type, while SENDERS is plural senders. A key built as SENDERS +
	 * DASH + TYPE gives senders_type, which does not match.
	 */
	public static final String SENDERS_TYPE=  "sender_type";
	public static final String SEQUENCE_ERROR=  "sequence_error";

	
	
	
	public static final String PKT_FILTER_SRC_IP=  "pkt_filter_src_ip";
	public static final String PKT_FILTER_SRC_UDP=  "pkt_filter_src_udp";
	public static final String PKT_FILTER_SRC_MAX=  "pkt_filter_src_mac";
	public static final String PKT_FILTER_DST_IP=  "pkt_filter_dst_ip";
	public static final String PKT_FILTER_DST_UDP=  "pkt_filter_dst_udp";
	public static final String PKT_FILTER_DST_MAC=  "pkt_filter_dst_mac";
	public static final String PKT_FILTER_VLAN=  "pkt_filter_vlan";
	public static final String PKT_FILTER_SSRC=  "pkt_filter_ssrc";

	public static final String IGMP_SRC_IP=  "igmp_src_ip";

	public static final String FORMAT_TYPE=  "format_type";
	public static final String SDP_FILE_URL=  "sdp_file_url";
	public static final String DECODEED_PTIME=  "decoded_ptime";
	public static final String AUD_GROUP_PRESENCE=  "aud_group_presence";
	
	public static final String STUS=  "status";
	
	
	public static final String AUD_PTIME_IDX=  "aud_ptime_idx";
	public static final String UNC_FLOW_PROFILE=  "unc_flow_profile";
	public static final String DELAY_REQ_DESTINATION=  "delay_req_destination";
	public static final String REFCLK_MASTER_IP=  "refclk_master_ip";
	
	
	public static final String API_VERSION_NUMBER=  "api_version_number";
	public static final String MODE=  "mode";
	public static final String SERVER_MODE=  "server_mode";
	public static final String FLOW_IMPAIRMENT=  "flow_impairment";
	public static final String PATH_DIFFERENTTIAL=  "flow_impairment";
	public static final String MANUAL_CTRL="manual_ctrl";
	public static final String SELECTED_UUID=  "selected_uuid";
	public static final String UUID=  "uuid";
	
	
	
	/**
	 * The 48 and 90 groups are not built the same way. The 48 control key puts khz before the
	 * number (ctl_khz48), while the 90 control key puts it after (ctl_90khz); the status and flow
	 * keys put the number first in both groups. The control keys therefore cannot be derived from
	 * each other by swapping digits.
	 */
	public static final String KHZ_CTL48=  "ctl_khz48";
	public static final String KHZ_STATUS48=  "status_48khz";
	public static final String KHZ_FLOW48=  "flow_48khz";
	
	public static final String KHZ_CTL90=  "ctl_90khz";
	public static final String KHZ_STATUS90=  "status_90khz";
	public static final String KHZ_FLOW90=  "flow_90khz";
	
	
	public static final String COUNTERS=  "counters";
	public static final String SYNC_COUNTER=  "sync_counter";
	public static final String FOLLOW_UP_COUNTER=  "follow_up_counter";
	public static final String DEPLAY_REQUEST_COUNTER=  "delay_request_counter";
	public static final String DEPLAY_RESPONSE_COUNTER=  "delay_response_counter";
	public static final String DROPPED_FOLLOW_SYNC_COUNTER=  "dropped_follow_sync_counter";
	public static final String DROPPED_DEPLAY_RESPONSE_COUNTER=  "dropped_delay_response_counter";
	
	
	
	public static final String ASIC=  "asic";
	public static final String ASIC_RESET=  "asic_reset";
	public static final String STATS=  "stats";
	public static final String FPGA=  "fpga";
	
	public static final String IPV4_PACKET_DROP=  "ipv4_packet_drop";
	public static final String IPV4_RX_PACKET_COUNT=  "ipv4_rx_packet_count";
	public static final String IPV4_TX_PACKET_COUNT=  "ipv4_tx_packet_count";
	public static final String REST_API_PACKET_COUNT=  "rest_api_packet_count";
	public static final String WATCHDOG_STATUS=  "watchdog_status";
	
	
	
	public static final String MAC=  "mac";
	
	public static final String ACTIVE_IP=  "active_ip";
	public static final String ACTIVE_SUBNET=  "active_subnet";
	public static final String ACTIVE_GATEWAY=  "active_gateway";
	public static final String STATIC_IP=  "static_ip";
	public static final String STATIC_SUBNET=  "static_subnet";
	public static final String STATIC_GATEWAY=  "static_gateway";
	public static final String TTL=  "ttl";
	public static final String DHCP_STATE=  "dhcp_state";
	public static final String VLAN_ID=  "vlan_id";
	public static final String VLAN_ENABLE=  "vlan_enable";
	
	public static final String UPTIME=  "uptime";
	public static final String CLEAR_STATS=  "clear_stats";
	
	
	
	public static final String PCS=  "pcs";
	public static final String PMA=  "pma";
	public static final String PMD_SIGNAL_DETECT=  "pmd_signal_detect";
	public static final String PMD_TX_DISABLE=  "pmd_tx_disable";
	public static final String LINK_UP=  "link_up";
	public static final String RS_LINK_ITRP=  "rs_link_itrp";
	public static final String RS_REMOTE_FAULT=  "rs_remote_fault";
	public static final String RS_LOCAL_FAULT=  "rs_local_fault";
	public static final String PMA_CLEAR_FAULTS=  "pma_clear_faults";

	public static final String PMA_LOOPBACK=  "pma_loopback";
	public static final String PMA_RESET=  "pma_reset";
	public static final String PMA_RX_FAULT=  "pma_rx_fault";
	public static final String PMA_TX_FAULT=  "pma_tx_fault";
	public static final String PMA_LINK_STATUS=  "pma_link_status";
	public static final String PCS_SET_STATUS=  "pcs_set_status";
	
	public static final String PCS_CLEAR_FAULTS=  "pcs_clear_faults";
	public static final String PCS_LOOPBACK=  "pcs_loopback";
	public static final String PCS_RESET=  "pcs_reset";
	public static final String PCS_LOCK=  "pcs_lock";
	public static final String PCS_RX_FAULT=  "pcs_rx_fault";
	public static final String PCS_TX_FAULT=  "pcs_tx_fault";
	public static final String PCS_LINK_STATUS=  "pcs_link_status";
	
	public static final String PCS_BLOCKED_LOCK=  "pcs_blocked_lock";
	public static final String PCS_LINK_UP=  "pcs_link_up";
	
	public static final String CLEAR_COUNTER=  "clear_counter";
	public static final String TX_PACKETS=  "tx_packets";
	public static final String TX_RATE=  "tx_rate";
	public static final String RX_PACKETS=  "rx_packets";
	public static final String RX_RATE=  "rx_rate";
	public static final String RX_ERROR=  "rx_error";
	public static final String RX_PACKETS_UNICAST=  "rx_packets_unicast";
	public static final String RX_PACKETS_BROADCAST=  "rx_packets_broadcast";
	public static final String RX_PACKETS_MULTICAST=  "rx_packets_multicast";
	 
	
	public static final String UC_VERSION=  "uc_version";
	public static final String FW_VERSION=  "fw_version";
	public static final String MEZZ_VERSION=  "mezz_version";
	public static final String SLOT=  "slot";
	public static final String PRODUCT_ID=  "product_id";
	
	
	public static final String DESC=  "desc";
	public static final String ACTIVE=  "active";
	public static final String DEFAULT=  "default";
	
	public static final String REGISTER_ADDRESS=  "register_address";
	public static final String CONNECT_COUNTER=  "connect_counter";
	public static final String MDNS_ENABLE=  "mdns_enable";
	public static final String EMBER_SERVER_PORT=  "ember_server_port";
	
	
	public static final String LABEL=  "label";
	public static final String ID=  "id";
	public static final String DEVICE_ID=  "device_id";
	public static final String NODE_ID=  "node_id";
	public static final String DEVICE=  "device";
	public static final String FLOW_ID=  "flow_id";
	public static final String REBOOT=  "reboot";
	public static final String CONFIG_RESET=  "config_reset";
	
	public static final String RATE=  "rate";
	public static final String ENABLE_RX=  "enable_rx";
	public static final String CHASSIS=  "chassis";
	public static final String FRAME_SYNC=  "frame_sync";
	public static final String OFFSET_MODE=  "offset_mode";	
	public static final String USEC_OFFSET=  "usec_offset";
	public static final String V_OFFSET=  "v_offset";
	public static final String H_OFFSET=  "h_offset";
	public static final String MUTE_FLOW=  "mute_flow";
	public static final String DATAGRAM_RATE=  "datagram_rate";
	public static final String OVERFLOW_COUNTER=  "overflow_counter";
	public static final String UNDERFLOW_COUNTER=  "underflow_counter";
	

	

	public static final String ALINE=  "alive";	
	public static final String SDI_MODE=  "sdi_mode";
	public static final String PICTURE_WIDTH=  "picture_width";
	public static final String PICTURE_HIGHT=  "picture_height";
	public static final String PICTURE_RATE=  "picture_rate";
	/**
	 * UMD keys exist only for index 0, and TALLY keys only for 0 and 1.
	 */
	public static final String UMD_0_ENABLE=  "umd_0_enable";
	public static final String UMD_0_TEST=  "umd_0_text";
	public static final String UMD_0_TEST_COLOR=  "umd_0_text_color";
	public static final String UMD_0_BACK_COLOR=  "umd_0_back_color";
	public static final String TALLY_0=  "tally_0";
	public static final String TALLY_1=  "tally_1";
	public static final String LAYOUT=  "layout";
	/**
	 * Views are numbered 1 to 4, unlike the zero-based channel and slot keys.
	 */
	public static final String VIEW_1=  "view_1";
	public static final String VIEW_2=  "view_2";
	public static final String VIEW_3=  "view_3";
	public static final String VIEW_4=  "view_4";
	public static final String FULLSCREEN_VIEW=  "fullscreen_view";
	public static final String OUTPUT_TYPE=  "output_type";
	public static final String OUTPUT_FORMAT=  "output_format";
	public static final String OUTPUT_RATE=  "output_rate";

	
	
	

	/**
	 * Starts with two hyphens, which begin a comment in ASN.1 text, so a line written from this or
	 * from any marker below is ignored by a MIB compiler. The comment runs to the end of the line
	 * or to the next pair of hyphens, so text appended to a marker must not contain two hyphens in
	 * a row.
	 */
	public static final String DES_DEVICES="---devices of ";
	

	/**
	 * Each marker in this group ends with a space, so a name appended directly stays separated:
	 * PRO_DEVICE + "x" gives ---properties device x.
	 */
	public static final String PRO_DEVICE="---properties device ";
	public static final String PRO_SELF="---properties self ";
	public static final String PRO_INFOR="---properties information ";
	public static final String PRO_IPCONFIG="---properties ipconfig ";
	public static final String PRO_SFF="---properties sff ";
	
	public static final String PRO_DIAG="---properties diag ";
	
	
	public static final String PRO_FLOW="---properties flow ";
	public static final String PRO_FLOWS_CONFIG="---properties flows config ";
	public static final String PRO_FLOWS="---properties flows ";
	public static final String PRO_FLOW_ID="---properties flow id ";
	public static final String PRO_COMMON="---properties common ";
	public static final String PRO_FIRMWAVE="---properties firmwave ";
	public static final String PRO_ETHERNET="---properties ethernet ";
	public static final String PRO_SOURCES="---properties sources ";
	public static final String PRO_VIEWS="---properties views ";
	public static final String PRO_MULTIVIEW="---properties multiview ";
	
	public static final String PRO_DEVICES="---properties devices ";
	public static final String PRO_SENDERS="---properties senders ";
	
	public static final String PRO_SDP="---properties sdp ";
	
	
	public static final String PRO_REFECLK="---properties refclk ";
	
	/**
	 * Contains only single hyphens after the opening ones. A doubled hyphen anywhere later in the
	 * line would end the ASN.1 comment early and expose the rest to the parser.
	 */
	public static final String PRO_2110_7="---properties 2110-7_engine ";
	



	
	
	/**
	 * From here on, the markers have no trailing space, and the word after the hyphens is spelled
	 * differently from the group above. A search for the ---properties prefix therefore matches
	 * none of these, and appended text needs its own separator.
	 */
	public static final String PRO_PACKET_INTERVAL_TIME="---prpperties packet_interval_time";

	public static final String PRO_NMOS="---prpperties nmos";
	
	public static final String PRO_PROTOCOLS="---prpperties protocols";
	public static final String PRO_SYSTEM="---prpperties system";
	public static final String PRO_LIENSE="---prpperties license";
	

	
	public static final String PRO_LLDP="---prpperties lldp";
	public static final String PRO_RECEIVERS="---prpperties receivers";
	public static final String PRO_SDI_AUDIO="---prpperties sdi_audio";
	public static final String PRO_SDI_OUTPUT="---prpperties sdi_output";
	public static final String PRO_CLEAN_SWITCH="---prpperties clean_switch";

	
	/**
	 * Capitalised, unlike the lowercase markers above, but it still begins an ASN.1 comment.
	 */
	public static final String ARRAY="---Array";

		
	
	/**
	 * Each DES_ value carries its own double quotes, the form SMIv2 requires after DESCRIPTION,
	 * and names the property it describes. Quotes must not be added around it again, and a double
	 * quote inside the text would end the string early.
	 */
	public static final String DES_CURRENT_VERSION="\"This is the property current_version of device.\"";
	
	public static final String DES_EMSFP_VERSION="\"This is the property emsfp_version of device.\"";
	
	public static final String DES_FPGA_VERSION="\"This is the property fpga_version of device.\"";
	
	/**
	 * DES_TYPE_DEVICE and DES_TYPE further down hold identical text as separate literals.
	 */
	public static final String DES_TYPE_DEVICE="\"This is the property type of device.\"";
	
	
	public static final String DES_FPGA_SLOT_00="\"This is the property fpga_slot_00 of device.\"";
	
	public static final String DES_FPGA_SLOT_01="\"This is the property fpga_slot_01 of device.\"";
	
	public static final String DES_FPGA_SLOT_02="\"This is the property fpga_slot_02 of device.\"";
	public static final String DES_FPGA_SLOT_03="\"This is the property fpga_slot_03 of device.\"";
	
	public static final String DES_HW_VERSION="\"This is the property hw_version of device.\"";
	
	public static final String DES_ASIC_VERSION="\"This is the property asic_version of device.\"";
	
	
	public static final String DES_ASIC_SLOT_00="\"This is the property asic_slot_00 of device.\"";
	
	
	public static final String DES_ASIC_SLOT_01="\"This is the property asic_slot_01 of device.\"";
	
	public static final String DES_ASIC_SLOT_02="\"This is the property asic_slot_02 of device.\"";
	
	public static final String DES_ASIC_SLOT_03="\"This is the property asic_slot_03 of device.\"";
	
	
	public static final String DES_VERSION="\"This is the property version of device.\"";
	
	
	
	public static final String DES_LOCAL_MAC="\"This is the property local_mac of device.\"";
	
	public static final String DES_IP_ADDR="\"This is the property ip_addr of device.\"";
	
	public static final String DES_SUBNET_MASK="\"This is the property subnet-mask of device.\"";
	public static final String DES_GATEWAY="\"This is the property gateway of device.\"";
	public static final String DES_HOSTNAME="\"This is the property hostname of device.\"";
	
	public static final String DES_PORT="\"This is the property port of device.\"";
	public static final String DES_DHCP_ENABLE="\"This is the property dhcp_enable of device.\"";
	
	public static final String DES_CTL_VLAN_ID="\"This is the property ctl_vlan_id of device.\"";
	public static final String DES_DATA_VLAN_ID="\"This is the property data_vlan_id of device.\"";
	
	public static final String DES_CTL_VLAN_ENABLE="\"This is the property ctl_vlan_enable of device.\"";
	public static final String DES_VLAN_ENABLE="\"This is the property vlan_enable of device.\"";
	public static final String DES_DATA_VLAN_ENABLE="\"This is the property data_vlan_enable of device.\"";
	public static final String DES_CTL_VLAN_PCP="\"This is the property ctl_vlan_pcp of device.\"";
	
	public static final String DES_BOOTSTATUS1="\"This is the property bootstatus1 of device.\"";
	public static final String DES_BOOTSTATUS2="\"This is the property bootstatus2 of device.\"";
	
	
	public static final String DES_A0="\"This is the property a0 of device.\"";
	
	public static final String DES_SHADOW="\"This is the property shadow of device.\"";
	
	public static final String DES_A2="\"This is the property a2 of device.\"";
	
	public static final String DES_B2="\"This is the property b2 of device.\"";
	
	public static final String DES_API_VERSION_NUMBER="\"This is the property api_version_number of device.\"";
	
	
	public static final String DES_VALID="\"This is the property valid of device.\"";
	public static final String DES_BIT_RATE="\"This is the property bit_rate of device.\"";
	public static final String DES_SAMPLING_FORMAT="\"This is the property sampling_format of device.\"";
	public static final String DES_FRAME_RATE="\"This is the property frame_rate of device.\"";
	public static final String DES_VIDEO_FORMAT="\"This is the property video_format of device.\"";
	

	public static final String DES_PROPRESSIVE_SCAN="\"This is the property progressive_scan of device.\"";
	public static final String DES_BLACK_DETECT="\"This is the property black_detect of device.\"";
	public static final String DES_FREEZE_DETECT="\"This is the property freeze_detect of device.\"";
	public static final String DES_AUDIO_DETECT="\"This is the property audio_detect of device.\"";
	public static final String DES_EDH_DETECT="\"This is the property edh_detect of device.\"";
	public static final String DES_CRC_ERROR="\"This is the property crc_error of device.\"";
	
	public static final String DES_AUTO_MUTE="\"This is the property payload_video_id of device.\"";
	public static final String DES_PAYLOAD_VIDEO_ID="\"This is the property payload_video_id of device.\"";
	public static final String DES_VIDEO_PAYLOAD_ID="\"This is the property video_payload_id of device.\"";
	
	
	public static final String DES_PATTERN_GENERATOR="\"This is the property pattern_generator of device.\"";
	public static final String DES_PATTERN_SELECTION="\"This is the property pattern_selection of device.\"";


	public static final String DES_MAC="\"This is the property mac of device.\"";
	public static final String DES_FUNCTION="\"This is the property fuction of device.\"";
	public static final String DES_COMMIT="\"This is the property commit of device.\"";
	public static final String DES_RESET="\"This is the property reset of device.\"";
	
	
	public static final String DES_ACTIVE_IP="\"This is the property active_ip of device.\"";
	public static final String DES_ACTIVE_SUBNET="\"This is the property active_subnet of device.\"";
	public static final String DES_ACTIVE_GATEWAY="\"This is the property active_gateway of device.\"";
	public static final String DES_STATIC_IP="\"This is the property static_ip of device.\"";
	public static final String DES_STATIC_SUBNET="\"This is the property static_subnet of device.\"";
	public static final String DES_STATIC_GATEWAY="\"This is the property static_gateway of device.\"";
	public static final String DES_TTL="\"This is the property ttl of device.\"";
	public static final String DES_DHCP_STATE="\"This is the property dhcp_state of device.\"";
	public static final String DES_VLAN_ID="\"This is the property vlan_id of device.\"";
	
	
	public static final String DES_IPV4_PACKET_DROP="\"This is the property ipv4_packet_drop of device.\"";
	public static final String DES_IPV4_RX_PACKET_COUNT="\"This is the property ipv4_rx_packet_count of device.\"";
	public static final String DES_IPV4_TX_PACKET_COUNT="\"This is the property ipv4_tx_packet_count of device.\"";
	public static final String DES_REST_API_PACKET_COUNT="\"This is the property rest_api_packet_count of device.\"";
	public static final String DES_WATCHDOG_STATUS="\"This is the property watchdog_status of device.\"";
	public static final String DES_UPTIME="\"This is the property uptime of device.\"";
	
	public static final String DES_CLEAR_STATS="\"This is the property clear_stats of device.\"";
	
	public static final String DES_PMD_SIGNAL_DETECT="\"This is the property pmd_signal_detect of device.\"";
	public static final String DES_PMD_TX_DISABLE="\"This is the property pmd_tx_disable of device.\"";
	public static final String DES_LINK_UP="\"This is the property link_up of device.\"";
	public static final String DES_RS_LINK_ITRP="\"This is the property rs_link_itrp of device.\"";
	public static final String DES_RS_REMOTE_FAULT="\"This is the property rs_remote_fault of device.\"";
	public static final String DES_RS_LOCAL_FAULT="\"This is the property rs_local_fault of device.\"";
	public static final String DES_PMA_CLEAR_FAULTS="\"This is the property pma_clear_faults of device.\"";
	public static final String DES_PMA_LOOPBACK="\"This is the property pma_loopback of device.\"";
	public static final String DES_PMA_RESET="\"This is the property pma_reset of device.\"";
	
	public static final String DES_PMA_RX_FAULT="\"This is the property pma_rx_fault of device.\"";
	public static final String DES_PMA_TX_FAULT="\"This is the property pma_tx_fault of device.\"";
	public static final String DES_PMA_LINK_STATUS="\"This is the property pma_link_status of device.\"";
	
	public static final String DES_CLEAR_COUNTER="\"This is the property pma_link_status of device.\"";
	
	
	
	

	public static final String DES_PCS_SET_STATUS="\"This is the property pcs_set_status of device.\"";
	public static final String DES_ENGINE="\"This is the property engine of device.\"";
	

	public static final String DES_PCS_CLEAR_FAULTS="\"This is the property pcs_clear_faults of device.\"";
	public static final String DES_PCS_LOOPBACK="\"This is the property pcs_loopback of device.\"";
	public static final String DES_PCS_RESET="\"This is the property pcs_reset of device.\"";
	public static final String DES_PCS_LOCK="\"This is the property pcs_lock of device.\"";
	public static final String DES_PCS_RX_FAULT="\"This is the property pcs_rx_fault of device.\"";
	
	public static final String DES_PCS_TX_FAULT="\"This is the property pcs_tx_fault of device.\"";
	public static final String DES_PCS_LINK_STATUS="\"This is the property pcs_link_status of device.\"";
	
	public static final String DES_PCS_BLOCKED_LOCK="\"This is the property pcs_blocked_lock of device.\"";
	
	public static final String DES_PCS_LINK_UP="\"This is the property pcs_link_up of device.\"";
	
	
	public static final String DES_TX_PACKETS="\"This is the property tx_packets of device.\"";
	public static final String DES_TX_RATE="\"This is the property tx_rate of device.\"";
	
	public static final String DES_RX_PACKET="\"This is the property rx_packets of device.\"";
	public static final String DES_RX_RATE="\"This is the property rx_rate of device.\"";
	public static final String DES_RX_ERROR="\"This is the property rx_error of device.\"";
	public static final String DES_RX_PACKET_UNICAST="\"This is the property rx_packets_unicast of device.\"";
	
	public static final String DES_RX_PACKET_BROADCAST="\"This is the property rx_packets_broadcast of device.\"";
	public static final String DES_RX_PACKET_MULTICAST="\"This is the property rx_packets_multicast of device.\"";
	
	
	
	public static final String DES_UC_VERSION="\"This is the property uc_version of device.\"";
	public static final String DES_FW_VERSION="\"This is the property fw_version of device.\"";
	public static final String DES_MEZZ_VERSION="\"This is the property mezz_version of device.\"";
	
	

	public static final String DES_LABEL="\"This is the property label of device.\"";
	public static final String DES_ID="\"This is the property id of device.\"";
	
	public static final String DES_DEVICE_ID="\"This is the property label_id of device.\"";
	
	
	public static final String DES_SOURCE_ID="\"This is the property source_id of device.\"";
	
	public static final String DES_JUMBO_FRAME="\"This is the property jumbo_frame of device.\"";
	
	
	public static final String DES_FORMAT_CODE_VALID="\"This is the property format_code_valid of device.\"";
	public static final String DES_FORMAT_CODE_T_SCAN="\"This is the property format_code_t_scan of device.\"";
	public static final String DES_FORMAT_CODE_P_SCAN="\"This is the property format_code_p_scan of device.\"";
	public static final String DES_FORMAT_CODE_MODE="\"This is the property format_code_mode of device.\"";
	
	public static final String DES_FORMAT_CODE_FORMAT="\"This is the property format_code_format of device.\"";
	public static final String DES_FORMAT_CODE_RATE="\"This is the property format_code_rate of device.\"";
	public static final String DES_FORMAT_CODE_SAMPLING="\"This is the property format_code_sampling of device.\"";

	
	public static final String DES_NODE_ID="\"This is the property node_id of device.\"";	
	public static final String DES_FLOW_ID="\"This is the property flow_id of device.\"";	

	public static final String DES_SENDERS="\"This is the property senders of device.\"";
	public static final String DES_RECEIVERS="\"This is the property receivers of device.\"";
	
	
	/**
	 * DES_NAME and DES_TAGS already end in of array, even though they sit among texts that end in
	 * of device.
	 */
	public static final String DES_NAME="\"This is the name of array.\"";
	
	public static final String DES_TAGS="\"This is the tags of array.\"";
	

	public static final String DES_ENABLE="\"This is the property enable of device.\"";
	public static final String DES_SRC_NAME="\"This is the property srcName of device.\"";
	
	public static final String DES_SDP="\"This is the property srcName of device.\"";
	
	
	public static final String DES_CHANNEL="\"This is the property channel of device.\"";
	public static final String DES_IS_PRIMARY="\"This is the property is_primary of device.\"";
	
	public static final String DES_SRC_UDP_ADDR="\"This is the property src_udp_addr of device.\"";
	
	public static final String DES_SRC_IP_ADDR="\"This is the property src_ip_addr of device.\"";
	public static final String DES_SRC_UDP_PORT="\"This is the property src_udp_port of device.\"";
	
	
	public static final String DES_DST_IP_ADDR="\"This is the property dst_id_addr of device.\"";
	public static final String DES_DST_UDP_PORT="\"This is the property dst_udp_port of device.\"";
	public static final String DES_DST_MAC="\"This is the property dst_mac of device.\"";
	public static final String DES_VID_CLK_RATE="\"This is the property vid_clk_rate of device.\"";
	
	
	public static final String DES_MULTIVIEW="\"This is the properties multiview of device.\"";
	
	
	
	public static final String DES_VLAN_TAG="\"This is the property vlan-tag of device.\"";
	public static final String DES_SSRC="\"This is the property ssrc of device.\"";
	public static final String DES_PKT_CNT="\"This is the property pkt_cnt of device.\"";
	public static final String DES_CODE_TYPE="\"This is the property code type of device.\"";
	public static final String DES_SEQUENCE_ERROR="\"This is the property sequence_error of device.\"";

	
	
	
	public static final String DES_TX_PKT_CNT="\"This is the property tx_pkt_cnt of device.\"";
	public static final String DES_RX_PKT_GOOD_CNT="\"This is the property tx_pkt_cnt of device.\"";
	public static final String DES_RX_PKT_FILTD_CNT="\"This is the property tx_pkt_cnt of device.\"";
	public static final String DES_SWITCH_STATE="\"This is the property tx_pkt_cnt of device.\"";
	
	public static final String DES_DST_DST_MAC="\"This is the property tx_pkt_cnt of device.\"";
	public static final String DES_RTP_PT="\"This is the property tx_pkt_cnt of device.\"";
	
	
	public static final String DES_PKT_FILTER_SRC_IP="\"This is the property pkt_filter_src_ip of device.\"";
	public static final String DES_PKT_FILTER_SRC_UDP="\"This is the property pkt_filter_src_udp of device.\"";
	public static final String DES_PKT_FILTER_SRC_MAC="\"This is the property pkt_filter_src_mac of device.\"";
	
	public static final String DES_PKT_FILTER_DST_IP="\"This is the property pkt_filter_dst_ip of device.\"";
	public static final String DES_PKT_FILTER_DST_MAC="\"This is the property pkt_filter_dst_mac of device.\"";
	public static final String DES_PKT_FILTER_DST_UDP="\"This is the property pkt_filter_dst_udp of device.\"";
	public static final String DES_PKT_FILTER_VLAN="\"This is the property pkt_filter_vlan of device.\"";
	public static final String DES_PKT_FILTER_SSRC="\"This is the property pkt_filter_ssrc of device.\"";
	
	public static final String DES_SENDERS_TYPE="\"This is the property dst_senders_type of device.\"";
	
	public static final String DES_RX_PKT_CNT="\"This is the property rx_pkt_cnt of device.\"";
	
	public static final String DES_PICTURE_SCAN="\"This is the property picture_scan of device.\"";
	public static final String DES_TRANSPORT_SCAN="\"This is the property transport_scan of device.\"";
	public static final String DES_TYPE="\"This is the property type of device.\"";
	public static final String DES_DECODEED_PTIME="\"This is the property decoded_ptime of device.\"";
	public static final String DES_RESET_COUNTER="\"This is the property reset_counter of device.\"";
	
	
	public static final String DES_AUD_GROUP_PRESENCE="\"This is the property aud_group_presence of device.\"";
	public static final String DES_STATUS="\"This is the property status of device.\"";
	
	public static final String DES_MODE="\"This is the property mode of device.\"";

	public static final String DES_MANUAL_CTRL="\"This is the property aud_group_presence of device.\"";

	
	public static final String DES_SELECTED_UUID="\"This is the property selected_uuid of device.\"";
	public static final String DES_UUID="\"This is the property uuid of device.\"";
	public static final String DES_KHZ_CTL48="\"This is the property 48khz_ctl of device.\"";

	
	public static final String DES_KHZ_STATUS48="\"This is the property 48khz_status of device.\"";


	public static final String DES_KHZ_FLOW48="\"This is the property 48khz_flow of device.\"";
	public static final String DES_KHZ_CTL90="\"This is the property 90khz_ctl of device.\"";
	public static final String DES_KHZ_STATUS90="\"This is the property 90khz_status of device.\"";
	public static final String DES_KHZ_FLOW90="\"This is the property 90khz_flow of device.\"";
	
	public static final String DES_ASIC_RESET="\"This is the property asic_reset of device.\"";
	
	public static final String DES_SDP_FILE_URL="\"This is the property sdp_file_url of device.\"";
	public static final String DES_AUD_PTIME_IDX="\"This is the property aud_ptime_idx of device.\"";
	public static final String DES_UNC_FLOW_PROFILE="\"This is the property unc_flow_profile of device.\"";
	
	public static final String DES_ALIAS_IP="\"This is the property alias_ip of device.\"";
	public static final String DES_ALIAS_IP_SUBNET="\"This is the property alias_ip_subnet of device.\"";

	public static final String DES_QUERY_COUNT="\"This is the property query_count of device.\"";
	public static final String DES_JOIN_COUNT="\"This is the property join_count of device.\"";
	public static final String DES_JOIN_RECEIVED="\"This is the property join_received of device.\"";
	public static final String DES_QUERRIER_ADDRESS="\"This is the property querrier_address of device.\"";
	public static final String DES_KEEP_ALINE_COUNT="\"This is the property keep_alive_count of device.\"";
	public static final String DES_FORCE_JOIN="\"This is the property force_join of device.\"";
	public static final String DES_IGMP_ENABLE="\"This is the property igmp_enable of device.\"";


	
	public static final String DES_DELAY_REQ_DESTINATION="\"This is the property delay_req_destination of device.\"";

	public static final String DES_REFCLK_MASTER_IP="\"This is the property refclk_master_ip of device.\"";

	
	public static final String DES_SYNC_COUNTER="\"This is the property sync_counter of device.\"";

	public static final String DES_FOLLOW_UP_COUNTER="\"This is the property follow_up_counter of device.\"";

	public static final String DES_DEPLAY_REQUEST_COUNTER="\"This is the property delay_request_counter of device.\"";

	public static final String DES_DEPLAY_RESPONSE_COUNTER="\"This is the property delay_response_counter of device.\"";
	
	public static final String DES_DROPPED_FOLLOW_SYNC_COUNTER="\"This is the property dropped_follow_sync_counter of device.\"";

	public static final String DES_DROPPED_DEPLAY_RESPONSE_COUNTER="\"This is the property dropped_delay_response_counter of device.\"";
	
	public static final String DES_FLOW_IMPAIRMENT="\"This is the property flow_impairment of device.\"";
	public static final String DES_PATH_DIFFERENTTIAL="\"This is the property path_differential of device.\"";

	
	public static final String DES_FLOW_UUID="\"This is the property flow_uuid of device.\"";
	
	
	public static final String DES_MIN="\"This is the property min of device.\"";
	public static final String DES_MAX="\"This is the property min of device.\"";
	public static final String DES_AVG="\"This is the property avg of device.\"";
	
	public static final String DES_PACKET_RATE="\"This is the property packet_rate of device.\"";
	public static final String DES_STAT="\"This is the property status of device.\"";
	
	public static final String DES_REGISTER_ADDRESS="\"This is the property register_address of device.\"";
	public static final String DES_CONNECT_COUNTER="\"This is the property connect_counter of device.\"";

	public static final String DES_LLDP_LOCATION="\"This is the property lldp_location of device.\"";
	public static final String DES_STATIC_LOCATION="\"This is the property staticLocation of device.\"";
	public static final String DES_LOCATION_ENTRY="\"This is the property locationEntry of device.\"";
	public static final String DES_LLDP_INTERFACE="\"This is the property lldpInterface of device.\"";

	public static final String DES_MDSN="\"This is the property mdns_enable of device.\"";

	public static final String DES_PROCESSING_MODE="\"This is the property processing_mode of device.\"";
	public static final String DES_LAST_UPDATE="\"This is the property last_update of device.\"";
	public static final String DES_MDNS_ENABLE="\"This is the property mdns_enable of device.\"";

	public static final String DES_REBOOT="\"This is the property reboot of device.\"";
	public static final String DES_CONFIG_RESET="\"This is the property config_reset of device.\"";
	public static final String DES_CLEAN_SWITCH="\"This is the property clean_switch of device.\"";

	
	
	public static final String DES_RATE="\"This is the property rate of device.\"";
	public static final String DES_ENABLE_RX="\"This is the property enable_rx of device.\"";
	public static final String DES_CHASSIS="\"This is the property chassis of device.\"";

	

	public static final String DES_SDI_AUD_CHANS_CFG="\"This is the property sdi_aud_chans_cfg of device.\"";

	public static final String DES_CH0="\"This is the property sdi_aud_chans_cfg of device.\"";
	public static final String DES_CH1="\"This is the property ch1 of device.\"";
	public static final String DES_CH2="\"This is the property ch2 of device.\"";
	public static final String DES_CH3="\"This is the property ch3 of device.\"";
	public static final String DES_CH4="\"This is the property ch4 of device.\"";
	public static final String DES_CH5="\"This is the property ch5 of device.\"";
	public static final String DES_CH6="\"This is the property ch6 of device.\"";
	public static final String DES_CH7="\"This is the property ch8 of device.\"";
	public static final String DES_CH8="\"This is the property ch8 of device.\"";
	public static final String DES_CH9="\"This is the property ch9 of device.\"";
	public static final String DES_CH10="\"This is the property ch10 of device.\"";
	public static final String DES_CH11="\"This is the property ch11 of device.\"";
	public static final String DES_CH12="\"This is the property ch12 of device.\"";
	public static final String DES_CH13="\"This is the property ch13 of device.\"";
	public static final String DES_CH14="\"This is the property ch14 of device.\"";
	public static final String DES_CH15="\"This is the property ch15 of device.\"";
	public static final String DES_LiNE_OFFSET="\"This is the property line_offset of device.\"";
	public static final String DES_SERVER_MODE="\"This is the property server_mode of device.\"";
	public static final String DES_SW_SHA1="\"This is the property sw_sha1 of device.\"";
	public static final String DES_EMBER_SERVER_PORT="\"This is the property ember_server_port of device.\"";

	
	/**
	 * From here to the last DES_ constant, every text ends in of array instead of of device.
	 */
	public static final String DES_ARRAY_NAME="\"This is the property name of array.\"";
	public static final String DES_ARRAY_TYPE="\"This is the property type of array.\"";
	
	
	public static final String DES_UNICAST_ARP_POLL_INTERVAL="\"This is the property unicast_arp_poll_interval of array.\"";
	public static final String DES_UNICAST_ARP_RETRY_INTERVAL="\"This is the property unicast_arp_retry_interval of array.\"";
	public static final String DES_UNICAST_ARP_RETRY_COUNT="\"This is the property unicast_arp_retry_count of array.\"";
	
	
	public static final String DES_ALINE="\"This is the property alive of array.\"";
	public static final String DES_SDI_MODE="\"This is the property sdi_mode of array.\"";
	
	public static final String DES_PICTURE_WIDTH="\"This is the property picture_width of array.\"";
	public static final String DES_PICTURE_HIGHT="\"This is the property picture_height of array.\"";
	public static final String DES_PICTURE_RATE="\"This is the property picture_rate of array.\"";
	public static final String DES_UMD_0_ENABLE="\"This is the property umd_0_enable of array.\"";
	public static final String DES_UMD_0_TEST="\"This is the property umd_0_text of array.\"";
	public static final String DES_UMD_0_TEST_COLOR="\"This is the property umd_0_text_color of array.\"";
	public static final String DES_UMD_0_BACK_COLOR="\"This is the property umd_0_back_color of array.\"";
	public static final String DES_TALLY_0="\"This is the property tally_0 of array.\"";
	public static final String DES_TALLY_1="\"This is the property tally_1 of array.\"";
	public static final String DES_LAYOUT="\"This is the property layout of array.\"";
	public static final String DES_VIEW_1="\"This is the property view_1 of array.\"";
	public static final String DES_VIEW_2="\"This is the property view_2 of array.\"";
	public static final String DES_VIEW_3="\"This is the property view_3 of array.\"";
	public static final String DES_VIEW_4="\"This is the property view_4 of array.\"";
	public static final String DES_FULLSCREEN_VIEW="\"This is the property fullscreen_view of array.\"";
	
	public static final String DES_OUT_TYPE="\"This is the property output_type of array.\"";
	public static final String DES_OUT_FORMAT="\"This is the property output_format of array.\"";
	public static final String DES_OUT_RATE="\"This is the property output_rate of array.\"";
	
	public static final String DES_SLOT="\"This is the property slot of array.\"";
	public static final String DES_PRODUCT_ID="\"This is the property product_id of array.\"";
	public static final String DES_DESC="\"This is the property desc of array.\"";
	public static final String DES_ACTIVE="\"This is the property active of array.\"";
	public static final String DES_DEFAULT="\"This is the property default of array.\"";
	
	

	

	

	/**
	 * {IP} is literal text and not a host name, so the string needs a substitution, such as
	 * String.replace("{IP}", host), before it can be requested. Braces are not legal URI
	 * characters, so passing the template unchanged to java.net.URI throws URISyntaxException. The
	 * path is EMSFP, NODE, V1 and SOURCES joined with slashes.
	 */
	public static final String API_SOURCES="http://{IP}/emsfp/node/v1/sources";
	
	
	/**
	 * Differs from API_SOURCES only in the last segment, the text of RECEIVERS, so the same {IP}
	 * substitution applies.
	 */
	public static final String API_RECEIVERS="http://{IP}/emsfp/node/v1/receivers";
	
	/**
	 * Same template again, with SENDERS as the last segment, and it needs the same {IP}
	 * substitution before use.
	 */
	public static final String API_SENDERS="http://{IP}/emsfp/node/v1/senders";
	
}
