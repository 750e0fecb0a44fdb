/*
 * Holds five fixed route slots, each under its own route_N JSON key, and converts them to and from
 * JSON through one shared Gson instance.
 */
package com.syvora.emset.model.staticroutes;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class StaticRoutes {
    @SerializedName("route_1")
    private StaticRoute  firstRoute;
    @SerializedName("route_2")
    private StaticRoute  secondRoute;
    @SerializedName("route_3")
    private StaticRoute  thirdRoute;
    @SerializedName("route_4")
    private StaticRoute  fourthRoute;
    @SerializedName("route_5")
    private StaticRoute  fifthRoute;
    private final static Gson gson = new Gson();

    public String toJson() {
        // Default Gson omits null fields, so an unset route slot writes no key.
        return gson.toJson(this);
    }

    public static StaticRoutes fromJson(String json) {
        // Keys missing from the input leave their slots null.
        return gson.fromJson(json, StaticRoutes.class);
    }
}
