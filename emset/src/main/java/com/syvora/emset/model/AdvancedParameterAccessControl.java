/*
 * Gson-mapped wrapper holding the media access-control settings under the JSON key media.
 */
package com.syvora.emset.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AdvancedParameterAccessControl {
    @SerializedName("media")
    private AdvancedParameterAccessControlMedia media;
}
