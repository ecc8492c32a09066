/*
 * Ties a zone id to its template messages; the constructor replaces the initial empty array, so
 * passing null leaves the field null.
 */
package com.pelmebex.android.config.model;

import com.badlogic.gdx.utils.Array;

public class TemplateMsgData {
    public int zoneId;
    public Array<String> tempMsgList = new Array<>();

    public TemplateMsgData(int zoneId, Array<String> tempMsgList) {
        this.zoneId = zoneId;
        this.tempMsgList = tempMsgList;
    }
}
