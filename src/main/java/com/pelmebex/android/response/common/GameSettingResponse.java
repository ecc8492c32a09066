/*
 * Splits a settings reply into raw elements for the caller to interpret, or keeps the whole
 * content as the error on failure.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class GameSettingResponse extends IResponse {
    public String[] rawSetting;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        GameSettingResponse r = new GameSettingResponse();
        r.messageId = msgId;
        r.statusCode = status;
        if (status) {
            // Elements keep their server order, and no element count is checked here.
            r.rawSetting = content.split(Constant.SEPERATOR_ELEMENT);
        } else {
            r.error = content;
        }
        return r;
    }
}
