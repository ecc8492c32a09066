/*
 * Holds one event's list index, display title and numeric ID as public fields; the constructor
 * takes the title before the ID.
 */
package com.pelmebex.android.screen.userhome.datamodel;

public class EventData {
    public int index;
    public int eventID;
    public String title;


    public EventData(int index, String title, int eventID) {
        this.index = index;
        this.title = title;
        this.eventID = eventID;
    }
}
