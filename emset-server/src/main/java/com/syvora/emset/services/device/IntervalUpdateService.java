/*
 * Declares one start operation with no arguments or result.
 */
package com.syvora.emset.services.device;

public interface IntervalUpdateService {

    void start();
}
