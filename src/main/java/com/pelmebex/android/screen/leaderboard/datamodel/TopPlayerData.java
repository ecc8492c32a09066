/*
 * Holds one leaderboard entry: rank, player id, name, value text.
 */
package com.pelmebex.android.screen.leaderboard.datamodel;

public class TopPlayerData {
    public int rank;
    public long playerId;
    public String playerName;
    public String asset;
}
