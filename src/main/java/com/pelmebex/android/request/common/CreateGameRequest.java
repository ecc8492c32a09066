/*
 * Packs a new-table request as "1100", then SEPERATOR_N4, then six elements joined by
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class CreateGameRequest implements IRequest {
	private int tableName;
	private long money;
	private int capacity;
	private int levelId;

	public CreateGameRequest(int tableName, long money,  int capacity, int levelId) {
		this.tableName = tableName;
		this.money = money;
		this.capacity = capacity;
		this.levelId = levelId;
	}

	@Override
	public ValueObject pack() {
		
		// Two fixed "0" elements come first. After them, money is written before tableName, even
		// though the constructor takes tableName first. tableName is an int, so it is written as a
		// number. For example, (3, 1000, 4, 2) packs as 1100, sep, 0, sep, 0, sep, 1000, sep, 3,
		// sep, 4, sep, 2.
		return new ValueObject("1100" + Constant.SEPERATOR_N4 + "0" + Constant.SEPERATOR_ELEMENT + "0" + Constant.SEPERATOR_ELEMENT + money + Constant.SEPERATOR_ELEMENT + tableName + Constant.SEPERATOR_ELEMENT + capacity + Constant.SEPERATOR_ELEMENT + levelId);
	}
}
