/*
 * Checks that the master cannot set a table to fewer seats than it has players. With five seated,
 * it picks 4 seats in the settings and confirms, then expects the refusal text. The server's
 * capacity must stay at 8.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class SettingRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aSizeUnderThePlayersSeatedIsRefused() throws Exception {
        BaCayController game = BaCay.create(h, "player1");
        for (int i = 2; i <= 5; i++) {
            BaCay.guest(h, "player1", "player" + i);
        }
        h.waitUntil("five seated", () -> game.playerList.size == 5);
        h.tap(((BaCayScreen) game.getScreen()).functionLayer.getSettingBtn());
        // The option is matched by equals against the Integer 4, so it is found only if its
        // userObject is an Integer and not a Long.
        Tables.tap(h, Tables.find(h, a -> Integer.valueOf(4).equals(a.getUserObject())));
        // The confirm button is found by its label text, so the text must match exactly, including
        // case and accents.
        Tables.tap(h, Tables.find(h, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals("ĐỒNG Ý")));

        h.waitForText("Bàn đang có nhiều người hơn số chỗ này");
        assertEquals(8, h.server.tables.tableOf(h.server.world.byName("player1").id).capacity);
    }
}
