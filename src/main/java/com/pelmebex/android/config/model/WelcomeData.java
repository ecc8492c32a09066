/*
 * Wraps one string value in the public ADSTR field.
 */
package com.pelmebex.android.config.model;

public class WelcomeData {
    public String ADSTR;

    public WelcomeData(String value) {
        this.ADSTR = value;
    }
}
