/*
 * Holds the three strings of an SMS payment (MISDN, partner, content); the no-arg constructor
 * leaves all three null.
 */
package com.pelmebex.android.screen.charging;

public class SMSPayMent {
	public String MISDN;
	public String partner;
	public String content;

	public SMSPayMent(String _MSIDN, String _partner, String _content) {
		this.MISDN = _MSIDN;
		this.partner = _partner;
		this.content = _content;
	}
	public SMSPayMent() {
	}
}
