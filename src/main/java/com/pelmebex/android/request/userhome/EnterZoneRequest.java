/*
 * Packs a zone id and a fixed trailing 0 after the 110701 prefix.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class EnterZoneRequest implements IRequest {

    private int mZoneId;

    public EnterZoneRequest(int zoneId) {
        // The "send update req" timer starts when the request object is built, not when pack runs
        // or the message is sent.
        Util.startMeasureTime("send update req");
        mZoneId = zoneId;
    }

    @Override
    public ValueObject pack() {
        return new ValueObject("110701" + Constant.SEPERATOR_N4 +
                mZoneId + Constant.SEPERATOR_ELEMENT + "0");
    }
}
