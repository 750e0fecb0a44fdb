/*
 * Lists pluggable modules, each holding an article number, the part number a module reports, a
 * mapped part number and a direction tag. getPartNumberEnum turns a detected string into a
 * constant. The getters then give only the mapped part number and the direction tag, so the
 * article number and reported part number serve only that lookup.
 */
package com.syvora.emset.model.device.enums;

public enum PartNumberEnum {

    MN_RJ45("1913005", "MN-Z-SFP-RT-RJ45", "MN-Z-SFP-RT-RJ45-1", "RT"),
    EB_RJ45("1913005", "EB11RJRT", "MN-Z-SFP-RT-RJ45-1", "RT"),
    EBC0LCRT("1913008", "EBC0LCRT-LR-P13D", "MN-Z-SFP-RT-SM-1310-10", "RT"),
    EBC0LCRT_SR("1913009", "EBC0LCRT-SR-P85V", "MN-Z-SFP-RT-MM-850-10", "RT"),
    EBC1LCRT("1913010", "EBC1LCRT-LR-P13D", "MN-Z-SFP-RT-SM-1310-25", "RT"),
    EBC1LCRT_SR("1913011", "EBC1LCRT-SR-P85V", "MN-Z-SFP-RT-MM-850-25", "RT"),
    EB60LCRT_MM("1913045", "EB60LCRT-MM-P13F", "MN-Z-SFP-RT-SDI-SM-1310-3G", "RT"),
    /**
     * Shares its article number with EB60LCRT_MM, so only its reported part number
     * "EB60LCRT-MN-P13F" selects it.
     */
    EB60LCRT_MN("1913045", "EB60LCRT-MN-P13F", "MN-Z-SFP-RT-SDI-SM-1310-3G", "UNKNOWN"),
    EB30HDRT("1913046", "EB30HDRT-MM", "MN-Z-SFP-RT-SDI-3G", "RT"),
    EB30HD2T("1913047", "EB30HD2T-LN", "MN-Z-SFP-2T-SDI-3G", "2T"),
    EB30HD2R("1913048", "EB30HD2R-MN", "MN-Z-SFP-2R-SDI-3G", "2R"),
    EB12HDRT("1913049", "EB12HDRT-MMR", "MN-Z-SFP-RT-SDI-12G", "RT"),
    EB12HD2T("1913050", "EB12HD2T-MNR-2","MN-Z-SFP-2T-SDI-12G", "2T"),
    EB12HD2R("1913051", "EB12HD2R-MNR-2","MN-Z-SFP-2R-SDI-12G", "2R"),
    EB34TD1T("1913052", "EB34TD1T-SM", "MN-Z-SFP-1T-HDMI-1.4", "1T"),
    EB34TD1R("1913053", "EB34TD1R-SM", "MN-Z-SFP-1R-HDMI-1.4", "1R"),
    EB35TD1T("1913054", "EB35TD1T-SM", "MN-Z-SFP-1T-HDMI-2.0", "1T"),
    EB35TD1R("1913055", "EB35TD1R-SM", "MN-Z-SFP-1R-HDMI-2.0", "1R"),
    EB60LC2R("1913056", "EB60LC2R-MN2-P", "MN-Z-SFP-2R-SDI-SM-1310-3G", "2R"),
    EB60LC2T("1913057", "EB60LC2T-MN2-13F", "MN-Z-SFP-2T-SDI-SM-1310-3G", "2T"),
    EB12LC2R("1913058", "EB12LC2R-MN-P", "MN-Z-SFP-2R-SDI-SM-1310-12G", "2R"),
    EB12LC2T("1913059", "EB12LC2T-SN-13D", "MN-Z-SFP-2T-SDI-SM-1310-12G", "2T"),
    EB12LCRT("1913060", "EB12LCRT-MM-P13D", "MN-Z-SFP-RT-SDI-SM-1310-12G", "RT"),
    EB30HDRT_AM2("1913061", "EB30HDRT-AM2", "MN-Z-SFP-RT-Composite", "RT"),
    EB30HDRT_AN("1913061", "EB30HDRT-AN", "MN-Z-SFP-RT-Composite", "UNKNOWN")
    ;

    private final String articleName;
    private final String reportedPartNumber;
    private final String galririxPartNumber;
    /**
     * One of "RT", "2T", "2R", "1T", "1R" or "UNKNOWN".
     */
    private final String detectedSfpDirection;


    PartNumberEnum(String articleName, String reportedPartNumber, String galririxPartNumber, String detectedSfpDirection) {
        this.articleName = articleName;
        this.reportedPartNumber = reportedPartNumber;
        this.galririxPartNumber = galririxPartNumber;
        this.detectedSfpDirection = detectedSfpDirection;
    }

    /**
     * Checks each constant in declaration order against the reported part number, then the article
     * number, and returns the first hit, or null when none matches. The argument must not be null,
     * since equals is called on it. Article numbers repeat: "1913005" returns MN_RJ45, "1913045"
     * EB60LCRT_MM and "1913061" EB30HDRT_AM2, while "EB30HDRT-AN" reaches EB30HDRT_AN.
     */
    public static PartNumberEnum getPartNumberEnum(String detectedPartNumber) {
        for (PartNumberEnum partNumber : PartNumberEnum.values()) {
            if (detectedPartNumber.equals(partNumber.reportedPartNumber) || detectedPartNumber.equals(partNumber.articleName)) {
                return partNumber;
            }
        }
        return null;
    }

    public String getGalririxPartNumber() {
        return galririxPartNumber;
    }

    public String getDetectedSfpDirection() {
        return detectedSfpDirection;
    }


}
