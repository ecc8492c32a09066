/*
 * Checks leaving during a Tien Len match at table #1. After the 13 cards show, the user leaves.
 * The server must take 200 from player1 and give it to the first player in playerList, and the
 * table list must later show the user's lowered money.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class LeaveTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aPlayerWhoLeavesDuringTheMatchPaysAsTheLastAndTheLastOneLeftWinsAtOnce() throws InterruptedException {
        DemLaController game = TienLen.join(h, "player1", "#1");
        h.waitUntil("the deal", () -> ((DemLaScreen) game.getScreen()).selfCardSpriteList.size == 13);
        // The name is read before leaving, while the controller still holds the table's players.
        String standIn = h.onRender(() -> game.playerList.first().name);
        Tables.leaveMatch(h, game, "player1");
        // The leaver still holds his whole hand: twice the stake of 100.
        synchronized (h.server.world) {
            assertEquals(100000 - 200, h.server.world.byName("player1").money);
            // 5000 is taken as that player's starting money.
            assertEquals(5000 + 200, h.server.world.byName(standIn).money);
        }
        h.waitUntil("the money shown at the table list", () -> Tracker.getInstance().self.money == 100000 - 200);
    }
}
