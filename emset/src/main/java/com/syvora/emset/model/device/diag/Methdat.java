/*
 * Holds four private string fields, with no methods declared.
 */
package com.syvora.emset.model.device.diag;

public class Methdat {
    private String cp;
    private String tc;
    private String mc;
    private String v;
}
