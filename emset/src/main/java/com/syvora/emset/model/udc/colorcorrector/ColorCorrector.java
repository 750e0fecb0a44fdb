/*
 * Groups three color-correction parts into one value, built through a Lombok builder with
 * generated accessors, equality and toString.
 */
package com.syvora.emset.model.udc.colorcorrector;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Builder
@Getter
@Setter
public class ColorCorrector {

	private GlobalControls globalControls;

	private AscCdl ascCdl;

	private UserControls userControls;
}
