/*
 * Row #3 is full, and row #5 is tapped after the money is cut to 20000. Both taps bring the
 * server's refusal message and leave the table list open.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class JoinRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aFullTableOrOneAboveTheAccountsMoneyShowsTheServersMessageAndStaysInTheList() throws Exception {
        Tables.enter(h, "player1", 11);
        Tables.tapRow(h, "#3", null);
        h.waitForText("Bàn đã đủ người chơi");
        assertTrue(h.controller() instanceof TableListController);

        // Holds the same lock that the helpers take when they read the server's world and tables.
        synchronized (h.server.world) {
            h.server.world.byName("player1").money = 20000;
        }
        Thread.sleep(3000); // a row takes no tap for 3 seconds after the last one
        Tables.tapRow(h, "#5", null);
        h.waitForText("Bạn không đủ tiền để vào bàn này");
        assertTrue(h.controller() instanceof TableListController);
    }
}
