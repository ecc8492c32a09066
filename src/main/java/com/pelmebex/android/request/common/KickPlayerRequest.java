/*
 * Packs a request to remove a player from a table as "1117", then SEPERATOR_N4, then the table id
 * and the player id joined by SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class KickPlayerRequest implements IRequest {
	private long tableId;
	private long playerId;

	public KickPlayerRequest(long tableId, long playerId) {
		this.tableId = tableId;
		this.playerId = playerId;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("1117" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + playerId);
	}
}
