/*
 * Gathers the constants the program shares: device REST URL templates with an {IP} placeholder,
 * local file and folder locations under EnvironmentConfig.rootFolder() or home(), punctuation
 * strings, timeouts, flow counts and supported versions. Fields set from a literal or constant
 * arithmetic are compile-time constants, so Java inlines them into every class that reads them,
 * and changing one needs those classes recompiled. Fields built from EnvironmentConfig calls are
 * not inlined; they are computed in the static initializer the first time this class is used.
 */
package com.syvora.emset.common.constant;

import com.syvora.emset.util.EnvironmentConfig;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * {IP} is a literal placeholder, not something the HTTP client expands. It must be replaced with
 * an address before use, since braces are illegal in a URI and HttpGet would reject them.
 */
public class EmSETConstants {

    /**
     * Every device template below repeats this prefix as its own literal rather than concatenating
     * API_PATTERN, so moving the base path means editing each line.
     */
    public static final String API_PATTERN = "http://{IP}/emsfp/node/v1/";
    /**
     * The trailing slash lets an SDP resource name be appended directly after the {IP}
     * substitution.
     */
    public static final String SDP_PATTERN = "http://{IP}/emsfp/node/v1/sdp/";
    /**
     * This is SDP_PATTERN without the scheme and host, for matching or building paths only.
     */
    public static final String SDP_MIDDLE_PATTERN = "/emsfp/node/v1/sdp/";
    /**
     * The self/ endpoints share one subtree; the flows, devices and port templates further down
     * sit directly under v1 instead.
     */
    public static final String INFO_PATTERN = "http://{IP}/emsfp/node/v1/self/information";
    public static final String IPCONFIG_PATTERN = "http://{IP}/emsfp/node/v1/self/ipconfig";
    public static final String FLOWS_PATTERN = "http://{IP}/emsfp/node/v1/flows";
    public static final String CHANNEL_PATTERN = "http://{IP}/emsfp/node/v1/devices";
    public static final String SWITCH_PORT_PATTERN = "http://{IP}/emsfp/node/v1/port";
    public static final String CLK_BOUNDARY_PATTERN = "http://{IP}/emsfp/node/v1/refclk_boundary";
    public static final String PROTOCOL_PATTERN = "http://{IP}/emsfp/node/v1/self/protocols";
    public static final String DIAG_FLOW_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/flow";
    public static final String DIAG_COMMON_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/common";
    public static final String DIAG_ETHERNET_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/ethernet";
    public static final String DIAG_FIRMWARE_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/firmware";
    public static final String SFF_PATTERN = "http://{IP}/emsfp/node/v1/self/sff";
    /**
     * Hyphens and digits such as "2022-7" are legal in a URI path, so the segment needs no
     * escaping.
     */
    public static final String DIAG_ENGINE_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/2022-7_engine";
    /// 2110-7
    public static final String ENGINE_2110_7_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/2110-7_engine";
    /**
     * The 2022-7 clean switch lives under self/diag, while the 2110 clean switch on the next line
     * sits directly under v1, so the two paths are not parallel.
     */
    public static final String CLEAN_SWITCH_2022_7_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/2022-7_clean_switch";
    public static final String CLEAN_SWITCH_2110_PATTERN = "http://{IP}/emsfp/node/v1/clean_switch";
    /// end 2110-7
    public static final String DIAG_FLOWS_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/flows";
    public static final String DIAG_DEVICES_PATTERN = "http://{IP}/emsfp/node/v1/self/diag/devices";
    public static final String DEVICE_REFCLK_PATTERN = "http://{IP}/emsfp/node/v1/refclk";
    public static final String DEVICE_SDI_AUDIO_PATTERN = "http://{IP}/emsfp/node/v1/sdi_audio";
    public static final String PACKET_INTERVAL_TIME_PARTTERN = "http://{IP}/emsfp/node/v1/self/diag/packet_interval_time";
    public static final String MULTIVIEW_PATTERN = "http://{IP}/emsfp/node/v1/multiview";
    public static final String VIEWS_PATTERN = "http://{IP}/emsfp/node/v1/views";
    // config program
    public static final String PROGRAM_PATTERN = "http://{IP}/config";
    public static final String PROGRAM_ACTION_PATTERN = "http://{IP}/config/active_element_action";
    public static final String DOWNLOAD_PROGRAM_PATTERN = "http://{IP}/config/upload";
    /**
     * All folder and file paths are fixed once, when the class loads. Changing root.folder or
     * emset.home afterwards does not affect them.
     */
    public static final String UPLOAD_FOLDER = EnvironmentConfig.rootFolder() + File.separator + "upload";
    public static final String DEPACK_FOLDER = EnvironmentConfig.rootFolder() + File.separator + "depack";
    public static final String EXPORTED_FLOW_CONFIGS_PATH = EnvironmentConfig.rootFolder() + File.separator
            + "exported_flow_configs.csv";
    public static final String IMPORTED_FLOW_CONFIGS_PATH = EnvironmentConfig.rootFolder() + File.separator
            + "imported_flow_configs.csv";
    public static final String EXPORTED_NETWORK_CONFIGS_PATH = EnvironmentConfig.rootFolder() + File.separator
            + "exported_network_configs.xlsx";
    public static final String ALLOWED_LOADS_PATH = EnvironmentConfig.rootFolder() + File.separator
            + "allowed_loads.csv";
    public static final String VIDEO_FORMAT_PATH = EnvironmentConfig.rootFolder() + File.separator
            + "video_format.json";
    public static final String LOGICAL_FOLDER = EnvironmentConfig.rootFolder() + File.separator + "logical";
    // LUT
    public static final Path FOLDER_INCLUDED_LUT_PATH = Paths.get(EnvironmentConfig.rootFolder(), "included_lut");
    /**
     * The trailing separator lets a file name be appended directly, as in FOLDER_CUSTOMER_LUT +
     * "x.cube" becoming root, separator, customer_lut, separator, x.cube.
     */
    public static final String FOLDER_CUSTOMER_LUT = EnvironmentConfig.rootFolder() + File.separator + "customer_lut"
            + File.separator;
    // Logo, icon and brand
    public static final String LOGO_FILE = EnvironmentConfig.rootFolder() + File.separator + "logo.png";
    public static final String ICON_FILE = EnvironmentConfig.rootFolder() + File.separator + "favicon.ico";
    public static final String BRAND_FILE = EnvironmentConfig.rootFolder() + File.separator + "brand.txt";
    /**
     * Backups go directly into the root folder, with no subfolder.
     */
    public static final String BACKUP_CONFIGS_PATH = EnvironmentConfig.rootFolder();
    public static final int NUM_OF_PROGRAMS = 4;
    // NMOS
    public static final String NMOS_DEVICES_PATTERN = "http://{IP}/x-nmos/query/v1.0/devices";
    public static final String NMOS_NODES_PATTERN = "http://{IP}/x-nmos/query/v1.0/nodes";
    public static final String LLDP_PATTERN = "http://{IP}/emsfp/node/v1/lldp";
    public static final String DEVICE_SDI_OUTPUT_PATTERN = "http://{IP}/emsfp/node/v1/sdi_output";
    public static final String DEVICE_SDI_INPUT_PATTERN = "http://{IP}/emsfp/node/v1/sdi_input";
    public static final int DEFAULT_LLDP_INTERFACE = 2;
    public static final String LICENSE_PATTERN = "http://{IP}/emsfp/node/v1/self/license";
    /**
     * These paths join with "/" rather than File.separator; Java file APIs accept "/" on Windows
     * as well.
     */
    public static final String MIB_FILE_PATH = EnvironmentConfig.rootFolder() + "/mibfile";
    public static final String FOLDER_ARRAY = EnvironmentConfig.rootFolder() + "/arrayDevice";
    /**
     * This one switches back to File.separator, so on Windows the rootFolder-based paths mix "/"
     * and "\" separators.
     */
    public static final String IP_FILE_PATH = EnvironmentConfig.rootFolder() + File.separator + "address.json";
    // Receiver Nbapi
    public static final String LIST_RECEIVER_FILE = EnvironmentConfig.rootFolder() + File.separator
            + "receiver_ip.json";

    /**
     * These pieces carry no {IP} placeholder; HTTP ends in "//" and each REST path starts with
     * "/", so a host placed between them needs no extra separator.
     */
    public static final String HTTP = "http://";
    public static final String REST_SYNC_NB = "/rest/command";
    public static final String REST_ACTION_NB = "/rest/northbound";
    public static final String REST_UPDATE_NB = "/rest/updateNBAPIaddress";
    public static final String SYNC_KEY = "Hello";
    public static final String SYNC = "sync";

    /**
     * All six port and SNMP files join with "/" and sit directly in rootFolder(), beside the other
     * JSON files.
     */
    public static final String FILE_SNMP_PORT = EnvironmentConfig.rootFolder() + "/SNMP_port.json";
    public static final String FILE_TRAP_PORT = EnvironmentConfig.rootFolder() + "/TRAP_port.json";
    public static final String FILE_UDP_PORT = EnvironmentConfig.rootFolder() + "/UDP_port.json";
    public static final String FILE_SYSLOG_PORT = EnvironmentConfig.rootFolder() + "/SYSLOG_port.json";
    public static final String FILE_TRAP_IP = EnvironmentConfig.rootFolder() + "/TRAP_ip.json";
    public static final String FILE_SNMP_DATA = EnvironmentConfig.rootFolder() + "/SNMP_data.json";
    /**
     * This one lives under home(), not rootFolder(). With the default home "./" it becomes
     * ".//nbapiPort".
     */
    public static final String FILE_REST_PORT = EnvironmentConfig.home() + "/nbapiPort";

    public static final int AUTH_SESSION_TIMEOUT = 60;
    /**
     * The leading dot means a bare base name takes it directly: "SNMP_data" + JSON_TYPE gives
     * "SNMP_data.json".
     */
    public static final String JSON_TYPE = ".json";

    public static final String SLASH = "/";
    /**
     * DASH holds an underscore and MINUS holds the hyphen; use them by their value, not their
     * name.
     */
    public static final String DASH = "_";
    public static final String MINUS = "-";
    public static final String DOT = ".";
    public static final String COLON = ":";
    public static final String COMMA = ",";
    public static final String EMPTY = "";
    public static final String EQUAL = "=";

    // Device response keys
    public static final String INFO = "info";
    public static final String ERROR = "error";

    /**
     * These are char, not String; adding the two together yields the int 195 ('a' is 97, 'b' is
     * 98), so join them with a String operand to get text.
     */
    public static final char CHANNEL1_PREFIX = 'a';
    public static final char CHANNEL2_PREFIX = 'b';

    // Configuration Settings
    public static final int MINIMUM_REQUEST_TIMEOUT = 1000;
    public static final int MINIMUM_DISCOVERY_INTERVAL = 500;
    public static final int MINIMUM_THREAD_POOL = 1;
    public static final int MINIMUM_REFRESH_INTERVAL = 0;

    // Operation control
    public static final int DOWNLOAD_PROGRAM_TIMEOUT_FOR_EMONE = 60 * 1000; // Em-1
    public static final int DOWNLOAD_PROGRAM_TIMEOUT_FOR_EMTWO = 240 * 1000; // Em-2
    public static final int CLEAR_PROGRAM_TIMEOUT = 70 * 1000;
    public static final int RUN_PROGRAM_TIMEOUT = 30 * 1000;
    public static final int LLDP_GENERATION_TIME = 10 * 1000;

    // Flow for 2110
    public static final int ST2110_6_FLOWS = 6;
    public static final int ST2110_12_FLOWS = 12;
    public static final int ST2110_24_FLOWS = 24;

    // Flow for 2022-2
    public static final int ST2022_2_FLOWS = 2;

    public static final int ST2110_20_FLOWS = 20;
    public static final int ST2110_40_FLOWS = 40;

    /**
     * Same value as ST2022_2_FLOWS but a separate field, so changing one leaves the other
     * unchanged.
     */
    public static final int ST2022_7_2_FLOWS = 2;

    // Supported version
    public static final float SUPPORTED_VIDEO_FORMAT_VERSION = 2.1f;
    public static final float SUPPORTED_SWITCH_STATE_VERSION = 2.2f;

    public static final String AUDIO = "audio";
    /**
     * The trailing space makes an appended number read as "CAM 1".
     */
    public static final String DEFAULT_LOGICAL_SOURCE_PREFIX = "CAM ";

    // Multiview
    public static final String QUAD_BACKGROUND_TEXT_COLOR_DELIMITER = ";";
    // Tally 0 - Tally 1 -> a;b (position index 2)
    // Background;Text -> a;b (position index 1)
    public static final int TALLY_0_POS = 0;
    public static final int TALLY_1_POS = 2;
    public static final int BACKGROUND_TEXT_COLOR_POS = 1;

    // Packaging log
    public static final String LOG_FOLDER = EnvironmentConfig.home() + File.separator + "logs";
    /**
     * Like JSON_TYPE, it includes the leading dot.
     */
    public static final String ZIP_TYPE = ".zip";
    /**
     * The escaped literal is \device\ with backslashes, not File.separator.
     */
    public static final String DEVICE_FOLDER_PATTERN = "\\device\\";
    /**
     * A bare name with no root prefix, so it resolves against whatever base path the caller joins
     * it to.
     */
    public static final String TEMP_FOLDER = "temp";

    // General configuration
    public static final int SOCKET_CONNECT_TIMEOUT = 2000;

    // Trap
    public static final String ALARM_CLEAR = "alarm_cleared";
    public static final String ALARM_RAISED = "alarm_raised";
    public static final String NOTIFICATION = "notification";

}
