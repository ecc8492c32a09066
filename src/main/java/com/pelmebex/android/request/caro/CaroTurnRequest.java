/*
 * Packs one move as "1104", then SEPERATOR_N4, then zone id, match id, x and y joined by
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.caro;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class CaroTurnRequest implements IRequest {
	private int zoneId;
	private long matchId;
	private int x;
	private int y;

	public CaroTurnRequest(int zoneId, long matchId, int x, int y) {
		this.zoneId = zoneId;
		this.matchId = matchId;
		this.x = x;
		this.y = y;
	}

	@Override
	public ValueObject pack() {
		
		// The element order is fixed as zone, match, x, y, so swapping x and y here would send a
		// different cell.
		return new ValueObject("1104" + Constant.SEPERATOR_N4 + zoneId + Constant.SEPERATOR_ELEMENT + matchId + Constant.SEPERATOR_ELEMENT + x + Constant.SEPERATOR_ELEMENT + y);
	}
}
