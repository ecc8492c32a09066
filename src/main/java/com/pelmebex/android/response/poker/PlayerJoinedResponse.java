/*
 * Runs the base join parser, then attaches a fresh screen.poker PokerPlayerExtra to the joined
 * player, a different class from the newPoker extra used when creating a table.
 */
package com.pelmebex.android.response.poker;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.poker.PokerPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        IPlayerJoinedResponse r = (IPlayerJoinedResponse) super.parse(msgId, status, content);
        r.player.setExtras(new PokerPlayerExtra());
        return r;
    }
}
