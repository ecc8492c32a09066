/*
 * Parses a player-profile reply into a fresh response and, on success or failure, stores it in the
 * static instance field for other code to read. The content has two sections: a profile line of
 * eight positional fields, and a list of game statistics with three integers each.
 */
package com.pelmebex.android.response.common;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.playerinfo.GameStatistic;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPlayerInfoResponse extends IResponse {
	public long id;
	public String CMT;
	public long money;
	public String fullName;
	public String address;
	public int exp;
	public String name;
	public String phone;
	public Array<GameStatistic> gameStatList;
	public static GetPlayerInfoResponse instance;
	public boolean isFriend;
	public int friendReqNumber;
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		GetPlayerInfoResponse r = new GetPlayerInfoResponse();
		r.messageId = msgId;
		r.statusCode = status;
		if (status) {
			// Index 0 holds the profile and index 1 the statistics list; if the second section is
			// missing, reading values[1] throws.
			String[] values = content.split(Constant.SEPERATOR_DIFF_ARRAY);
	
			String[] playerDetail = values[0].split(Constant.SEPERATOR_ELEMENT);
			r.id = Util.toLongNotNull(playerDetail[0]);
			r.name = playerDetail[1];
			r.money = Util.toLongNotNull(playerDetail[2]);
			r.exp = Util.toIntegerNotNull(playerDetail[3]);
			r.fullName = playerDetail[4];
			r.CMT = playerDetail[5];
			r.address = playerDetail[6];
			r.phone = playerDetail[7];
			
			String[] gameStatList =  values[1].split(Constant.SEPERATOR_ARRAY);
			GameStatistic stat;
			r.gameStatList = new Array<GameStatistic>();
			for (String gameStatRaw : gameStatList) {
				String[] gameStatDetail = gameStatRaw.split(Constant.SEPERATOR_ELEMENT);
				// Each statistic entry needs three elements, which are passed to the constructor
				// in order.
				stat = new GameStatistic(Util.toIntegerNotNull(gameStatDetail[0]), Util.toIntegerNotNull(gameStatDetail[1]), Util.toIntegerNotNull(gameStatDetail[2]));
				r.gameStatList.add(stat);
			}
		} else {
			r.error = content.split(Constant.SEPERATOR_ELEMENT)[0];
		}
		// This runs on both branches, so a failed lookup replaces any earlier profile.
		instance =  r;
		return r;
	}

}
