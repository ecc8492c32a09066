/*
 * Parses a ready-state change for one player: the id comes first, then a flag where "1", ignoring
 * case, means ready.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class PlayerReadyResponse extends IResponse {

	/**
	 * Keeps -2 unless a successful reply sets it.
	 */
	public long id = -2;
	public boolean isReady;
	
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		PlayerReadyResponse r = new PlayerReadyResponse();
		r.messageId = msgId;
		r.statusCode = status;
		if (status) {
			String[] info = content.split(Constant.SEPERATOR_ELEMENT);
			r.id = Util.toLongNotNull(info[0]);
			r.isReady = "1".equalsIgnoreCase(info[1]);
		} else {
			// On failure the whole content is kept as the error.
			r.error = content;
		}
		return r;
	}

}
