/*
 * Packs a show-card action as command 1245, then the match id and the card code, both written as
 * decimal longs and separated by the element separator.
 */
package com.pelmebex.android.request.xito;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ShowCardRequest implements IRequest {

    public long idMatch;
    public long codeCard;

    public ShowCardRequest(long idmatch, long code) {
        this.idMatch = idmatch;
        this.codeCard = code;
    }

    public ValueObject pack() {

        String s = Constant.SEPERATOR_N4;
        String result = "1245" + s + idMatch + Constant.SEPERATOR_ELEMENT + codeCard;
        return new ValueObject(result);
    }
}
