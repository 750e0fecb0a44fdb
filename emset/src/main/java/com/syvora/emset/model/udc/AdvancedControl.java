/*
 * Holds two nullable integer settings that Gson reads and writes under snake_case JSON names, with
 * Lombok generating the accessors, equality and toString.
 */
package com.syvora.emset.model.udc;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AdvancedControl {

	@Config(editable = true, bulkEditable = true)
	@SerializedName("detail_enhancer")
	private Integer detailEnhancer;

	@Config(editable = true, bulkEditable = true)
	@SerializedName("temporal_noise_reduction")
	private Integer temporalNoiseReduction;
}
