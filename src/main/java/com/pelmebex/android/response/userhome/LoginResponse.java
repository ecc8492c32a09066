/*
 * Parses a login reply into a new Player in self and also copies the event and mail flags into the
 * shared Tracker player, so they outlive this response. Optional trailing elements set the
 * phone-dialog flag, a zone that marks a repeated login, and a match id. Each successful parse
 * clears the Tracker fast-login flag and resets GameMain.isTkFB to 0. On failure the raw content
 * becomes the error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class LoginResponse extends IResponse {
	public Player self;
	ErrorResponse s;
	/**
	 * Stays 0 unless the reply has a tenth element.
	 */
	public long matchid=0;
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		LoginResponse r = new LoginResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if(r.statusCode){

			String[] values = content.split(Constant.SEPERATOR_ELEMENT);

			r.self = new Player();
			r.self.id = Util.toLongNotNull(values[0]);
			r.self.money = Util.toLongNotNull(values[1]);
			r.self.exp = Util.toLongNotNull(values[2]);
			r.self.chkEvent = Util.toBooleanNotNull(values[3]);
			r.self.checkMail = Util.toBooleanNotNull(values[4]);
			r.self.alertMailContent = values.length<6?"":values[5];
			
			// reset player info in tracker
			Tracker.getInstance().self.chkEvent = Util.toBooleanNotNull(values[3]);
			Tracker.getInstance().self.checkMail = Util.toBooleanNotNull(values[4]);
			Tracker.getInstance().self.alertMailContent = values.length<6?"":values[5];
			Tracker.getInstance().self.alertMailTitle = values.length<7?"":values[6];
			if(values.length > 7) {
				Tracker.getInstance().self.isShowPhoneDialog = "1".equalsIgnoreCase(values[7]);
			}
			// Index 8 is a zone number looked up through AssetHelper. For example, nine elements
			// set islogAgain to 1 and eight set it to 0.
			if(values.length > 8) {
				GameMain.islogAgain = 1;
				Tracker.getInstance().zone = AssetHelper.getInstance().getZone(Util.toIntegerNotNull(values[8]));
			}
			else 
				GameMain.islogAgain = 0;
			
			if(values.length > 9) r.matchid = Util.toLongNotNull(values[9]);
						
			Tracker.getInstance().self.isFastLogin = false;
			GameMain.isTkFB = 0;

		} else 
			r.error = content;

		return r;
	}

}
