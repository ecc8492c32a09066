/*
 * Sends a zone id as the single field after the 1246 prefix; the zone is fixed at construction and
 * the string is rebuilt on each pack call.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class FastPlayRequest implements IRequest {

	private int mZoneId;

	public FastPlayRequest(int zoneId) {

		mZoneId = zoneId;
	}

	@Override
	public ValueObject pack() {
		return new ValueObject("1246" + Constant.SEPERATOR_N4
				+ mZoneId);
	}
}
