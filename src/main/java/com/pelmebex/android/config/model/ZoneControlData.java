/*
 * One zone's settings as built by ZoneControlLoader.parse: id, sort order, lock flag, size (0 when
 * absent) and an optional message.
 */
package com.pelmebex.android.config.model;

public class ZoneControlData {
    public int id;
    public int order;
    public boolean isLock;
    public int size;
    public String message;

    public ZoneControlData(int idZone, int order, boolean isLock, int size) {
        this.id = idZone;
        this.order = order;
        this.isLock = isLock;
        this.size = size;
    }
}
