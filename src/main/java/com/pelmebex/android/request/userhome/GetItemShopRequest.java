/*
 * Sends a type string verbatim as the only field after the 400004 prefix; a null type is written
 * as the text null.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GetItemShopRequest implements IRequest {

    private String type;

    public GetItemShopRequest(String type) {
        this.type = type;
    }

    @Override
    public ValueObject pack() {

        return new ValueObject("400004"
                + Constant.SEPERATOR_N4
                + type);
    }
}
