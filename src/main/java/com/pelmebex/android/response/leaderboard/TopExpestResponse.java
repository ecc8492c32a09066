/*
 * Parses a leaderboard reply into two views of the same players: list holds TopPlayerData and
 * topUsers holds TopUserData strings. The first SEPERATOR_ARRAY group carries the type, the
 * caller's ranking, name and rank value. The second group is a flat SEPERATOR_ELEMENT list of id,
 * name and asset triples. Unlike the sibling parsers, parse fills and returns this instance, and
 * it recreates both arrays first so a reused instance does not accumulate entries.
 */
package com.pelmebex.android.response.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.leaderboard.datamodel.TopPlayerData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class TopExpestResponse extends IResponse{

	public Array<TopUserData> topUsers = new Array<TopUserData>();
	public String type;
	public String ranking;
	public String userName;
	public String rankData;
	public Array<TopPlayerData> list;
	
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		topUsers = new Array<TopUserData>();
		list = new Array<TopPlayerData>();
		this.messageId = messageId;
		this.statusCode = statusCode;
		
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_ARRAY);
			String[] temp = values[0].split(Constant.SEPERATOR_ELEMENT);
			type = temp[0];
			ranking = temp[1];
			userName = temp[2];
			rankData = temp[3];
			try {
				temp = values[1].split(Constant.SEPERATOR_ELEMENT);
				// Stepping by three maps index i to rank i/3+1, so fields 0 to 2 become rank 1 and
				// fields 3 to 5 become rank 2.
				for (int i = 0; i < temp.length; i+=3) {
					// LeaderBoardDialog reads the same players from list, the value unshortened.
					TopPlayerData item = new TopPlayerData();
					item.rank = i / 3 + 1;
					item.playerId = Util.toLongNotNull(temp[i]);
					item.playerName = temp[i + 1];
					item.asset = temp[i + 2];
					list.add(item);
					// For type "1" the asset and rankData pass through formShortMoney. Other types
					// keep the raw strings in topUsers.
					if (!type.equalsIgnoreCase("1")) {
						topUsers.add(new TopUserData((i/3 + 1) + "", temp[i + 0], temp[i + 1], temp[i + 2]));
					}else {
						topUsers.add(new TopUserData((i/3 + 1) + "", temp[i + 0], temp[i + 1], Util.formShortMoney(Long.valueOf(temp[i + 2]), false)));
						try {
							rankData = Util.formShortMoney(Long.valueOf(rankData), false);
						}catch (Exception e) {}
					}
				}
			} catch (Exception e) {
				// A missing second group or a short last triple lands here, keeping whatever items
				// were added before the failure.
				e.printStackTrace();
			}
		} else {
			error = data;
		}
		return this;
	}

}
