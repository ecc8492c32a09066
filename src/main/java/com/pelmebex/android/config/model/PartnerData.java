/*
 * Plain public-field holder for partner and refCode strings, with no logic.
 */
package com.pelmebex.android.config.model;

public class PartnerData {
    public String partner;
    public String refCode;
}
