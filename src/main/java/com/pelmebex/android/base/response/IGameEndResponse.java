/*
 * Holds a game-end result, the players and a new master id, while parse here returns null.
 */
package com.pelmebex.android.base.response;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class IGameEndResponse extends IResponse {
	public Array<Player> playerList;
	public long newMasterId;

	@Override
	public IResponse parse(String messageId, boolean status, String content) {
		return null;
	}
}
