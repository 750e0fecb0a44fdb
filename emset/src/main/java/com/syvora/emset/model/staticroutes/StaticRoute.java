/*
 * One route entry; Gson maps cidrIP to the JSON key destination.
 */
package com.syvora.emset.model.staticroutes;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class StaticRoute {
    @SerializedName("destination")
    private String cidrIP;
    private String gateway;
}
