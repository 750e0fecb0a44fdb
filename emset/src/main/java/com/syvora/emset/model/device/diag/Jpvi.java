/*
 * Lombok data holder for an lbox count and four string fields.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class Jpvi {
    private int lbox;
    private String brat;
    private String frat;
    private String schar;
    private String tcod;
}
