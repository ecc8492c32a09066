/*
 * Parses a departure notice into the leaving player's id, the current master's id and a status
 * code, all read by position.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class PlayerLeftResponse extends IResponse {

	public long leftPlayerId;
	public long masterPlayerId;
	public int leftStatus;
	
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		PlayerLeftResponse response = new PlayerLeftResponse();
		response.messageId = msgId;
		response.statusCode = status;
		if (status) {
			// All three elements must be present; with fewer, an index error is thrown instead of
			// the fields keeping their defaults.
			String[] leave=content.split(Constant.SEPERATOR_ELEMENT);
			response.leftPlayerId = Util.toLongNotNull(leave[0]);
			response.masterPlayerId = Util.toLongNotNull(leave[1]);
			response.leftStatus = Util.toIntegerNotNull(leave[2]);
		}
		return response;
	}

}
