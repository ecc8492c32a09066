/*
 * Self joins as a watcher at table #2 and taps a free seat. The test checks that the picker inside
 * screen.tm shows the bounds 1,000 and 100,000. It also checks that confirming the preset amount
 * seats self with 1000, both at the server and in the client's own seat.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class TakeMoneyTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aWatcherTapsAFreeSeatAndSitsWithTheMoneyChosen() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        Xito.standUpAndTapASeat(h, game);
        // from the stake (and the zone's least) to the account's money (and the zone's most)
        assertNotNull(Xito.label(h, screen.tm, "1,000"));
        assertNotNull(Xito.label(h, screen.tm, "100,000"));
        // Confirms without moving the slider, so the amount taken is the preset one.
        h.tap(Xito.label(h, screen.tm, "Đồng ý"));
        h.waitUntil("the seat", () -> game.selfPlayerData != null);
        assertEquals(1000, Xito.serverMoney(h, "player1"));
        assertEquals(1000, Xito.self(h, game).money);
    }
}
