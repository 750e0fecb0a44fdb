/*
 * Lists the four states a routing status can take.
 */
package com.syvora.emset.model.device.quad;

public enum  RoutingStatus {
    NOT_START,
    RUNNING,
    DONE,
    FAILED;
}
