/*
 * Shows SamController and deals the local player a random ten-card hand. It uses the DemLa join
 * and deal response types and DemLaPlayerExtra for four ready robots, and sets Tracker to zone 37
 * and self id 100. It then posts the deal so the controller that is current on a later frame
 * receives it.
 */
package com.pelmebex.android.unittest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.demla.GetPockerResponse;
import com.pelmebex.android.response.demla.JoinTableResponse;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.screen.sam.SamController;
import com.pelmebex.android.util.Util;

import java.util.Random;

public class TestSam {
    public static void testSamLogic() {
        Tracker.getInstance().zone = AssetHelper.getInstance().getZone(37);
        Tracker.getInstance().self.id = 100L;
        Tracker.getInstance().self.isMaster = true;
        JoinTableResponse r = new JoinTableResponse();
        r.isHiddenCard = false;
        r.currentTurnPlayerId = -1L;
        r.dutyType = -1;
        r.turnedCardList = null;
        r.tableId = 1000L;
        r.minMoney = 100;
        r.isPlaying = false;
        r.playerList = new Array<Player>();
        for (int i = 0; i < 4; i++) {
            Player p = new Player();
            DemLaPlayerExtra e = new DemLaPlayerExtra();
            p.setExtras(e);
            // Ids run 100 to 103 and money 1000 to 4000; id 100 is master and matches the self id.
            p.id = i + 100;
            p.name = "robot" + i;
            p.money = (i + 1) * 1000;
            if (i == 0) {
                p.isMaster = true;
            } else {
                p.isMaster = false;
            }
            p.state = Player.State.READY;
            r.playerList.add(p);
        }
        ScreenManager.getInstance().show(SamController.class, ScreenTransitionFade.init(0.2f), r);
        final GetPockerResponse g = new GetPockerResponse();
        g.beginPlayerId = 100L;
        // dutyType is 1 here, where the DemLa harness sends 0, and beginPlayerId is the self id.
        g.dutyType = 1;
        g.selfCardList = new Array<Card>();
        Random rand = new Random();
        IntArray servervalue = new IntArray(52);
        for (int i = 0; i < 52; i++) {
            servervalue.add(i + 1);
        }
        // Ten distinct values are drawn without replacement from 1 to 52; removing each picked
        // index shrinks the range, from 0 to 51 on the first pick to 0 to 50 on the second.
        for (int i = 0; i < 10; i++) {
            int index = rand.nextInt(servervalue.size);
            g.selfCardList.add(new Card(servervalue.get(index)));
            servervalue.removeIndex(index);
        }
        // The drawn cards go through Util.convertToCardTLMN before sending, as in the DemLa
        // harness.
        Util.convertToCardTLMN(g.selfCardList);
        // The call is deferred to the rendering thread so the controller lookup happens after
        // show.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
               ScreenManager.getInstance().getCurrentController().receiveNotification(g);
            }
        });
    }
}
