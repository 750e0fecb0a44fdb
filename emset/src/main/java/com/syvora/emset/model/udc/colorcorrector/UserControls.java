package com.syvora.emset.model.udc.colorcorrector;

import lombok.Data;

/**
 * Colour corrector user controls (color_corrector/user_controls/{id}).
 */
@Data
public class UserControls {

	private String id;
}
