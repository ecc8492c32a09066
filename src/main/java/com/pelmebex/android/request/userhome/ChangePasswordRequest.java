/*
 * Sends the old value, the new one and its repeat as three element-separated fields after the
 * 10901 prefix, each passed through MD5.toMD5 when pack runs.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.MD5;

public class ChangePasswordRequest implements IRequest {
    /**
     * These fields are public and hashed only inside pack, so edits made after construction still
     * reach the message; no comparison of the two new values happens here.
     */
    public String oldMsg, newMsg, reNewMsg;

    public ChangePasswordRequest(String oldMsg, String newMsg, String reNewMsg) {
        this.oldMsg = oldMsg;
        this.newMsg = newMsg;
        this.reNewMsg = reNewMsg;
    }

    @Override
    public ValueObject pack() {
        return new ValueObject("10901"
                + Constant.SEPERATOR_N4
                + MD5.toMD5(oldMsg)
                + Constant.SEPERATOR_ELEMENT
                + MD5.toMD5(newMsg)
                + Constant.SEPERATOR_ELEMENT
                + MD5.toMD5(reNewMsg));
    }
}
