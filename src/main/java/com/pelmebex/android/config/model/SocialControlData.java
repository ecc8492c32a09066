/*
 * Holds four strings for one social entry: name, app name, description and link text, all set once
 * by the constructor and publicly writable afterwards.
 */
package com.pelmebex.android.config.model;

public class SocialControlData {
    public String name;
    public String nameappsStr;
    public String descriptionStr;
    public String linkappsStr;

    public SocialControlData(String name, String nameappsStr, String descriptionStr, String linkappsStr) {
        this.name = name;
        this.nameappsStr = nameappsStr;
        this.descriptionStr = descriptionStr;
        this.linkappsStr = linkappsStr;
    }
}
