/*
 * Parses a successful Google sign-in reply into a fresh Player held in self. Only the group before
 * the first different-array separator is read, and its elements are, in order, id, name, money,
 * password hash, exp and an active flag. On failure the raw content becomes the error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GoogleLoginResponse extends IResponse {
	public Player self;
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		// content carries the password hash, so it is not logged
		SmartLogger.getInstance().info(this, "msgId = " + messageId);
		GoogleLoginResponse r = new GoogleLoginResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if(r.statusCode){

			String[] content1 = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] values = content1[0].split(Constant.SEPERATOR_ELEMENT);

			r.self = new Player();
			r.self.id = Util.toLongNotNull(values[0]);
			r.self.name = values[1];
			SmartLogger.getInstance().info(this, "msss"+ values[1] );
			r.self.money = Util.toLongNotNull(values[2]);
			// Stored as received; values needs at least six elements, or the indexing below
			// throws.
			r.self.passInMd5 = values[3];
			r.self.exp = Util.toLongNotNull(values[4]);
			r.self.isActive = Util.toBooleanNotNull(values[5]);
		} else 
			r.error = content;
		
		return r;
	}

}
