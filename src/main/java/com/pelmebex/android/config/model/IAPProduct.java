/*
 * Describes one in-app product; the constructor sets only id and type, leaving price, value and
 * product at their defaults.
 */
package com.pelmebex.android.config.model;

public class IAPProduct {
    public String type;
    public String id;
    public String price;
    public long value;
    public Object product;

    public IAPProduct(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
