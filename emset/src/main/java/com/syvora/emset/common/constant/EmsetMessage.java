/*
 * Defines a fixed catalogue of user-facing status and error messages, each pairing a numeric code
 * with display text that callers read through getNumber and getContent. Each constant's code
 * equals the digits in its own name, so codes are unique because enum constant names are. Some
 * texts are complete sentences, while others end with a colon, a space or a quote mark so that a
 * caller can append detail. Others carry %s or %d markers that fit String.format. Codes fall into
 * numeric groups and are held apart from ordinal().
 */
package com.syvora.emset.common.constant;

public enum EmsetMessage {

    /**
     * Code 0 is a success text, not an error; M1036 and the question in M1106 are other non-error
     * texts in the same catalogue.
     */
    M0(0, "Success"),
    M13(13, "Failed to create new virtual device. The new ID already exists."),
    /**
     * Ends with a colon and a space, so the bare text is a prefix; concatenating a value "abc"
     * gives "Device not found: abc". The same prefix form recurs in many entries below.
     */
    M15(15, "Device not found: "),
    M21(21, "Progress interrupted."),
    M23(23, "Logical source not found: "),
    /**
     * Ends at a colon with no trailing space, unlike M101 below, so any appended text begins
     * directly after the colon.
     */
    M100(100, "Failed to PUT flow on device(s):"),
    M101(101, "Failed to PUT flow(s): "),
    M103(103, "Cannot change role by yourself."),
    M104(104, "Unable to delete original admin."),
    M105(105, "Failed to delete role. This role is in use used by another user."),
    M111(111, "Role not found"),
    /**
     * Ends at an opening single quote, so the text reads as complete only once a caller appends a
     * value and a closing quote.
     */
    M112(112, "Edit is disabled for role '"),
    M113(113, "Unable to delete role '1:admin/2:view-only'"),
    M121(121, "Error in discovery IP range syntax."),
    /**
     * M122 through M125 end with "is " and wait for the minimum value to be appended; appending 5
     * gives "Minimum interval is 5".
     */
    M122(122, "Minimum interval is "),
    M123(123, "Minimum request timeout is "),
    M124(124, "Minimum thread pool is "),
    M125(125, "Minimum refresh interval is "),
    M126(126, "NMOS IP range format is incorrect."),
    M128(128, "Log size is invalid."),
    M129(129, "Preset discovery ID is null."),
    M141(141, "Creating depack folder failed."),
    M142(142, "Depackage img files failed."),
    M143(143, "Invalid package"),
    M145(145, "Failed to upgrade devices."),
    M146(146, "Device(s) is not responding."),
    M202(202, "IOError writing file to output stream."),
    M303(303, "Source device not found."),
    M304(304, "Source flow not found."),
    M305(305, "Array name exists."),
    M403(403, "SDI audio configuration info not found."),
    M404(404, "Failed to update IP flow to SDI channel on device. The device is not responding."),
    M405(405, "Failed to PUT sdi_aud_chans_cfg to devices: "),
    M406(406, "Failed to PUT aud_chan_map to devices: "),
    M407(407, "Failed to map SDI for multiple devices."),
    M502(502, "Multi-device update is interrupted."),
    M503(503, "Device doesn't have any flows."),
    M504(504, "Failed to update the number of audio channels. The device is not responding."),
    M505(505, "Number of audio flows is over the limit. The limit is "),
    M506(506, "Failed to update device(s): "),
    M507(507, "Invalid IP"),
    M508(508, "Failed to update multiviewer device(s): "),
    M509(509, "Failed to update diag NMOS device(s): "),
    M510(510, "Failed to update diag DNS device(s): "),
    M511(511, "Failed to update SDI on device(s): "),
    /**
     * Takes two String.format arguments in order: a count for %d and a suffix for %s.
     * String.format(M512.getContent(), 3, "s") gives "3 devices did not have their settings
     * recalled from backup", and 1 with "" gives "1 device did not have...".
     */
    M512(512, "%d device%s did not have their settings recalled from backup"),
    M601(601, "Multiple flows update is interrupted."),
    M602(602, "Failed to PUT a field on device(s): "),
    M603(603, "Failed to update flow on device: "),
    M604(604, "Failed to configure the device."),
    M605(605, "Failed to reset flow."),
    M606(606, "Resetting flows update is interrupted."),
    M607(607, "Failed to reset flow on device(s): "),
    M608(608, "Failed to apply schema on device(s): "),
    M701(701, "Failed to reset diag ASI flow on device. The device is not responding."),
    M703(703, "Failed to update TS/IP frame on ASI device. The device is not responding."),
    M705(705, "Device version isn't 2110."),
    M706(706, "Can't reboot the device."),
    M802(802, "Wrong CSV format."),
    M803(803, "Some properties are missing or invalid."),
    M806(806, "Bulk flow configuration update is interrupted."),
    M807(807, "Can't update flow on device(s): "),
    M808(808, "List of MACs is empty."),
    M809(809, "Failed to normalize CSV format."),
    M810(810, "Failed to create CSV file."),
    M811(811, "Failed to backup data."),
    M812(812, "Failed to restore data. Caused by: "),
    M813(813, "Wrong URL format."),
    M1000(1000, "Failed to PUT a flow on device(s): "),
    M1001(1001, "One or more commands have failed."),
    M1002(1002, "Source logical not found."),
    M1003(1003, ".The device is not responding."),
    M1004(1004, "Failed to get result."),
    M1005(1005, "Multiple device LLDP update was interrupted."),
    M1006(1006, "Failed to PUT configuration on LLDP device(s): "),
    M1007(1007, "updateMultipleDeviceLldp: Device IPs are empty"),
    M1008(1008, "Failed to create logical source(s)."),
    M1009(1009, "Failed to close IO stream of CSV file."),
    M1010(1010, "Failed to PUT port "),
    M1011(1011, "Wait for rebooting timeout."),
    M1012(1012, "Backup license feature not supported for Windows OS"),
    M1013(1013, "Fail to parse JSON to the object."),
    /**
     * M1014 and the later entries with [%s] expect one String.format argument per marker, in the
     * order the markers appear in the sentence.
     */
    M1014(1014, "Failed to PUT Stream with ID[%s]."),
    M1015(1015, "Please choose one of devices in the list."),
    M1016(1016, "Failed to PUT Buffer."),
    M1017(1017, "Failed to PUT Program with ID[%s]."),
    M1018(1018, "Failed to PUT 2110_7 Engine with ID[%s]"),
    M1019(1019, "Invalid backup file."),
    /**
     * Has two markers, template first and device second; the arguments "T1" and "dev1" give
     * "Failed to PUT template [T1] to the device [dev1]."
     */
    M1020(1020, "Failed to PUT template [%s] to the device [%s]."),
    M1021(1021, "The layout name [%s] already exists."),
    M1022(1022, "The layout name [%s] doesn't exist."),
    /**
     * Has three markers, in the order template, layout, device; passing fewer arguments makes
     * String.format throw MissingFormatArgumentException.
     */
    M1023(1023, "Failed to PUT template [%s] in layout [%s] to the device [%s]."),
    M1024(1024, "Failed to PUT event receiver [%s] in the device [%s]."),
    M1025(1025, "Failed to PUT text box [%s] in the device [%s]."),
    M1026(1026, "Failed to PUT tally [%s] in the device [%s]."),
    M1027(1027, "Failed to PUT border in the device [%s]."),
    M1028(1028, "Failed to update layout in the device: [%s]."),
    M1029(1029, "Failed to PUT event source [%s] in the device [%s]"),
    M1030(1030, "Logical: [%s] not found."),
    M1031(1031, "Failed to apply layout on device: "),
    M1032(1032, "The preset name [%s] already exists."),
    M1033(1033, "Preset: [%s] not found."),
    M1034(1034, "Failed to authenticate from NB API to MNSET."),
    M1035(1035, "Failed to route logical device from NB API to MNSET."),
    M1036(1036, "Routed successfully."),
    M1037(1037, "Failed to GET routing status."),
    M1038(1038, "Failed to update phy device: %s"),
    M1039(1039, "Failed to update alarm source."),
    M1040(1040, "Failed to update alarm state."),
    M1041(1041, "Failed to update pip border static attribute."),
    M1042(1042, "Failed to update tally static attribute."),
    M1043(1043, "Failed to update text box static attribute."),
    M1044(1044, "Failed to update signal loss."),
    M1045(1045, "Failed to test alarm state."),
    M1046(1046, "Failed to update monitor."),
    M1047(1047, "Failed to delete alarm source since it is in use by some widgets: "),
    M1048(1048, "Failed to create alarm source."),
    M1049(1049, "Duplicated screen ID and item"),
    M1050(1050, "Failed to update text source."),
    M1051(1051, "Failed to update name of static text source."),
    M1052(1052, "Failed to update display mode."),
    M1053(1053, "Failed to bulk edit text source."),
    M1054(1054, "Failed to bulk edit static text source."),
    M1055(1055, "Failed to bulk edit display mode."),
    M1056(1056, "Failed to download logs."),
    M1057(1057, "Failed to clear LUT at slot number: %s."),
    M1058(1058, "Failed to upload external LUT"),
    M1059(1059, "Failed to upload saved LUT."),
    M1060(1060, "Failed to edit number of active converters."),
    M1061(1061, "Failed to update converter."),
    M1062(1062, "Failed to get size of cube file."),
    M1070(1070, "Failed to patch SDP"),
    M1071(1071, "Invalid SDP file"),
    M1080(1080, "Failed to update color corrector on device: %s"),
    M1081(1081, "Failed to update UDC engine."),
    M1083(1083, "Failed to update UDC Advanced Control"),
    M1090(1090, "Failed to update diag device of device(s): "),
    M1091(1091, "Diag device not found: "),
    /**
     * The %s sits inside single quotes, so the formatted ID appears quoted, as in 'ref2'.
     */
    M1092(1092, "No reference clock config on this device matched ID '%s'"),
    M1100(1100, "Logo file not found!"),
    M1101(1101, "Icon file not found!"),
    M1102(1102, "Brand name not found!"),
    M1103(1103, "Could not update network configuration on device(s): "),
    M1104(1104, "Failed to create file."),
    M1105(1105, "No data to import."),
    M1106(1106, "Device will be out of discovery range and become offline until presets are updated. Do you want to continue?"),
    M1107(1107, "Failed to update Static Routes on Device"),
    M1108(1108, "OOB management requires a license");

    /**
     * Message code kept separate from ordinal(), so reordering or inserting constants does not
     * change it.
     */
    private final int number;
    /**
     * Display text, which is either complete or a prefix or format template as noted above.
     */
    private final String content;

    EmsetMessage(int number, String content) {
        this.number = number;
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the raw text unformatted; callers fill any %s or %d markers or append detail
     * themselves.
     */
    public String getContent() {
        return content;
    }

}
