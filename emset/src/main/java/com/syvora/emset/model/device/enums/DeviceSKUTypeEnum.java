/*
 * Maps each SKU constant to a fixed display string, which getValue reads back.
 */
package com.syvora.emset.model.device.enums;

public enum DeviceSKUTypeEnum {

    SKU_4x4("4R + 4T"),
    SKU_6x2("6R + 2T"),
    SKU_2x6("2R + 6T"),

    SKU_2R("2R"),
    SKU_2T("2T"),
    SKU_RT("RT"),
    SKU_2RT("2RT"),
    SKU_8RT("8RT"),
    SKU_6RT_CTRL("6RT + CTRL"),

    ;

    /**
     * Set only by the constructor, and no setter changes it afterwards.
     */
    private String value;


    DeviceSKUTypeEnum(String value) {
        this.value = value;

    }

    public String getValue() {
        return this.value;
    }




}
