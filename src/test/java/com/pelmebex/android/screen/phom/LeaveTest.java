package com.pelmebex.android.screen.phom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.stubs.server.Table;

import org.junit.After;
import org.junit.Test;

public class LeaveTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aPlayerWhoLeavesDuringTheMatchIsPlayedForUntilItEndsAndPaysOrWins() throws InterruptedException {
        PhomController game = Phom.join(h, "player1");
        String master = h.onRender(() -> game.playerList.first().name);
        Table t;
        synchronized (h.server.world) {
            t = h.server.tables.tableOf(h.server.world.byName("player1").id);
        }
        h.onRender(() -> {
            game.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Rời bàn"));
        h.waitForController(TableListController.class);

        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            synchronized (h.server.world) {
                if (!t.playing) {
                    break;
                }
            }
            assertTrue("the match ends", System.currentTimeMillis() < end);
        }
        assertEquals(100000 + 5000, Phom.money(h, "player1") + Phom.money(h, master));
        assertTrue(Phom.money(h, "player1") != 100000);
    }
}
