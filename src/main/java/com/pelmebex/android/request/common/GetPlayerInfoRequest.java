/*
 * Packs a player lookup as "121001", then SEPERATOR_N4, then the player id. The id is taken as a
 * String and appended unchanged, so a null id becomes the text "null".
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GetPlayerInfoRequest implements IRequest {
	private String playerId;

	public GetPlayerInfoRequest(String playerId) {
		this.playerId = playerId;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("121001" + Constant.SEPERATOR_N4 + playerId);
	}
}
