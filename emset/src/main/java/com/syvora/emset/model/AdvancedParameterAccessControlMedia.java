/*
 * Gson-mapped media access flag; when device_management is absent, the field keeps its default of
 * false.
 */
package com.syvora.emset.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AdvancedParameterAccessControlMedia {
    @SerializedName("device_management")
    private boolean deviceManagement;
}
