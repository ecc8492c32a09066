/*
 * Holds a player id paired with a free-text content string.
 */
package com.pelmebex.android.screen.leaderboard.datamodel;

public class DetailTopData {
    public long playerId;
    public String content;
}
