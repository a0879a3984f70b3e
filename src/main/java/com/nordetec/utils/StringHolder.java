package com.nordetec.utils;

/**
 * EventBus message that carries one text, e.g. the notice that a list must refresh.
 */
public class StringHolder {

	/**
	 * Final, so a subscriber cannot change a posted message.
	 */
	private final String value;

	public StringHolder(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
