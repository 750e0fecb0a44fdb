/*
 * Gson names equal the stored code strings, so JSON "2001" maps to CODE_2001 and getCode returns
 * "2001" again.
 */
package com.syvora.emset.model.device.enums;

import com.google.gson.annotations.SerializedName;

public enum WarningCodeEnum {
    @SerializedName("10")
    CODE_10("10"),
    @SerializedName("1001")
    CODE_1001("1001"),
    @SerializedName("1002")
    CODE_1002("1002"),
    @SerializedName("2001")
    CODE_2001("2001"),
    @SerializedName("2002")
    CODE_2002("2002"),
    @SerializedName("3001")
    CODE_3001("3001");

    /**
     * Set only by the constructor.
     */
    private String code;

    WarningCodeEnum(String warningCode) {
        this.code = warningCode;
    }


    public String getCode() {
        return code;
    }
}
