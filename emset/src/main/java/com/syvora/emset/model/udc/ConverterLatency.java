/*
 * A Lombok data holder for a latency value, its precision text and a film cadence, mapped by Gson.
 */
package com.syvora.emset.model.udc;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ConverterLatency {

	private double value;

	private String precision;

	@SerializedName("film_cadence")
	private int filmCadence;
}
