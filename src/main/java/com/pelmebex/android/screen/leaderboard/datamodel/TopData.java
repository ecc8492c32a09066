/*
 * Holds a display name together with an integer id.
 */
package com.pelmebex.android.screen.leaderboard.datamodel;

public class TopData {
    public String name;
    public int id;
}
