/*
 * Reuses the shared player-joined parser and attaches an empty BaCayPlayerExtra to the parsed
 * player, so BaCay game data can be stored on it.
 */
package com.pelmebex.android.response.bacay;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {

    @Override
    public IResponse parse(String messageId,  boolean isSuccess, String data) {

        IPlayerJoinedResponse response = (IPlayerJoinedResponse) super.parse(messageId, isSuccess, data);
        response.player.setExtras(new BaCayPlayerExtra());

        return response;
    }
}
