package com.syvora.emset.model.udc.colorcorrector;

import lombok.Data;

/**
 * Colour corrector ASC CDL settings (color_corrector/asc_cdl/{id}).
 */
@Data
public class AscCdl {

	private String id;
}
