package com.pelmebex.android.screen.lieng.base;

/**
 * One invitation to a table, kept until the player accepts or declines it. idgame is the zone
 * of the invited game and is set after construction.
 */
public class InviteData {
	public String playerName;
	public String zoneName;
	public long cashBet;
	public long matchID;
	public long playerID;
	public long idgame;

	public InviteData(String playerName, String zoneName, long cashBet, long matchID, long playerID) {
		this.playerName = playerName;
		this.zoneName = zoneName;
		this.cashBet = cashBet;
		this.matchID = matchID;
		this.playerID = playerID;
	}
}
