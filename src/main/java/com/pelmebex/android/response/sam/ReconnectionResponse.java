/*
 * Rebuilds a Sam table's state after a reconnection from a two-section reply: an eleven-field
 * game-info record and a player array. The game info fills the table settings, the last turned
 * cards, the current turn, the local hand, the Sam declaration state, the declarer's id and the
 * remaining time. samPlayerId is set before the player loop because each player's id is compared
 * against it to set isBaoSam.
 */
package com.pelmebex.android.response.sam;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.sam.SamPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {

	public Array<Card> selfCardList;
	/**
	 * Time left in whole seconds, converted from the milliseconds the reply carries.
	 */
	public int remainTime;
	public boolean isEndBaoSamState;
	public Array<Card> lastTurnedCardList;
	/**
	 * Id of the player whose Sam declaration is recorded, compared against every parsed player id.
	 */
	public long samPlayerId;

	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		ReconnectionResponse response = new ReconnectionResponse();
		response.messageId = messageId;
		response.statusCode = result;
		if (result) {
			String []value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			String []gameInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			response.minMoney = Util.toLongNotNull(gameInfo[0]);
			response.tableId = Util.toLongNotNull(gameInfo[1]);
			response.index = Util.toIntegerNotNull(gameInfo[2]);
			//max player
			response.capacity = Util.toIntegerNotNull(gameInfo[3]);
			response.isPlaying = "1".equalsIgnoreCase(gameInfo[4]); 
			//last turn card
			response.lastTurnedCardList = Util.parseCard(gameInfo[5]);
			//current turn player
			response.currPlayerId = Util.toLongNotNull(gameInfo[6]);
			//self hand card
			response.selfCardList = Util.parseCard(gameInfo[7]);
			
			//kind of sam enable
			response.isEndBaoSamState = "1".equalsIgnoreCase(gameInfo[8]);
			response.samPlayerId = Util.toLongNotNull(gameInfo[9]);
			// The division truncates, so 12500 ms becomes 12 seconds.
			response.remainTime = (int) (Util.toLongNotNull(gameInfo[10]) / 1000);
			
			String []playerListStr = value[1].split(Constant.SEPERATOR_ARRAY);
			response.playerList = new Array<Player>();
			for (String ps : playerListStr) {
				String []playerInfo = ps.split(Constant.SEPERATOR_ELEMENT);
				Player pd = new Player();
				SamPlayerExtra ed = new SamPlayerExtra();
				pd.setExtras(ed);
				// The player is added before its fields are filled; the list holds the same
				// object, so the later assignments still show in it.
				response.playerList.add(pd);
				pd.id = Util.toLongNotNull(playerInfo[0]);
				pd.name = playerInfo[1];
				pd.money = Util.toLongNotNull(playerInfo[2]);
				// A flag of "1" at position 4 marks a waiting player and any other value counts as
				// playing; position 3 is not read.
				pd.state = "1".equalsIgnoreCase(playerInfo[4]) ? Player.State.WAIT : Player.State.PLAY; 
				// Only the player whose id equals samPlayerId is marked as having declared Sam.
				ed.isBaoSam = response.samPlayerId == pd.id;
				ed.samNumHand = Util.toIntegerNotNull(playerInfo[5]);
			}
		} else {
			String []value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			response.error = value[0];
		}
		
		return response;
	}

}
