/*
 * Packs a rejoin request as "3", then SEPERATOR_N4, then "4" and the player's name and id, the
 * table, zone and room ids. SEPERATOR_DIFF_ARRAY then starts a second group of "1", "7" and the
 * app version code.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class InGameReconnectionRequest implements IRequest {

	private int zoneId;
	private int roomId;
	private long tableId;
	private long selfId;
	private String selfName;

	public InGameReconnectionRequest(int zoneId, int roomId, long tableId, long selfId, String selfName) {
		this.zoneId = zoneId;
		this.roomId = roomId;
		this.tableId = tableId;
		this.selfId = selfId;
		this.selfName = selfName;
	}

	@Override
	public ValueObject pack() {
		
		// versionCode is read from ConfigManager each time pack runs, not at construction, so it
		// reflects the config at send time. The first group's order is name, self id, table, zone,
		// room, which differs from the constructor's order.
		return new ValueObject("3" 
				+ Constant.SEPERATOR_N4 
				+ "4" 
				+ Constant.SEPERATOR_ELEMENT 
				+ selfName 
				+ Constant.SEPERATOR_ELEMENT 
				+ selfId 
				+ Constant.SEPERATOR_ELEMENT 
				+ tableId 
				+ Constant.SEPERATOR_ELEMENT 
				+ zoneId 
				+ Constant.SEPERATOR_ELEMENT 
				+ roomId 
				+ Constant.SEPERATOR_DIFF_ARRAY
				+ "1"  
				+ Constant.SEPERATOR_ELEMENT 
				+ "7"  
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getCoreData().versionCode);
	}
}
