/*
 * Builds a scene2d group that draws every player's card sprites as one layer, adding players in
 * list order and each player's cards in order.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;

public class BaCayCardLayer extends Group {
    private Array<Player> mPlayerList;

    public BaCayCardLayer(Array<Player> list) {
        mPlayerList = list;
        BaCayPlayerExtra extras;
        for (Player p: mPlayerList) {
            // Every player's extras must be a BaCayPlayerExtra with a non-null card list.
            extras = (BaCayPlayerExtra) p.getExtras();
            for (CardSprite c: extras.cardSpriteList) {
                addActor(c);
            }
        }
    }
}
