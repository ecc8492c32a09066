/*
 * Collects every player's point, anhtc, anhtt and result-money sprites into one group so they draw
 * together; card sprites are not added. Each player's extras must be an initialised
 * LiengPlayerExtra.
 */
package com.pelmebex.android.screen.lieng;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class LiengResultLayer extends Group {
    private Array<Player> mPlayerList;

    public LiengResultLayer(Array<Player> playerList) {
        mPlayerList = playerList;

        for (Player player : playerList) {
            LiengPlayerExtra extras = (LiengPlayerExtra)player.getExtras();
            addActor(extras.pointSprite);
            addActor(extras.anhtc);
            addActor(extras.anhtt);
            addActor(extras.resultMoneySprite);
        }
    }
}
