/*
 * Groups a Jpvs value and a Colr value, with Lombok-generated accessors.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class JpegxsBoxes {
    private Jpvs jpvs;
    private Colr colr;
}
