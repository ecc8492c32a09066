/*
 * Taps row #2 in zone 11 and checks that the BaCay screen seats the three players the server has
 * there. It then leaves through the back dialog and waits for row #2 to read 2/8 again.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.bacay.BaCayController;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class JoinTableTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aTableRowSeatsTheUserWithThePlayersThereAndLeavingReturnsToTheList() throws Exception {
        Tables.enter(h, "player1", 11);
        Tables.tapRow(h, "#2", null);
        BaCayController game = h.waitForController(BaCayController.class);
        List<String> atTable = Tables.atServer(h, "player1");
        assertEquals(3, atTable.size());
        assertEquals(new HashSet<>(atTable), new HashSet<>(Tables.seated(h, game)));

        // Run through onRender so the screen's method runs on the render thread; it opens the
        // dialog whose leave label is tapped next.
        h.onRender(() -> {
            game.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Rời bàn"));
        h.waitForController(TableListController.class);
        Tables.waitForRow(h, "#2", Arrays.asList("#2", "Bàn Thừa", "1K", "2/8"));
    }
}
