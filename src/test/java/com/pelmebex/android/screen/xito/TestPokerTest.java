/*
 * From the lobby, TestPoker.testJoin is run, and the test checks that it opens the poker table
 * with robot0 to robot3 seated, robot0 listed first, and selfPlayerData marked as master.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.newPoker.PokerController;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.android.unittest.TestPoker;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TestPokerTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theHarnessSeatsItsFourPlayersAtThePokerTable() {
        h.startInLobby("player1");
        // Called inside onRender, so testJoin runs on the game's render thread rather than on the
        // test thread.
        h.onRender(() -> {
            TestPoker.testJoin();
            return null;
        });
        PokerController game = h.waitForController(PokerController.class);
        List<String> seated = Tables.seated(h, game);
        assertEquals("robot0", seated.get(0));
        // Compared as sets, because only robot0's place is fixed and the other three may come in
        // any order.
        assertEquals(new HashSet<>(Arrays.asList("robot0", "robot1", "robot2", "robot3")), new HashSet<>(seated));
        assertTrue(h.onRender(() -> game.selfPlayerData.isMaster));
    }
}
