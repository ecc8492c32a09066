/*
 * Puts every player's point, anhtc, anhtt and result-money sprites into one scene2d layer, kept
 * apart from the card layer so they draw as their own group.
 */
package com.pelmebex.android.screen.poker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

/**
 * Class supports all other sprite appeared for the game
 */
public class PokerResultLayer extends Group {

    private Array<Player> mPlayerList;

    public PokerResultLayer(Array<Player> playerList) {
        this.mPlayerList = playerList;
        for (Player player : mPlayerList) {
            // Requires initSprite to have run on each extra, otherwise these sprite fields are
            // still null when added.
            PokerPlayerExtra extra = (PokerPlayerExtra) player.getExtras();
            addActor(extra.pointSprite);

            addActor(extra.anhtc);
            addActor(extra.anhtt);
            addActor(extra.resultMoneySprite);
        }
    }
}
