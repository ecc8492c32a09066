/*
 * Returns an empty response for any input, so no bet details, message id or status are carried
 * over.
 */
package com.pelmebex.android.response.bacay;

import com.pelmebex.android.base.response.IResponse;

public class PlayerBetResponse extends IResponse {

    @Override
    public IResponse parse( String messageId, boolean isSuccess, String _stringToParse) {
        PlayerBetResponse returnResponse = new PlayerBetResponse();

        return returnResponse;
    }
}
