/*
 * Parses a bao mau binh reply into a new BaoMauBinhResponse. On success it reads a player id and a
 * case type from element-separated fields. On failure it keeps the first diff-array-separated
 * segment as the error.
 */
package com.pelmebex.android.response.maubinh;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class BaoMauBinhResponse extends IResponse {
	
	public boolean isBaoBinh;
	public long playerId;
	public int caseType;
	public int totalChi;
	
	@Override
	public IResponse parse(String id, boolean status, String params) {
		// parse fills and returns a fresh instance instead of this one, so the receiver only acts
		// as a factory.
		BaoMauBinhResponse r = new BaoMauBinhResponse();
		r.messageId = id;
		r.statusCode = status;
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_ELEMENT);
			r.playerId = Util.toLongNotNull(value[0]);
			r.caseType = Util.toIntegerNotNull(value[1]);
		} else {
			r.error = params.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	
	}

}
