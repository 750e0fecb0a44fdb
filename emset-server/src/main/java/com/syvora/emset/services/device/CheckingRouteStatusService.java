/*
 * Declares a single route-status check with no arguments or result.
 */
package com.syvora.emset.services.device;

public interface CheckingRouteStatusService {
    void check();
}
