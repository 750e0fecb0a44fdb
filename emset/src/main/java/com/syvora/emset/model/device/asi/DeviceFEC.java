/*
 * Holds FEC settings as nullable Integer fields with Lombok-generated accessors.
 */
package com.syvora.emset.model.device.asi;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class DeviceFEC {

	@Config(editable = true)
	private Integer block_aligned;
	@Config(editable = true)
	private Integer row_enable;
	@Config(editable = true)
	private Integer column_enable;
	@Config(editable = true)
	private Integer l_value;
	@Config(editable = true)
	private Integer d_value;
	/**
	 * These last three fields, unlike those above, lack the editable Config flag.
	 */
	private Integer locked;
	private Integer protect_level;
	private Integer fec_support;
}
