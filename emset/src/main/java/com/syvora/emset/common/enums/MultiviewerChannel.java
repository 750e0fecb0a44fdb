/*
 * Pairs multiviewer channel numbers 1 to 16 with monitor labels and 17 with the mosaic; get turns
 * a channel number into its label.
 */
package com.syvora.emset.common.enums;

public enum MultiviewerChannel {
    MON_1(1, "Mon 1"),
    MON_2(2, "Mon 2"),
    MON_3(3, "Mon 3"),
    MON_4(4, "Mon 4"),
    MON_5(5, "Mon 5"),
    MON_6(6, "Mon 6"),
    MON_7(7, "Mon 7"),
    MON_8(8, "Mon 8"),
    MON_9(9, "Mon 9"),
    MON_10(10, "Mon 10"),
    MON_11(11, "Mon 11"),
    MON_12(12, "Mon 12"),
    MON_13(13, "Mon 13"),
    MON_14(14, "Mon 14"),
    MON_15(15, "Mon 15"),
    MON_16(16, "Mon 16"),
    MOSAIC(17, "Mosaic");

    private int channel;
    private String name;

    MultiviewerChannel(int channel, String name) {
        this.channel = channel;
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the first matching label. Any number outside
     * 1 to 17, such as 0 or 18, falls back to "Mon 1", so it never returns null.
     */
    public static String get(int channel) {
        for (MultiviewerChannel multiviewerChannel : MultiviewerChannel.values()) {
            if (multiviewerChannel.getChannel() == channel) {
                return multiviewerChannel.getName();
            }
        }
        return MON_1.getName();
    }
}
