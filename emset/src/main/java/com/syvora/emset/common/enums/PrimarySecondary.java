/*
 * Pairs the primary and secondary roles with capitalised display text from getValue.
 */
package com.syvora.emset.common.enums;

public enum PrimarySecondary {
	PRIMARY("Primary"), SECONDARY("Secondary");

	private String value;

	PrimarySecondary(String val) {
		this.value = val;
	}

	public String getValue() {
		return value;
	}
}
