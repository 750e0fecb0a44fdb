/*
 * Three editable integer lists, y, cb and cr, nested in the profile under quantization_step; each
 * starts null.
 */
package com.syvora.emset.model.profile;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

import java.util.List;

@Data
public class QuantizationStep {
    @Config(editable = true)
    List<Integer> y;

    @Config(editable = true)
    List<Integer> cb;

    @Config(editable = true)
    List<Integer> cr;
}
