package com.pelmebex.android.screen.playerinfo;

/**
 * A player's wins and losses in one game, identified by its zone id.
 */
public class GameStatistic {
	public int zoneId;
	public int winTotal;
	public int loseTotal;

	public GameStatistic(int zoneId, int winTotal, int loseTotal) {
		this.zoneId = zoneId;
		this.winTotal = winTotal;
		this.loseTotal = loseTotal;
	}
}
