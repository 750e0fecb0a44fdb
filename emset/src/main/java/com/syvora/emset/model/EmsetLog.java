/*
 * Defines four constants with generic first; names are lowercase, and valueOf matches them
 * case-sensitively.
 */
package com.syvora.emset.model;

public enum EmsetLog{
    generic,
    auth,
    restful,
    discovery
}
