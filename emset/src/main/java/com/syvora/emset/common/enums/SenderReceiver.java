/*
 * Pairs the sender and receiver roles with capitalised display text from getValue.
 */
package com.syvora.emset.common.enums;

public enum SenderReceiver {
	SENDER("Sender"), RECEIVER("Receiver");

	private String value;

	SenderReceiver(String val) {
		this.value = val;
	}

	public String getValue() {
		return value;
	}
}
