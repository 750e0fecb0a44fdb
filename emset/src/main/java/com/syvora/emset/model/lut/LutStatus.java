/*
 * Lowercase constants, so Gson and name() both yield the strings empty, valid and invalid.
 */
package com.syvora.emset.model.lut;

public enum LutStatus {
    empty,
    valid,
    invalid
}
