/*
 * Parses nothing: parse always returns null, so callers must check the result before use.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class InvitePlayResponse extends IResponse {
    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        return null;
    }
}
