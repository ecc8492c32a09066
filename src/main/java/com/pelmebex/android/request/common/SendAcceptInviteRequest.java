/*
 * Packs a reply to an invitation as "1102", then SEPERATOR_N4, then four elements joined by
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class SendAcceptInviteRequest implements IRequest {
	public long tableId;
	public int isAccept;
	public long playerId;

	public SendAcceptInviteRequest(long tableId, long playerId, int isAccept) {
		this.tableId = tableId;
		this.playerId = playerId;
		this.isAccept = isAccept;
	}

	@Override
	public ValueObject pack() {
		
		// The elements go out as tableId, isAccept, playerId and a fixed "1", which differs from
		// the constructor's order. The fields are public, so any change made before pack is what
		// gets sent.
		return new ValueObject("1102" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + isAccept + Constant.SEPERATOR_ELEMENT + playerId + Constant.SEPERATOR_ELEMENT + "1");
	}
}
