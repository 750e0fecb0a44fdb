/*
 * Colour corrector global controls by id, with bypass as the only field marked editable.
 */
package com.syvora.emset.model.udc.colorcorrector;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

/**
 * Colour corrector global controls (color_corrector/global_controls/{id}).
 */
@Data
public class GlobalControls {

	private String id;

	@Config(editable = true)
	private Boolean bypass;
}
