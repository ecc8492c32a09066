/*
 * Holds version check values, including an int update flag, a message, an id and a link, all set
 * by the constructor.
 */
package com.pelmebex.android.config.model;

public class VersionData {
    public int value;
    public int isUpdate;
    public String msg;
    public String id;
    public String link;

    public VersionData(int value, int isUpdate, String msg, String id, String link) {
        this.value = value;
        this.isUpdate = isUpdate;
        this.msg = msg;
        this.id = id;
        this.link = link;
    }
}
