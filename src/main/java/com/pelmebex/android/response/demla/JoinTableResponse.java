/*
 * Parses the join-table reply into a new JoinTableResponse. Game info fields after the first four
 * are read only when present. Each player entry becomes a Player with a DemLaPlayerExtra, a state
 * derived from its observer and ready flags and the table's playing flag, and a master mark for
 * the first entry. On failure only the text before the first section separator becomes the error.
 */
package com.pelmebex.android.response.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {
	public Array<Card> turnedCardList;
	public boolean isHiddenCard;
	public int dutyType;//1 duixe, 2 tho tro, 3 bao sam
	public long currentTurnPlayerId;

	/**
	 * the value is formated by:
	 * game info + seperator + list 1st player + array...
	 * game info: 
	 * 		1. tableId 
	 * 		2. minBoardMoney 
	 * 		3. gameState 
	 * 		4. capacity (size of map for layout) 
	 * 		5. game name id 
	 * 		6. player index 
	 * 		7. is hidden card 
	 * 		8. dut 
	 * 		9. current turn player id
	 * 		10. current card on board
	 * playerinfo:
	 * 		1. id 
	 * 		2. name 
	 * 		3. ava 
	 * 		4. money 
	 * 		5. isReady 
	 * 		6. isObserver 
	 * 		8. numhand
	 */
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		JoinTableResponse response = new JoinTableResponse();
		response.messageId = messageId;
		response.statusCode = statusCode;
		if(statusCode){
			String[] datawrap = value.split(Constant.SEPERATOR_DIFF_ARRAY);
			String gameInfoStr = datawrap[0];
			String[] gameInfo = gameInfoStr.split(Constant.SEPERATOR_ELEMENT);
			response.tableId = Util.toLongNotNull(gameInfo[0]);
			response.minMoney = Util.toLongNotNull(gameInfo[1]);
			response.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
			response.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
			// Each optional field is guarded by the array length, so shorter game info leaves
			// later fields at their defaults; for example, 7 elements set nameId, index and
			// isHiddenCard but not dutyType.
			if(gameInfo.length > 4){
				response.nameId = Util.toIntegerNotNull(gameInfo[4]);
			}
			if(gameInfo.length > 5){
				response.index = Util.toIntegerNotNull(gameInfo[5]);
			}
			if(gameInfo.length > 6){
				response.isHiddenCard = "1".equalsIgnoreCase(gameInfo[6]);
			}
			if(gameInfo.length > 7){
				response.dutyType = Util.toIntegerNotNull(gameInfo[7]);
			}
			if(gameInfo.length > 8){
				response.currentTurnPlayerId = Util.toLongNotNull(gameInfo[8]);
			}
			if(gameInfo.length > 9){
				response.turnedCardList =  Util.parseCard(gameInfo[9]);
				Util.convertToCardTLMN(response.turnedCardList);
			}
			
			String playerListStr = datawrap[1];
			String arrPlayer[] = playerListStr.split(Constant.SEPERATOR_ARRAY);
			response.playerList = new Array<Player>();
			// i counts entries so that only the entry at i == 0 is marked master.
			int i = 0;
			for(String onePlayerStr : arrPlayer){
				String[] playerInfo = onePlayerStr.split(Constant.SEPERATOR_ELEMENT);
				
				Player player = new Player();
				DemLaPlayerExtra extras = new DemLaPlayerExtra();
				player.setExtras(extras);
				
				player.id = Util.toLongNotNull(playerInfo[0]);
				player.name = playerInfo[1];
				// Element 2 is skipped and money is read from element 3.
				player.money = Util.toLongNotNull(playerInfo[3]);
				if(i == 0){
					player.isMaster = true;
				} else {
					player.isMaster = false;
				}
				boolean isReady = "1".equalsIgnoreCase(playerInfo[4]);
				boolean isOvser = "1".equalsIgnoreCase(playerInfo[5]);
				//check ready
				if(isOvser || player.id == Tracker.getInstance().self.id){
					player.state = Player.State.WAIT;
				} else if(response.isPlaying){
					player.state = Player.State.PLAY;
				} else if(isReady){
					player.state = Player.State.READY;
				} else {
					player.state = Player.State.WAIT;
				}
				// The hand count is read only while playing and only when the entry has at least
				// eight elements; otherwise numHand keeps its default.
				if(playerInfo.length > 7 && response.isPlaying){
					extras.numHand = Util.toIntegerNotNull(playerInfo[7]);
				}
				response.playerList.add(player);
				i++;
			}
		} else {
			String[] str = value.split(Constant.SEPERATOR_DIFF_ARRAY);
			response.error = str[0];
		}
		return response;
	}
}
