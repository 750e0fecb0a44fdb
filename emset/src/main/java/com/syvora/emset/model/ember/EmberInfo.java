/*
 * Gson mapping of a keepalive and connections report whose snake_case JSON keys are bound to
 * camelCase fields by the annotations; keys absent from the JSON leave the ints at 0 and the array
 * null.
 */
package com.syvora.emset.model.ember;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EmberInfo {
    @SerializedName("keepalive_period")
    private int keepalivePeriod;

    @SerializedName("keepalive_retry")
    private int keepaliveRetry;

    @SerializedName("number_connections")
    private int numberConnections;

    @SerializedName("connections_details")
    private ConnectionDetail[] connectionsDetails;
}
