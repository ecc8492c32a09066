/*
 * Parses the dealt-hand message. Element 0 is the starting player's id, element 1 is this player's
 * own cards, and an optional element 2 is a timeout in milliseconds. On failure the raw text
 * becomes the error.
 */
package com.pelmebex.android.response.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse{
	public Array<Card> selfCardList;
	public long beginPlayerId;
	public int dutyType;// 0 default, 1 duixe, 2 tho tro, 3 bao sam
	public int baoSamTimeout;//timeout turn to use Bao Sam dut in _second_
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		GetPockerResponse response = new GetPockerResponse();
		response.messageId = messageId;
		response.statusCode = statusCode;
		if(statusCode){
			String[] str = value.split(Constant.SEPERATOR_ELEMENT);
			response.beginPlayerId = Util.toLongNotNull(str[0]);
			response.selfCardList = Util.parseCard(str[1]);
			Util.convertToCardTLMN(response.selfCardList);
			
			if(str.length > 2){
				// Integer division drops the remainder: 4500 ms gives 4 seconds.
				response.baoSamTimeout = (int)(Util.toLongNotNull(str[2])/1000);
			}
		} else {
			response.error = value;
		}
		return response;
	}
}
