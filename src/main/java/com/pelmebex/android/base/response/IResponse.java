/*
 * Base of parsed server responses: parse builds a response and getData picks one field.
 */
package com.pelmebex.android.base.response;

public abstract class IResponse {
	public String messageId;
	public boolean statusCode;
	public String error;
	public String content;

	public abstract IResponse parse(String messageId, boolean status, String content);

	/**
	 * The separator is a regex, and any failure returns "": getData("a,b", ",", 1) gives "b",
	 * while index 2 gives "".
	 */
	public String getData(String msg, String seperator, int type) {
		try {
			String[] values = msg.split(seperator);
			return values[type];
		} catch (Exception e) {
		}
		return "";
	}
}
