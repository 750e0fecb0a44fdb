/*
 * Catalogue of user-facing error messages, each pairing a numeric code with its text and grouped
 * by feature in ranges of about a hundred. Many texts are prefixes that end in a colon, an open
 * quote or "is ", so the caller appends a device list, a role name or a limit value before showing
 * them.
 */
package com.syvora.emset.common.util;

public enum EmsetMessage {

    // Common errors
    M13(13, "Duplicated ID."),
    /**
     * Ends with ": " so the missing device's identifier can follow.
     */
    M15(15, "Not found device: "),
    M21(21, "Progress interrupted."),

    // 2110 multiple flows error
    M100(100, "Failed to PUT a flow on device(s):"),
    M101(101, "Failed to PUT flow(s): "),

    // Manage role system errors
    M103(103, "Can't change role by yourself"),
    M104(104, "Unable to delete original admin."),
    M111(111, "Role not found"),
    /**
     * Ends in an opening quote, and the role name and closing text are left for the caller to
     * append.
     */
    M112(112, "Edit was disabled for role '"),
    M113(113, "Unable to delete role '1:admin/2:view-only'"),

    // System configurations
    M121(121, "Ip range format is incorrect."),
    /**
     * This message and the next three end with "is " and expect the minimum to follow, e.g.
     * "Minimum interval is " plus a number.
     */
    M122(122, "Minimum interval is "),
    M123(123, "Minimum request timeout is "),
    M124(124, "Minimum thread pool is "),
    M125(125, "Minimum refresh interval is "),
    M126(126, "NMOS Ip range format is incorrect."),
    M128(128, "Log size is invalid."),

    // Upgrade device
    M141(141, "Creating depack folder failed."),
    M142(142, "Depackage img files failed."),
    M145(145, "Failed to upgrade devices."),
    M146(146, "Device(s) is not responding."),

    // IO error
    M202(202, "IOError writing file to output stream"),

    // Source lookup errors
    M303(303, "Source device not found."),
    M304(304, "Source flow not found."),

    // Mapping SDI audio to flows
    M403(403, "SDI audio configuration info not found."),
    M404(404, "Failed to update IP flow to SDI channel on device. Probably device is not responding."),
    M405(405, "Failed to PUT sdi_aud_chans_cfg to devices: "),
    M406(406, "Failed to PUT aud_chan_map to devices: "),
    M407(407, "Failed to map SDI multiple devices."),

    // Multiple device Update
    M502(502, "Multi-device update is interrupted."),
    M503(503, "Device doesn't have any flows."),
    M504(504, "Failed to update the number of audio. Probably the device is not responding."),
    /**
     * The caller appends the limit value after "The limit is ".
     */
    M505(505, "Number of audio flows is over the limit. The limit is "),
    M506(506, "Failed to update device(s): "),
    M507(507, "Invalid IP"),

    // Multiple flows update
    M601(601, "Multiple flows update is interrupted."),
    M602(602, "Failed to PUT a field on device(s): "),
    M603(603, "Failed to update flow on device: "),
    M604(604, "Failed to configure the device."),
    M605(605, "Failed to reset flow."),
    M606(606, "Resetting flows update is interrupted."),
    M607(607, "Failed to reset flow on device(s): "),

    // Diagnostics
    M701(701, "Failed to reset diag ASI flow on device. Probably device is not responding."),
    M703(703, "Failed to update TS/IP frame on ASI device. Probably the device is not responding."),
    M705(705, "Device version isn't 2110."),
    M706(706, "Can't reboot the device."),

    // Import, export, backup, restore
    M802(802, "Wrong CSV format."),
    M803(803, "Some properties are missing or invalid."),
    M806(806, "Bulk flow configuration update is interrupted."),
    M807(807, "Can't update flow on device(s): "),
    M808(808, "List of MACs is empty."),
    M809(809, "Failed to normalize CSV format."),
    M810(810, "Failed to create CSV file."),
    M811(811, "Failed to backup data."),
    M812(812, "Failed to restored data. Cause by: "),
    M813(813, "Wrong URL format."),

    // Multiple LLDP
    M1000(1000, "Failed to PUT a flow on device(s): "),
    M1001(1001, "One or many of the commands have failed."),
    M1002(1002, "Source logical not found."),
    /**
     * Starts with ". ", so it reads as a suffix to be joined after another message rather than as
     * a sentence of its own.
     */
    M1003(1003, ". Probably device is not responding."),
    M1004(1004, "Failed to get result."),
    M1005(1005, "Multiple LLDP device update is interrupted."),
    M1006(1006, "Failed to PUT configuration on LLDP device(s): "),
    /**
     * Unlike the other texts here, this one embeds a method name in the message.
     */
    M1007(1007, "updateMultipleDeviceLldp: Device IPs is empty"),
    M1008(1008, "Failed to create logical source(s)."),
    M1009(1009, "Failed to close IO stream of CSV file.");

    /**
     * The message code, which is independent of the constant's ordinal, so reordering the
     * constants does not change it. Each constant here has a distinct number.
     */
    private final int number;
    private final String content;

    private EmsetMessage(int number, String content) {
        this.number = number;
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
