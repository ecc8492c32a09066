/*
 * Opens zone 14's create dialog by calling the controller directly, changes the table name, picks
 * a 1000 bet and 3 seats and confirms. It then checks both sides: the MauBinh screen seats only
 * the user, as master, and the server's table holds that bet, capacity and chosen name.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.maubinh.MauBinhController;
import com.pelmebex.stubs.server.Table;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class CreateTableTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theCreateDialogMakesATableOfTheChosenNameBetAndSizeWithTheUserAsMaster() {
        TableListController list = Tables.enter(h, "player1", 14);
        // No widget of the table list calls it; it opens the create dialog.
        h.onRender(() -> {
            list.createGameBtnPressed();
            return null;
        });
        // The name label starts with this text and a tap changes it, so the new text is read back
        // and must differ; the final check compares it with the name the server's name id maps to.
        Label name = h.findLabel("Nhiều tiền thì vào");
        Tables.tap(h, name);
        String chosen = h.onRender(() -> name.getText().toString());
        assertNotEquals("Nhiều tiền thì vào", chosen);
        // Bet and size options are matched by their user object; equals on boxed values needs the
        // exact type, a Long for 1000 and an Integer for 3.
        Tables.tap(h, Tables.find(h, a -> Long.valueOf(1000).equals(a.getUserObject())));
        Tables.tap(h, Tables.find(h, a -> Integer.valueOf(3).equals(a.getUserObject())));
        Tables.tap(h, Tables.find(h, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals("TẠO BÀN")));

        MauBinhController game = h.waitForController(MauBinhController.class);
        assertEquals(Collections.singletonList("player1"), Tables.seated(h, game));
        assertTrue(h.onRender(() -> game.selfPlayerData.isMaster));
        Table t = h.server.tables.tableOf(h.server.world.byName("player1").id);
        assertEquals(1000, t.minMoney);
        assertEquals(3, t.capacity);
        assertEquals(chosen, h.onRender(() -> Tracker.getInstance().zone.tableNameData.nameMap.get(t.nameId)));
    }
}
