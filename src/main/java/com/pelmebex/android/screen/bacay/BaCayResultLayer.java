/*
 * A scene2d group that, when built, adds each listed player's point and result-money sprites as
 * children, so each player's initSprite must already have run.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class BaCayResultLayer extends Group {

    private Array<Player> mPlayerList;


    public BaCayResultLayer(Array<Player> list) {
        mPlayerList = list;
        for(Player p : mPlayerList){
            BaCayPlayerExtra extras = (BaCayPlayerExtra)p.getExtras();
            addActor(extras.pointSprite);
            addActor(extras.resultMoneySprite);
        }
    }
}
