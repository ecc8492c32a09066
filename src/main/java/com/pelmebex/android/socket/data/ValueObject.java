package com.pelmebex.android.socket.data;

/**
 * One request as it goes to the server: its code, Constant.SEPERATOR_N4, then its payload, all in
 * one text message.
 */
public class ValueObject {
	private final String text;

	public ValueObject(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
