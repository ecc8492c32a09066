/*
 * Builds a scene2d group from each player's bet sprite, so all the bets draw as one layer.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class BaCayBetLayer extends Group {
    private Array<Player> mPlayerList;

    public BaCayBetLayer(Array<Player> list) {
        mPlayerList = list;
        BaCayPlayerExtra extras;
        for (Player p: mPlayerList) {
            // Every player's extras must be a BaCayPlayerExtra, or the cast throws.
            extras = (BaCayPlayerExtra) p.getExtras();
            addActor(extras.betSprite);
        }
    }
}
