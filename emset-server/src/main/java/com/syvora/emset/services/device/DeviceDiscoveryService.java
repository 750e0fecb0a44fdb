package com.syvora.emset.services.device;

/**
 * Controls the periodic device discovery loop.
 */
public interface DeviceDiscoveryService {
    /**
     * Restart discovery after stop and skip discovery
     */
    void restart();

    /**
     * Start discovery service
     */
    void start();

    /**
     * Skip discovery
     */
    void skip();
}
