/*
 * Parses a quick-login reply into a new Player. As a side effect it copies several flags onto the
 * Tracker singleton's current player and sets GameMain state. Fields 0 to 7 are required; later
 * fields are optional, and the array length tests whether they are present.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class FastLoginResponse extends IResponse {
    public Player self;
    public long matchid;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String content) {
        SmartLogger.getInstance().info(this, "msgId = " + messageId + " with content : " + content);
        FastLoginResponse result = new FastLoginResponse();
        result.messageId = messageId;
        result.statusCode = statusCode;
        if (statusCode) {
            // Fields: 0 id, 1 name, 2 money, 3 passInMd5, 4 exp, 5 to 7 flags, 8 alert mail
            // content, 9 alert mail title, 10 zone, 11 match id.
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            result.self = new Player();
            result.self.id = Util.toLongNotNull(values[0]);
            result.self.name = values[1];
            result.self.money = Util.toLongNotNull(values[2]);
            result.self.passInMd5 = values[3];
            result.self.exp = Util.toLongNotNull(values[4]);
            result.self.isShowPhoneDialog = Util.toBooleanNotNull(values[5]);
            result.self.chkEvent = Util.toBooleanNotNull(values[6]);
            result.self.checkMail = Util.toBooleanNotNull(values[7]);
            result.self.alertMailContent = values.length < 9 ? "" : values[8];
            // Only the flags and the alert mail text go to the Tracker player here; this method
            // does not set its id, name or money.
            Tracker.getInstance().self.isShowPhoneDialog = Util.toBooleanNotNull(values[5]);
            Tracker.getInstance().self.chkEvent = Util.toBooleanNotNull(values[6]);
            Tracker.getInstance().self.checkMail = Util.toBooleanNotNull(values[7]);
            Tracker.getInstance().self.alertMailContent = values.length < 9 ? "" : values[8];
            Tracker.getInstance().self.alertMailTitle = values.length < 10 ? "" : values[9];
            Tracker.getInstance().self.isFastLogin = true;
            GameMain.isTkFB = 1;

            // With 11 fields, index 10 exists, so islogAgain becomes 1 and the zone is looked up
            // while matchid stays 0. With 10 fields or fewer, islogAgain is 0 and the Tracker zone
            // is left as it was.
            if (values.length > 10) {
                GameMain.islogAgain = 1;
                Tracker.getInstance().zone = AssetHelper.getInstance().getZone(Util.toIntegerNotNull(values[10]));
            } else {
                GameMain.islogAgain = 0;
            }
            if (values.length > 11) {
                result.matchid = Util.toLongNotNull(values[11]);
            }

        } else {
            result.error = content;
        }


        return result;
    }
}
