/*
 * Seats the user at row #2's BaCay table and drops the server's connections. It calls the screen's
 * resume until the account is logged in again, then checks that the screen took a new player list
 * matching the server's seats.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.bacay.BaCayController;

import org.junit.After;
import org.junit.Test;

import java.util.HashSet;

public class TableReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aTableThatComesBackFromTheBackgroundAfterADropFindsItsSeatAgain() throws Exception {
        Tables.enter(h, "player1", 11);
        Tables.tapRow(h, "#2", null);
        BaCayController game = h.waitForController(BaCayController.class);
        // Kept by reference: the later wait passes only once the screen has put a different list
        // object in its place.
        Object joined = h.onRender(() -> game.playerList);

        h.server.dropConnections();
        // The app comes back to the front (on a phone) until the reconnection has been answered.
        for (long end = System.currentTimeMillis() + 20000; !h.server.isLoggedIn("player1"); Thread.sleep(500)) {
            // Gives up after 20 seconds; each pass waits 500 ms.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reconnection");
            }
            h.onRender(() -> {
                game.getScreen().resume();
                return null;
            });
        }
        h.waitUntil("the table as the server has it", () -> game.playerList != joined);
        assertEquals(new HashSet<>(Tables.atServer(h, "player1")), new HashSet<>(Tables.seated(h, game)));
    }
}
