/*
 * Parses a player-update reply into a new Player and pushes money, experience, name and the active
 * flag into the tracker's own player, so shared state changes as a side effect of parsing.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class UpdateCashResponse extends IResponse {
	public Player player;

	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		UpdateCashResponse response = new UpdateCashResponse();
		response.messageId = msgId;
		response.statusCode = status;
		if (status) {
			response.player = new Player();

			String[] joinedPlayers = content.split(Constant.SEPERATOR_ARRAY);
			// Only the first player in the array section is used; its fields are id, name, money,
			// exp and an active flag.
			String[] playerParams = joinedPlayers[0].split(Constant.SEPERATOR_ELEMENT);
			response.player.id = Util.toLongNotNull(playerParams[0]);
			response.player.name = playerParams[1];
			response.player.money = Util.toLongNotNull(playerParams[2]);
			Tracker.getInstance().self.setMoney(Util.toLongNotNull(playerParams[2]));

			response.player.exp = Util.toLongNotNull(playerParams[3]);
			Tracker.getInstance().self.setExp(response.player.exp);


			Tracker.getInstance().self.setName(response.player.name);
			// A missing fifth element is caught here, so the earlier updates stand and the active
			// flag keeps its old value.
			try{
				Tracker.getInstance().self.isActive=playerParams[4].equals("1");
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return response;
	}
}
