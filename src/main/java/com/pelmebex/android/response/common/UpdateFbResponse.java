/*
 * Passes the reply content through unchanged on a fresh response, into content on success or into
 * error on failure.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class UpdateFbResponse extends IResponse {

    public String content;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        UpdateFbResponse response = new UpdateFbResponse();
        response.messageId = msgId;
        response.statusCode = status;
        if (status) {
            response.content = content;
        } else {
            response.error = content;
        }
        return response;
    }

}
