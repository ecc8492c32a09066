/*
 * Parses a social-login reply into a new Player built from the first section of the content,
 * without touching shared state; on failure the raw content becomes the error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class FbLoginResponse extends IResponse {
    public Player self;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String content) {
        SmartLogger.getInstance().info(this, "msgId = " + messageId + " with content : " + content);
        FbLoginResponse result = new FbLoginResponse();
        result.messageId = messageId;
        result.statusCode = statusCode;
        if (statusCode) {
            String[] contents = content.split(Constant.SEPERATOR_DIFF_ARRAY);
            // The section must hold at least six elements, read at indexes 0 to 5: id, name,
            // money, passInMd5, exp and the active flag.
            String[] playerInfo = contents[0].split(Constant.SEPERATOR_ELEMENT);
            result.self = new Player();
            result.self.id = Util.toLongNotNull(playerInfo[0]);
            result.self.name = playerInfo[1];
            result.self.money = Util.toLongNotNull(playerInfo[2]);
            result.self.passInMd5 = playerInfo[3];
            result.self.exp = Util.toLongNotNull(playerInfo[4]);
            result.self.isActive = Util.toBooleanNotNull(playerInfo[5]);
        } else {
            result.error = content;
        }
        return result;
    }
}
