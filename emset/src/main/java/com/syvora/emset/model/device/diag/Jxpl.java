/*
 * Lombok data holder for an lbox count and two string fields.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class Jxpl {
    private int lbox;
    private String ppih;
    private String plev;
}
