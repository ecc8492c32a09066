/*
 * Parses a deal message for the local player: a SEPERATOR_ELEMENT list holding the first player's
 * id, the own card string, diem and timeC. A fresh instance is returned, with statusCode copied
 * only on success.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse {
	public int diem;
	public int timeC;
	public long player_first;
	public Array<Card> selfCardList;

	public GetPockerResponse() {
	}
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		GetPockerResponse result = new GetPockerResponse();
		if (statusCode){
			result.statusCode = statusCode;
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			result.player_first = Util.toLongNotNull(values[0]);
			SmartLogger.getInstance().error(this,"\n\n00000to " + values[1] +" 00000000\n\n");
			// With an empty card string, selfCardList stays null and diem stays 0, yet timeC is
			// still read from field 3.
			if (values[1].length() > 0){
				result.selfCardList = Util.parseCard(values[1]);
				result.diem = Util.toIntegerNotNull(values[2]);
				Util.printCardList(result.selfCardList);
			}
			result.timeC = Util.toIntegerNotNull(values[3]);
		}
		return result;
	}

}
