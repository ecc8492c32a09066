/*
 * Checks what the server settles when the user leaves a Phom match right after the deal. The user
 * is played for until the match ends, is settled as mom, and the master is paid.
 */
package com.pelmebex.android.screen.phom;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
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
    public void aPlayerWhoLeavesDuringTheMatchIsPlayedForUntilItEndsAndPaysAsMom() throws InterruptedException {
        PhomController game = Phom.join(h, "player1");
        // The master's name is read before the user leaves, because the money lookup after the
        // match needs it.
        String master = h.onRender(() -> game.playerList.first().name);
        Tables.leaveMatch(h, game, "player1");
        // Four stakes of 100 go to the master, who wins.
        assertEquals(100000 - 400, Phom.money(h, "player1"));
        assertEquals(5000 + 400, Phom.money(h, master));
    }
}
