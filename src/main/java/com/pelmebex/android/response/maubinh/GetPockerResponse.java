/*
 * Parses the dealt-hand reply. The first element field becomes the card list, and the second, in
 * milliseconds, becomes a timeout in seconds. On failure the whole params string is kept as the
 * error.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse {

	public Array<Card>	cardDataList;
	public int timeout;

	@Override
	public IResponse parse(String id, boolean status, String params) {
		GetPockerResponse r = new GetPockerResponse();
		r.messageId = id;
		r.statusCode = status;
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_ELEMENT);
			r.cardDataList = Util.parseCard(value[0]);
			// Integer division truncates before 5 is subtracted: 30500 ms gives 30 - 5 = 25, and
			// anything under 6000 ms gives 0 or less.
			r.timeout = (int) (Util.toLongNotNull(value[1]) / 1000) - 5;
		} else {
			r.error = params;
		}
		return r;
	}

}
