/*
 * Contract for seat layouts: generate builds the fixed holder objects, placePlayer positions them
 * for a player count, getMaxCapacity gives the seat count, and the organize methods copy player
 * data into holders on full rebuild, on join and on leave.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;

public interface IStrategy {

    Array<Player> generate(PolygonSpriteBatch polygonSpriteBatch);
    void placePlayer(Array<Player> holderList, int numHolder);
    int getMaxCapacity();
    void organizeAllPlayerInList(Array<Player> playerList, Array<Player> holderList);
    Player organizeJoinedPlayerInList(Player player, Array<Player> playerList, Array<Player> holderList, BaseGameController.State state);
    Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> list, Array<Player> holderList, boolean isPlaying);
}
