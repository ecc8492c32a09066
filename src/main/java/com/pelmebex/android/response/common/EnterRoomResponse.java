/*
 * Returns a new, empty response for room entry; the message id, status and content are all
 * ignored.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class EnterRoomResponse extends IResponse {

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        EnterRoomResponse r = new EnterRoomResponse();
        return r;
    }

}
