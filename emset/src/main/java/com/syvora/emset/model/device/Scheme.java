package com.syvora.emset.model.device;

/**
 * FEC scheme of a PHY port: Reed-Solomon or none.
 */
public enum Scheme {
    NONE,
    RS
}
