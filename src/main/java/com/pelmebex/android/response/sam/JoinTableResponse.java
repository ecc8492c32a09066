/*
 * Parses a join-table reply into table settings and a list of seated players for the Sam game. The
 * data has two sections split by SEPERATOR_DIFF_ARRAY: a game-info record and a player array whose
 * entries are element records. Every player gets its own SamPlayerExtra, and trailing optional
 * fields are read only when a record is long enough to hold them.
 */
package com.pelmebex.android.response.sam;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.sam.SamPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends com.pelmebex.android.response.demla.JoinTableResponse {

	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		JoinTableResponse response = new JoinTableResponse();
		response.messageId = messageId;
		response.statusCode = result;
		if (result) {
			// value[0] holds the game-info record and value[1] the player array.
			String []value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			String []gameInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			response.tableId = Util.toLongNotNull(gameInfo[0]);
			response.minMoney = Util.toLongNotNull(gameInfo[1]);
			//playing
			response.isPlaying = "1".equalsIgnoreCase(gameInfo[2]); 
			response.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
			// Fields from position 4 on are optional and each is read only if the record reaches
			// it, so a five-field record sets nameId but leaves index, dutyType and
			// currentTurnPlayerId at their defaults.
			if (gameInfo.length > 4) {
				response.nameId = Util.toIntegerNotNull(gameInfo[4]);
			}

			if (gameInfo.length > 5) {
				response.index = Util.toIntegerNotNull(gameInfo[5]);
			}
			
			if (gameInfo.length > 8) {
				response.currentTurnPlayerId = Util.toLongNotNull(gameInfo[8]);
			}
			
			if (gameInfo.length > 7) {
				response.dutyType = Util.toIntegerNotNull(gameInfo[7]);
			}
			
			// Turned cards appear only in records of ten or more fields, and the parsed list is
			// then passed through Util.convertToCardTLMN.
			if (gameInfo.length > 9) {
				//sam
				response.turnedCardList = Util.parseCard(gameInfo[9]);
				Util.convertToCardTLMN(response.turnedCardList);
			}
			
			String []playerStr = value[1].split(Constant.SEPERATOR_ARRAY);
			response.playerList = new Array<Player>();
			int i = 0;
			for (String ps : playerStr) {
				String []playerParam = ps.split(Constant.SEPERATOR_ELEMENT);
				Player pd = new Player();
				SamPlayerExtra ed = new SamPlayerExtra();
				pd.setExtras(ed);
				pd.id = Util.toLongNotNull(playerParam[0]);
				pd.name = playerParam[1];
				pd.money = Util.toLongNotNull(playerParam[3]);
				// The first player in the array is taken as table master and every later one is
				// not.
				if (i == 0) {
					pd.isMaster = true;
				} else {
					pd.isMaster = false;
				}
				i++;
				boolean isReady = "1".equalsIgnoreCase(playerParam[4]);
				boolean isObsever = "1".equalsIgnoreCase(playerParam[5]);
				// Observers and the local player start in WAIT, while others are PLAY during a
				// game, or else READY or WAIT by their ready flag.
				if (isObsever || pd.id == Tracker.getInstance().self.id) {
					pd.state = Player.State.WAIT;
				} else {
					if (response.isPlaying) {
						pd.state = Player.State.PLAY;
					} else {
						if (isReady) {
							pd.state = Player.State.READY;
						} else {
							pd.state = Player.State.WAIT;
						}
					}
				}
				
				// The hand size at position 7 is stored only while a game is running.
				if (playerParam.length > 7 && response.isPlaying) {
					ed.numHand = Util.toIntegerNotNull(playerParam[7]);
				}
				
				response.playerList.add(pd);
			}
		} else {
			// On failure the first section of the data is kept as the error text.
			String []value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			response.error = value[0];
		}
		
		return response;
	}
}
