/*
 * Holds a room's type, bet type, table capacity, id and minimum money as public fields.
 */
package com.pelmebex.android.screen.tablelist.datamodel;

public class Room {

    public int roomType; // loai phong
    public int betType;
    public int maxCapacity; // so luong ban
    public int id;
    public long minMoney;

    public Room(int roomType, int betType, int maxCapacity, int id) {
        this.roomType = roomType;
        this.betType = betType;
        this.maxCapacity = maxCapacity;
        this.id = id;
        // The four-argument constructor sets minMoney to 100; the no-argument one leaves every
        // field 0.
        this.minMoney = 100;
    }

    public Room() {
    }

}
