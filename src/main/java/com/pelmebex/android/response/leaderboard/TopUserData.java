/*
 * Holds one leaderboard row as display strings. TopExpestResponse fills it with a 1-based rank
 * string and, for type "1", a shortened money value.
 */
package com.pelmebex.android.response.leaderboard;

public class TopUserData {
	public String ranking;
	public String userID;
	public String userName;
	public String rankData;
	
	public TopUserData(String ranking, String userID, String userName, String rankData) {
		this.rankData = rankData;
		this.ranking = ranking;
		this.userID = userID;
		this.userName = userName;
	}
}
