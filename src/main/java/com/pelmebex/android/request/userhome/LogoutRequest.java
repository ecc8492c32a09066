/*
 * Returns a message made only of 1505, with no SEPERATOR_N4 and no fields; append(int) writes the
 * number as its decimal text.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;

public class LogoutRequest implements IRequest {

    public LogoutRequest() {
    }

    @Override
    public ValueObject pack() {
        StringBuilder builder = new StringBuilder();
        builder.append(1505);
        return new ValueObject(builder.toString());
    }

}
