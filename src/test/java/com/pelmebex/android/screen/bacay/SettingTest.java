/*
 * Checks that the master's settings change both the stake and the number of seats. The test taps
 * the options whose userObject is the Long 500 and the Integer 4, then confirms. Both the client's
 * current table and the server's table must end with a minMoney of 500 and 4 seats.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.Table;

import org.junit.After;
import org.junit.Test;

public class SettingTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theMasterSetsTheTablesStakeAndSize() {
        BaCayController game = BaCay.create(h, "player1");
        h.tap(((BaCayScreen) game.getScreen()).functionLayer.getSettingBtn());
        // The stake options carry Long user objects and the size options Integer ones; boxed
        // equals fails across the two types, so each literal must have the matching type.
        Tables.tap(h, Tables.find(h, a -> Long.valueOf(500).equals(a.getUserObject())));
        Tables.tap(h, Tables.find(h, a -> Integer.valueOf(4).equals(a.getUserObject())));
        Tables.tap(h, Tables.find(h, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals("ĐỒNG Ý")));

        // The test waits only for the stake and then reads the size once, so both are expected to
        // arrive in the same update.
        h.waitUntil("the new stake", () -> Tracker.getInstance().zone.currentTable.minMoney == 500);
        assertEquals(4, h.onRender(() -> Tracker.getInstance().zone.currentTable.maxNumPlayer).intValue());
        Table t = h.server.tables.tableOf(h.server.world.byName("player1").id);
        assertEquals(500, t.minMoney);
        assertEquals(4, t.capacity);
    }
}
