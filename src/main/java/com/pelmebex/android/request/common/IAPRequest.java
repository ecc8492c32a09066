/*
 * Packs an encoded purchase receipt string after the code 400001 and SEPERATOR_N4.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class IAPRequest implements IRequest {

    private String encodeReceiptData;

    public IAPRequest(String encode) {
        encodeReceiptData = encode;
    }

    @Override
    public ValueObject pack() {
        // This is the libGDX StringBuilder rather than java.lang's, but appending an int still
        // writes its decimal digits.
        com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
        builder.append(400001).append(Constant.SEPERATOR_N4);
        // The receipt string is appended as given, with no separator after it and no escaping.
        builder.append(encodeReceiptData);
        return new ValueObject(builder.toString());
    }
}
