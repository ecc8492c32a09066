/*
 * Parses a notice that a player was removed, giving the removed player's id and, when present, a
 * reason text.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class PlayerKickedOutResponse extends IResponse {

	public long kickedPlayerId;
	public String reason;
	public int reasonId;
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		PlayerKickedOutResponse response = new PlayerKickedOutResponse();
		response.messageId = msgId;
		response.statusCode = status;
		if (status) {
			String[] kickedPlayerInfo = content.split(Constant.SEPERATOR_ELEMENT);
			response.kickedPlayerId = Util.toLongNotNull(kickedPlayerInfo[0]);
			// The reason sits at index two, so a reply with two or fewer elements leaves it null.
			if (kickedPlayerInfo.length > 2) {
				response.reason = kickedPlayerInfo[2];
			}
			
		}
		return response;
	}

}
