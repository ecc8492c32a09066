/*
 * Shows PokerController from the newPoker package with a join response for four ready robots,
 * after setting Tracker to zone 15 and self id 100. Player extras come from the poker package's
 * PokerPlayerExtra.
 */
package com.pelmebex.android.unittest;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.poker.JoinTableResponse;
import com.pelmebex.android.screen.newPoker.PokerController;
import com.pelmebex.android.screen.poker.PokerPlayerExtra;

public class TestPoker {

    public static void testJoin() {
        Tracker.getInstance().zone = AssetHelper.getInstance().getZone(15);
        Tracker.getInstance().self.id = 100L;
        Tracker.getInstance().self.isMaster = true;
        JoinTableResponse r = new JoinTableResponse();
        r.tableId = 1000L;
        r.minMoney = 100;
        r.isPlaying = false;
        r.playerList = new Array<Player>();
        // Robots get ids 100 to 103 and money 1000 to 4000; only id 100, which equals the self id,
        // is master.
        for (int i = 0; i < 4; i++) {
            Player p = new Player();
            PokerPlayerExtra e = new PokerPlayerExtra();
            p.setExtras(e);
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
        // Only the join is shown, and no deal or turn response follows.
        ScreenManager.getInstance().show(PokerController.class, ScreenTransitionFade.init(0.2f), r);
    }
}
