/*
 * Parses a player-joined message into a new response that holds one player in the WAIT state.
 */
package com.pelmebex.android.base.response;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class IPlayerJoinedResponse extends IResponse {
	public Player player;

	@Override
	public IResponse parse(String messageId, boolean status, String content) {
		// An instance of the zone's own class, the class that the controllers claim it by.
		IPlayerJoinedResponse response;
		try {
			// Creates a new instance of the runtime class, so a subclass gets back its own type.
			// It needs a no-argument constructor, and any reflection failure is rethrown
			// unchecked.
			response = getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		response.messageId = messageId;
		response.statusCode = status;
		response.player = new Player();

		// Only the first array entry is read, and it needs at least four element fields, or
		// playerParams[3] throws ArrayIndexOutOfBoundsException.
		String[] joinedPlayers = content.split(Constant.SEPERATOR_ARRAY);
		String player = joinedPlayers[0];
		String[] playerParams = player.split(Constant.SEPERATOR_ELEMENT);
		// fields used: [0] id, [1] name, [3] money
		response.player.id = Util.toLongNotNull(playerParams[0]);
		response.player.name = playerParams[1];
		response.player.money = Util.toLongNotNull(playerParams[3]);
		response.player.state = Player.State.WAIT;
		
		return response;
	}
}
