/*
 * Holds an lbox count, three string fields and a nested Methdat value, with no methods declared.
 */
package com.syvora.emset.model.device.diag;

public class Colr {
    private int lbox;
    private String meth;
    private String prec;
    private String appr;
    private Methdat methdat;
}
