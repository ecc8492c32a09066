/*
 * Sends an item id string verbatim after the 400006 prefix; ItemOrderRequest builds the same
 * layout with prefix 400005.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class CancelItemOrderRequest implements IRequest {

    /**
     * Package-private, so classes in this package can replace it before pack is called.
     */
    String itemID;
    public CancelItemOrderRequest(String itemID) {
        this.itemID = itemID;
    }

    @Override
    public ValueObject pack() {
        return new ValueObject("400006" + Constant.SEPERATOR_N4 + itemID);
    }
}
