/*
 * Builds a two-group message. The first group holds 21, name, id, password hash and zone id. After
 * SEPERATOR_DIFF_ARRAY, a second group carries two fixed values and the app version code.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class TableListReconnectionRequest implements IRequest {

	private String name;
	//Pass is already md5
	private String passInMd5;
	private long id;
	private int zoneId;

	public TableListReconnectionRequest(long id, String name, String passInMd5, int zoneId){
		this.name = name;
		this.passInMd5 = passInMd5;
		this.id = id;
		this.zoneId = zoneId;
	}

	// 3]21|name|id|pass|zoneId^1|7|versionCode
	@Override
	public ValueObject pack() {		
		// The password is inserted exactly as given, with no hashing here. versionCode is read
		// from the ConfigManager singleton each time pack runs, not at construction.
		return new ValueObject("3" + Constant.SEPERATOR_N4
				+ "21" + Constant.SEPERATOR_ELEMENT
				+ name + Constant.SEPERATOR_ELEMENT
				+ id + Constant.SEPERATOR_ELEMENT
				+ passInMd5 + Constant.SEPERATOR_ELEMENT
				+ zoneId + Constant.SEPERATOR_DIFF_ARRAY
				+ "1" + Constant.SEPERATOR_ELEMENT
				+ "7" + Constant.SEPERATOR_ELEMENT
				+ ConfigManager.getInstance().getCoreData().versionCode);	
	}
}
