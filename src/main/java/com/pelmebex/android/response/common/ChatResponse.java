/*
 * Parses a chat reply into a new response carrying the message text and the sender's id, leaving
 * the receiver untouched.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ChatResponse extends IResponse {
    public long chatPlayerId;
    public String content;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        ChatResponse r = new ChatResponse();
        r.messageId = msgId;
        r.statusCode = status;
        if (r.statusCode) {
            // A failed reply leaves both fields at their defaults; a successful one needs at least
            // three elements, with the first used as text and the third as the id.
            String[] chatInfo = content.split(Constant.SEPERATOR_ELEMENT);
            r.chatPlayerId = Util.toLongNotNull(chatInfo[2]);
            r.content = chatInfo[0];
        }
        return r;
    }
}
