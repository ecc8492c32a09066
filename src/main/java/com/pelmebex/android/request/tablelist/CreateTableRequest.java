/*
 * Packs settings for a new table into a message with prefix 1100. Three constructors fill
 * different subsets of the fields. The two shorter ones leave table index and room id at 0, and
 * takenMoney stays 0 unless the two-argument money constructor sets it.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class CreateTableRequest implements IRequest {

	private int mTableIndex;
	private int mRoomId;
	private long mMinMoney;
	private long takenMoney;

	public CreateTableRequest(int tableIndex, int roomId, long minMoney) {
		this.mTableIndex = tableIndex;
		this.mRoomId = roomId;
		this.mMinMoney = minMoney;
	}
	
	public CreateTableRequest(long minMoney) {
		this.mTableIndex = 0;
		this.mRoomId = 0;
		this.mMinMoney = minMoney;
	}
	
	
	public CreateTableRequest(long minMoney, long takenMoney) {
		this.mTableIndex = 0;
		this.mRoomId = 0;
		this.mMinMoney = minMoney;
		this.takenMoney = takenMoney;
	}

	@Override
	public ValueObject pack() {
		StringBuilder builder = new StringBuilder();
		builder.append(1100);
		builder.append(Constant.SEPERATOR_N4);
		builder.append(mTableIndex);
		builder.append(Constant.SEPERATOR_ELEMENT);
		builder.append(mRoomId);
		builder.append(Constant.SEPERATOR_ELEMENT);
		builder.append(mMinMoney);
		
		// A takenMoney of 0 or less leaves the field out entirely. For example, minMoney 1000 with
		// takenMoney 5000 gives 1100, N4, 0, 0, 1000, 5000 joined by element separators, while
		// takenMoney 0 stops after 1000.
		if (takenMoney > 0){
			builder.append(Constant.SEPERATOR_ELEMENT);
			builder.append(takenMoney);
		}
		return new ValueObject(builder.toString());
	}
}
