/*
 * Builds a new friend-action response from a server reply; the caller must use the returned
 * object, because the receiver is left unchanged.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class AddFriendResponse extends IResponse {

    public String content;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        AddFriendResponse r = new AddFriendResponse();
        r.messageId = msgId;
        r.statusCode = status;
        if (status) {
            // Any content other than "1" selects the second message.
            boolean flag = "1".equalsIgnoreCase(content);
            r.content = flag ? "Gửi yêu cầu thành công" : "Bỏ kết bạn thành công";
        } else {
            r.error = content.split(Constant.SEPERATOR_ELEMENT)[0];
        }
        return r;
    }
}
