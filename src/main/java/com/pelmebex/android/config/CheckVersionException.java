/*
 * Checked exception with no fields or message; ConfigManager throws it when the version listing
 * lacks usable file entries.
 */
package com.pelmebex.android.config;

public class CheckVersionException extends Exception {

    private static final long serialVersionUID = -597833413242425096L;

}
