/*
 * Parses the reconnection reply into a new ReconnectionResponse holding table state, this player's
 * own cards, the last cards played and the player list. Table info is split first, then the player
 * section, where each Player gets a DemLaPlayerExtra and a state derived from its flags. On
 * failure the text before the first element separator becomes the error.
 */
package com.pelmebex.android.response.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse{
	public int dutyType;
	public Array<Card> selfCardList;
	public boolean isNewRound;
	public Array<Card> lastTurnedCardList;
	
	/**
	 * Game info; seperator; Player list
	 */
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		ReconnectionResponse response = new ReconnectionResponse();
		response.statusCode = statusCode;
		response.messageId = messageId;
		if(statusCode){
			//split to string of list game info and player board
			String datawrap[] = value.split(Constant.SEPERATOR_DIFF_ARRAY);
			//split from string of game info to array
			String tableInfoStr = datawrap[0];
			// Table info elements after the first three are optional and read only when present.
			String tableInfo[] = tableInfoStr.split(Constant.SEPERATOR_ELEMENT);
			// Elements 0 to 2 are read without a guard, so the table info needs at least three
			// elements; tableId comes later, from index 8 when present.
			response.isPlaying = "1".equals(tableInfo[2]);
			response.minMoney = Util.toLongNotNull(tableInfo[0]);
			response.index = Util.toIntegerNotNull(tableInfo[1]);
			if(tableInfo.length > 8){
				response.tableId = Util.toLongNotNull(tableInfo[8]);
			}
			if(tableInfo.length > 4){
				response.dutyType = Util.toIntegerNotNull(tableInfo[4]);
			}
			if(tableInfo.length > 6){
				// "0" marks a fresh round with nothing on the board; any other value is parsed as
				// the last played cards.
				boolean isStart = "0".equalsIgnoreCase(tableInfo[6]);
				if(isStart){
					response.isNewRound = true;
				} else {
					response.lastTurnedCardList = Util.parseCard(tableInfo[6]);
					Util.convertToCardTLMN(response.lastTurnedCardList);
					response.isNewRound = false;
				}
			}
			if(tableInfo.length > 5){
				response.currPlayerId = Util.toLongNotNull(tableInfo[5]);
			}
			// The literal text "null" means there are no own cards, and selfCardList stays null.
			if(tableInfo.length > 7 && !tableInfo[7].equals("null")){
				response.selfCardList = Util.parseCard(tableInfo[7]);
				Util.convertToCardTLMN(response.selfCardList);
			}
			response.playerList = new Array<Player>();
			//split from string of player board to array
			String playerStrList = datawrap[1];
			String[] playerStrIntf = playerStrList.split(Constant.SEPERATOR_ARRAY);
			for(int i = 0; i < playerStrIntf.length; i++){
				//split from string of player info to array
				String[] playerInfoStrList = playerStrIntf[i].split(Constant.SEPERATOR_ELEMENT);
				Player player = new Player();
				
				// The player is added to the list before its fields are set, and the same object
				// is filled in below.
				response.playerList.add(player);
				
				DemLaPlayerExtra extras = new DemLaPlayerExtra();
				player.setExtras(extras);
				
				player.id = Util.toLongNotNull(playerInfoStrList[0]);
				player.name = playerInfoStrList[1];
				player.money = Util.toLongNotNull(playerInfoStrList[3]);
				boolean isReady = "1".equals(playerInfoStrList[4]);
				boolean isOvser = "1".equals(playerInfoStrList[5]);
				
				//check ready
				if(isOvser){
					player.state = Player.State.WAIT;
				} else if(response.isPlaying){
					player.state = Player.State.PLAY;
				} else if(isReady){
					player.state = Player.State.READY;
				} else {
					player.state = Player.State.WAIT;
				}
				// Only the first entry is set as master; the others keep isMaster's default.
				if(i == 0){
					player.isMaster = true;
				}
				// numHand is read whenever an eighth element exists, whether or not the table is
				// playing.
				if(playerInfoStrList.length > 7){
					extras.numHand = Util.toIntegerNotNull(playerInfoStrList[7]);
				}
			}
			
		} else {			
			response.error = value.split(Constant.SEPERATOR_ELEMENT)[0];
		}
		return response;
	}
}
