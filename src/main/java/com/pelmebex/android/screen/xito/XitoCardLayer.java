/*
 * Scene2D group that adds every card sprite of every player to one layer so they draw together.
 * Each player's extras are cast to XitoPlayerExtra, so initSprite must already have filled
 * cardSpriteList.
 */
package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;

public class XitoCardLayer extends Group {
    private Array<Player> mPlayerList;

    public XitoCardLayer(Array<Player> playerList) {
        mPlayerList = playerList;

        for (Player player: playerList) {
            XitoPlayerExtra playerExtra = (XitoPlayerExtra) player.getExtras();
            for (CardSprite x: playerExtra.cardSpriteList) {
                addActor(x);
            }
        }
    }
}
