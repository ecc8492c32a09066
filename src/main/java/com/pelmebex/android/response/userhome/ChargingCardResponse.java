/*
 * Builds a card top-up response that keeps the raw reply text in contentReg whatever the status.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;

public class ChargingCardResponse extends IResponse {
	public String contentReg;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ChargingCardResponse result = new ChargingCardResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		// On success it also reports a purchase through GameMain.extendAction, when that is set,
		// using the recharge amount and id of the Tracker's current player; a failure reports
		// nothing.
		if (statusCode) {
			if (content != null) {
				result.contentReg = content;
			}
			//Tracking
			if(GameMain.extendAction!=null)
				GameMain.extendAction.AppsFlyerPurchase(Tracker.getInstance().self.moneyRecharge,"Card",Tracker.getInstance().self.id+"");
		}else{
			if (content != null) {
				result.contentReg = content;
			}
		}

		return result;
	}
}
