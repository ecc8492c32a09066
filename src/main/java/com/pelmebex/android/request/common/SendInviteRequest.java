/*
 * Packs an invitation as "1101", then SEPERATOR_N4, then the table id and the player id. The
 * player id is a String, so a null id is sent as "null".
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class SendInviteRequest implements IRequest {
	public String playerId;
	public long tableId;
	
	public SendInviteRequest(String playerId, long tableId) {
		this.playerId = playerId;
		this.tableId = tableId;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("1101" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + playerId);
	}
}
