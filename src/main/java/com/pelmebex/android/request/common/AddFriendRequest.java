/*
 * Packs a friend request for one player, with a 1/0 flag, after "7010" and SEPERATOR_N4.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class AddFriendRequest implements IRequest {
	private long playerId;
	private boolean isFriend;

	public AddFriendRequest(long playerId, boolean isFriend) {
		this.playerId = playerId;
		this.isFriend = isFriend;
	}

	@Override
	public ValueObject pack() {
		StringBuilder sb = new StringBuilder();
		sb.append(7010).append(Constant.SEPERATOR_N4);
		sb.append(playerId).append(Constant.SEPERATOR_ELEMENT);
		// The boolean is sent as a digit. For example, playerId 42 with isFriend true packs as
		// 7010, separator, 42, separator, 1.
		sb.append(isFriend ? 1 : 0);
		
		return new ValueObject(sb.toString());
	}
}
