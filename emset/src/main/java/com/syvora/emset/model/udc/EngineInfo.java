package com.syvora.emset.model.udc;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The UDC engine of a device (udc_engine/{id}).
 */
@Data
public class EngineInfo {

	private String id;

	/**
	 * Boxed, so a PUT body without it leaves it null; only TRUE enables bypass.
	 */
	@Config(editable = true)
	private Boolean bypass;

	@Config(isObject = true)
	@SerializedName("advanced_control")
	private AdvancedControl advancedControl;
}
