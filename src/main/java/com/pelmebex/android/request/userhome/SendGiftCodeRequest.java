/*
 * Packs a gift code as command 83, followed by the N4 separator and the code exactly as passed to
 * the constructor.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class SendGiftCodeRequest implements IRequest {

    public String giftCode;

    public SendGiftCodeRequest(String giftCode) {
        this.giftCode = giftCode;
    }

    public ValueObject pack() {

        String s = Constant.SEPERATOR_N4;
        String result = "83" + s + giftCode;
        return new ValueObject(result);
    }
}
