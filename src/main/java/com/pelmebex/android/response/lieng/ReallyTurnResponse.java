/*
 * Parses a turn broadcast of eight SEPERATOR_ELEMENT fields. Field i goes to the i-th of
 * playerAction, tothem, tientheo, luachon, tongtien, tongtienall, nextplayer and tiendetheo. Only
 * luachon is an int; the others are longs. selfCardList is never set here. A failed status yields
 * an instance with only statusCode and messageId.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReallyTurnResponse extends IResponse {
	public long playerAction;
	public long tothem;
	public long tientheo;
	public int luachon;
	public long tongtien;
	public long tongtienall;
	public long nextplayer;
	public long tiendetheo;
	public Array<Card> selfCardList;

	public ReallyTurnResponse() {
	}
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		ReallyTurnResponse result = new ReallyTurnResponse();
		result.statusCode = statusCode;
		result.messageId = messageId;
		if (statusCode){
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			result.playerAction = Util.toLongNotNull(values[0]);
			result.tothem = Util.toLongNotNull(values[1]);
			result.tientheo = Util.toLongNotNull(values[2]);
			result.luachon = Util.toIntegerNotNull(values[3]);
			result.tongtien = Util.toLongNotNull(values[4]);
			result.tongtienall = Util.toLongNotNull(values[5]);
			result.nextplayer = Util.toLongNotNull(values[6]);
			result.tiendetheo =Util.toLongNotNull(values[7]);
		}
		return result;
	}

}
