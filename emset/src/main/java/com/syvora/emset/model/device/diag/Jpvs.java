/*
 * Nests a Jpvi and a Jxpl beside an lbox count, with Lombok accessors.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class Jpvs {
    private int lbox;
    private Jpvi jpvi;
    private Jxpl jxpl;
}
