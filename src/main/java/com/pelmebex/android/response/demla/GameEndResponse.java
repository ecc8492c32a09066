/*
 * Parses the game-end message into a new GameEndResponse. The first section gives the winner, the
 * win type, the new master id and optional turned cards. The second section becomes one Player per
 * entry, and each Player gets a DemLaPlayerExtra holding its cards. A third section holds fight
 * ids and money and is read only for a negative win value. When statusCode is false, nothing is
 * read and every field keeps its default.
 */
package com.pelmebex.android.response.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

/**
 * Response str format (parts separated by Constant.SEPERATOR_DIFF_ARRAY):<br/>
 * 1. game result info (winner id, win type value, ...)<br/>
 * 2. player results separated by Constant.SEPERATOR_ARRAY<br/>
 * 3. fight info, present only when the win type value is less than zero<br/>
 */
public class GameEndResponse extends IGameEndResponse{
	public long fightenId, beFightenId, fightenMoney, preFightenId, preFightenMoney;
	public Array<Card> turnedCardList;//danh sach la bai cua nguoi an, them vao cho tong mau binh
	public long winPlayerId;
	public int winType;//1 win, 0 draw, -1 fight others
	public boolean isDutyComplete;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		// A new instance is filled and returned, so the fields of the object parse is called on
		// stay unchanged.
		GameEndResponse response = new GameEndResponse();
		response.messageId = messageId;
		response.statusCode = statusCode;
		if(statusCode){
			String[] datawrap = value.split(Constant.SEPERATOR_DIFF_ARRAY);
			String infoStr = datawrap[0];
			String[] info = infoStr.split(Constant.SEPERATOR_ELEMENT);
			response.winPlayerId = Util.toLongNotNull(info[0]);
			int value1 = Util.toIntegerNotNull(info[1]);
			SmartLogger.getInstance().info(this, "win type value: "+value1);
			// Only the sign of the raw value is kept: 5 becomes 1, -3 becomes -1 and 0 stays 0.
			if(value1 > 0){
				response.winType = 1;
			} else if(value1 < 0){
				response.winType = -1;
				// Fight info is read only when there are exactly three sections; with two sections
				// the fight fields stay 0.
				boolean isFight = (datawrap.length == 3);
				if(isFight){
					String[] sub = datawrap[2].split(Constant.SEPERATOR_ELEMENT);
					response.beFightenId = Util.toLongNotNull(sub[0]);
					response.fightenId = Util.toLongNotNull(sub[1]);
					response.fightenMoney = Util.toLongNotNull(sub[2]);
					// When the fourth fight element is "1", elements 4 and 5 give the earlier
					// fight's id and money; otherwise those stay 0.
					boolean state = "1".equalsIgnoreCase(sub[3]);//truoc do co danh nhau
					if(state){
						response.preFightenId = Util.toLongNotNull(sub[4]);
						response.preFightenMoney = Util.toLongNotNull(sub[5]);
					}
				}
			} else {
				response.winType = 0;
			}
			// The info count picks the layout. With 3 elements the master id is at index 2. With
			// 5, the cards are at 3 and the master id at 4. With more than 5, a duty flag at 3
			// moves the cards to 4 and the master id to 5. With 4 elements newMasterId is not set.
			if(info.length == 3){
				response.newMasterId = Util.toLongNotNull(info[2]);
			}
			if(info.length == 5){
				//thanh binh ngay tu luc chia bai
				if(info[3].length() > 0){
					response.turnedCardList = Util.parseCard(info[3]);
					Util.convertToCardTLMN(response.turnedCardList);
				}
				response.newMasterId = Util.toLongNotNull(info[4]);
			}
			if(info.length > 5){
				//isTrang-listHand-masterId
				response.isDutyComplete = "1".equalsIgnoreCase(info[3]);
				if(info[4].length() > 0){
					response.turnedCardList = Util.parseCard(info[4]);
					Util.convertToCardTLMN(response.turnedCardList);
				}
				response.newMasterId = Util.toLongNotNull(info[5]);
				SmartLogger.getInstance().info(this, "new master id from server: "+response.newMasterId);
			}
			
			String playerStr = datawrap[1];
			String arrPlayer[] = playerStr.split(Constant.SEPERATOR_ARRAY);
			response.playerList = new Array<Player>();
			for(String onePlayerStr : arrPlayer){
				String[] playerInfo = onePlayerStr.split(Constant.SEPERATOR_ELEMENT);
				
				Player player = new Player();
				DemLaPlayerExtra extras = new DemLaPlayerExtra();
				player.setExtras(extras);
				
				player.id = Util.toLongNotNull(playerInfo[0]);
				player.resultMoney = Util.toLongNotNull(playerInfo[1]);
				
				// Element 2 of each player entry is skipped, and the card text is at element 3.
				extras.cardList = Util.parseCard(playerInfo[3]);
				
				player.isOut = "1".equalsIgnoreCase(playerInfo[4]);
				player.isBankrupt = "1".equalsIgnoreCase(playerInfo[5]);
				
				Util.convertToCardTLMN(extras.cardList);
				response.playerList.add(player);
			}
		}
		return response;
	}
}
