/*
 * Bundles one LutGlobal with a list of LutConverter entries as a Lombok data holder.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.model.lut.LutConverter;
import com.syvora.emset.model.lut.LutGlobal;

import java.util.List;

import lombok.Data;

@Data
public class LutInfo {

    private LutGlobal lutGlobal;
    private List<LutConverter> converters;
}
