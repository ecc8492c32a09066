/*
 * Puts the DemLa screen into a dealt state using responses built in code. It sets Tracker's zone
 * and self player, shows DemLaController with a join response for four ready robots, then deals
 * thirteen random distinct values into a GetPockerResponse and hands it to the current controller
 * on a later frame. The self id 100 matches the first robot and the begin player.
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
import com.pelmebex.android.screen.demla.DemLaController;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.util.Util;

import java.util.Random;

public class TestDemLa {
    public static void testGetPockerStage() {
        // Tracker is filled first so these values are already in place when show passes the join
        // response on.
        Tracker.getInstance().zone = AssetHelper.getInstance().getZone(5);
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
            // Ids run 100 to 103 and money 1000 to 4000, and only id 100 is master.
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
        ScreenManager.getInstance().show(DemLaController.class, ScreenTransitionFade.init(0.2f), r);
        final GetPockerResponse g = new GetPockerResponse();
        g.beginPlayerId = 100L;
        g.dutyType = 0;
        g.selfCardList = new Array<Card>();
        Random rand = new Random();
        IntArray servervalue = new IntArray(52);
        // The pool holds each of the values 1 to 52 once.
        for (int i = 0; i < 52; i++) {
            servervalue.add(i + 1);
        }
        // This draws without replacement: each pass picks an index below the current size and
        // removes it, so the 13 values are distinct; the first pick ranges over 0 to 51 and the
        // second over 0 to 50.
        for (int i = 0; i < 13; i++) {
            int index = rand.nextInt(servervalue.size);
            g.selfCardList.add(new Card(servervalue.get(index)));
            servervalue.removeIndex(index);
        }
        Util.convertToCardTLMN(g.selfCardList);
        // postRunnable runs the call later on the rendering thread, so the current controller is
        // looked up then, after show has run.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
               ScreenManager.getInstance().getCurrentController().receiveNotification(g);
            }
        });
    }
}
