/*
 * Scene2D group that adds each player's point, anhtc, anhtt and result-money sprites to one layer.
 * Player extras must be XitoPlayerExtra with initSprite already run, so these fields are not null.
 */
package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class XitoResultLayer extends Group {

    private Array<Player> mPlayerList;

    public XitoResultLayer(Array<Player> mPlayerList) {
        this.mPlayerList = mPlayerList;
        for (Player x : this.mPlayerList) {
            XitoPlayerExtra extra = (XitoPlayerExtra) x.getExtras();

            addActor(extra.pointSprite);
            addActor(extra.anhtc);
            addActor(extra.anhtt);
            addActor(extra.resultMoneySprite);
        }
    }
}
