package com.syvora.emset.model.device;

import lombok.Data;

/**
 * SFP module detected on one port.
 */
@Data
public class IOSfp {

    private String serialNumber;
    private String galririxPartNumber;
    private String embriPartNumber;
    private String detectedSfpDirection;
}
