/*
 * Builds a two-group message with no zone. The first group is 1, name, id and password hash; after
 * SEPERATOR_DIFF_ARRAY come the fixed values 1 and 7 and the versionCode read from ConfigManager
 * at pack time.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class HomeReconnectionRequest implements IRequest {

	private String name;
	//Pass is already md5
	private String passInMd5;
	private long id;

	/**
	 * Arguments arrive as id, name, pass but are packed name before id;
	 * TableListReconnectionRequest uses 21 instead of 1 and appends zoneId.
	 */
	public HomeReconnectionRequest(long id, String name, String passInMd5){
		this.name = name;
		this.id = id;
		this.passInMd5 = passInMd5;
	}

	// 3]1|name|id|pass^1|7|versionCode
	@Override
	public ValueObject pack() {		
		return new ValueObject("3" + Constant.SEPERATOR_N4
				+ "1" + Constant.SEPERATOR_ELEMENT
				+ name + Constant.SEPERATOR_ELEMENT
				+ id + Constant.SEPERATOR_ELEMENT
				+ passInMd5 + Constant.SEPERATOR_DIFF_ARRAY
				+ "1" + Constant.SEPERATOR_ELEMENT
				+ "7" + Constant.SEPERATOR_ELEMENT
				+ ConfigManager.getInstance().getCoreData().versionCode);	
	}
}
