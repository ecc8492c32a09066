/*
 * Runs the shared player-joined parsing, then attaches a fresh LiengPlayerExtra to the parsed
 * player regardless of statusCode.
 */
package com.pelmebex.android.response.lieng;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.lieng.LiengPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {
    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        IPlayerJoinedResponse response = (IPlayerJoinedResponse)super.parse(messageId, statusCode, data);
        response.player.setExtras(new LiengPlayerExtra());
        return response;
    }
}
