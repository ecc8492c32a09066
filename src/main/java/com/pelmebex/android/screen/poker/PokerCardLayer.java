/*
 * Gathers every player's card sprites into one scene2d layer so all cards draw as one group. Each
 * player's extras must already be a PokerPlayerExtra whose sprites were built by initSprite, or
 * the cast or the loop fails.
 */
package com.pelmebex.android.screen.poker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;

/**
 * Class supports all sprites of cards appeared for the game
 */
public class PokerCardLayer extends Group {
    private Array<Player> mPlayerList;

    public PokerCardLayer(Array<Player> playerList) {
        this.mPlayerList = playerList;
        for (Player player : playerList) {
            // The extra's own sprite objects are added, so later calls on the extra move and
            // reveal these same actors.
            PokerPlayerExtra extra = (PokerPlayerExtra) player.getExtras();
            for (CardSprite card : extra.cardSpriteList) {
                addActor(card);
            }
        }
    }
}
