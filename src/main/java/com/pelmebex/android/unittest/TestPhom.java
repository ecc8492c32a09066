/*
 * Shows the Phom screen with four ready robots and then deals it a random ten-card hand. testJoin
 * fills Tracker with the zone and self id 100, which belongs to the master robot, and shows
 * PhomController. testGetPocker calls testJoin itself, builds the deal response and posts it so
 * the controller that is current on a later frame receives it.
 */
package com.pelmebex.android.unittest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.phom.GetPockerResponse;
import com.pelmebex.android.response.phom.JoinTableResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.PhomController;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;

import java.util.ArrayList;
import java.util.Random;

public class TestPhom {
    public static void testJoin() {
        Tracker.getInstance().zone = AssetHelper.getInstance().getZone(4);
        Tracker.getInstance().self.id = 100L;
        Tracker.getInstance().self.isMaster = true;
        JoinTableResponse r = new JoinTableResponse();
        r.currentPlayerId = -1L;
        r.dutyType = -1;
        r.tableId = 1000L;
        r.minMoney = 100;
        r.isPlaying = false;
        r.playerList = new Array<Player>();
        for (int i = 0; i < 4; i++) {
            Player p = new Player();
            PhomPlayerExtra e = new PhomPlayerExtra();
            p.setExtras(e);
            // Ids run 100 to 103 and money 1000 to 4000.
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
        ScreenManager.getInstance().show(PhomController.class, ScreenTransitionFade.init(0.2f), r);
    }

    public static void testGetPocker() {
        testJoin();
        final GetPockerResponse g = new GetPockerResponse();
        g.statusCode = true;
        g.beginPlayerId = 100L;
        g.dutyType = 0;
        g.selfCardList = new ArrayList<PhomCard>();
        Random rand = new Random();
        IntArray servervalue = new IntArray(52);
        for (int i = 0; i < 52; i++) {
            servervalue.add(i + 1);
        }
        // Ten draws without replacement from the pool of 1 to 52; each draw removes the chosen
        // index, so no value repeats. No TLMN conversion is applied here, unlike the DemLa and Sam
        // harnesses.
        for (int i = 0; i < 10; i++) {
            int index = rand.nextInt(servervalue.size);
            g.selfCardList.add(new PhomCard(servervalue.get(index)));
            servervalue.removeIndex(index);
        }
        // Posting defers the current-controller lookup to the rendering thread, after the show
        // call in testJoin.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
               ScreenManager.getInstance().getCurrentController().receiveNotification(g);
            }
        });
    }
}
