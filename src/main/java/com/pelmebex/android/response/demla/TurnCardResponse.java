package com.pelmebex.android.response.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class TurnCardResponse extends IResponse{
	public long prevPlayerId;// player who have the card kicked off on the board
	public long currPlayerId;// who take turn to kick off the card
	public boolean isSkip;// the turn is skipped or not
	public Array<Card> turnedCardList;// the card kicked off on the board
	public boolean isDoneDuty;// for curent dut who have all hand took off after the kick turn
	public boolean isNewRound;
	/**
	 * -2 marks fight fields the message did not carry; all stay -2 with six or fewer elements, and
	 * the pre fields stay -2 unless [9] is "1".
	 */
	public long beFightenPlayerId = -2L, fightenPlayerId = -2L, preBeFightenPlayerId = -2L, fightenMoney = -2L, preFightenMoney = -2L;
	
	/**
	 * prevPlayerId, currPlayerId, cards, doneDut, skip, newRound, then optional fight info
	 */
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		TurnCardResponse response = new TurnCardResponse();
		response.messageId = messageId;
		response.statusCode = statusCode;
		if(statusCode){
			String[] str = value.split(Constant.SEPERATOR_ELEMENT);
			response.isSkip = "1".equalsIgnoreCase(str[4]);
			response.prevPlayerId = Util.toLongNotNull(str[0]);
			response.currPlayerId = Util.toLongNotNull(str[1]);
			response.isNewRound = "1".equalsIgnoreCase(str[5]);
			response.isDoneDuty = "1".equalsIgnoreCase(str[3]);
			// On a skip, element [2] is ignored and turnedCardList stays null.
			if(!response.isSkip){
				response.turnedCardList = Util.parseCard(str[2]);
				Util.convertToCardTLMN(response.turnedCardList);
			}
			// Fight info needs elements [6] to [9], plus [10] and [11] when [9] is "1".
			if(str.length > 6){
				response.beFightenPlayerId = Util.toLongNotNull(str[6]);
				response.fightenPlayerId = Util.toLongNotNull(str[7]);
				response.fightenMoney = Util.toLongNotNull(str[8]);
				
				boolean isPreChongNhau = "1".equalsIgnoreCase(str[9]);
				if(isPreChongNhau){
					response.preBeFightenPlayerId = Util.toLongNotNull(str[10]);
					response.preFightenMoney = Util.toLongNotNull(str[11]);
				}
			}
		} else {
			response.error = value;
		}
		return response;
	}
}
