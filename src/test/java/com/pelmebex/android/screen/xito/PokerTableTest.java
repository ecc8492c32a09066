/*
 * Enters a poker table from zone 15's table list and checks the nine-seat layout: the table and
 * background images, nine seat holders, self in the first seat and the same players the server
 * seats. It then checks the bottom bar takes taps and waits for the server to start the match
 * while the client stays on the poker screen.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.newPoker.PokerController;
import com.pelmebex.android.screen.newPoker.PokerScreen;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.Table;

import org.junit.After;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;

public class PokerTableTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aPokerTableSeatsItsPlayersAroundTheNineSeatTableAndTheMasterStartsTheMatch() throws Exception {
        Tables.enter(h, "player1", 15);
        Tables.tapRow(h, "#2", null);
        PokerController game = h.waitForController(PokerController.class);
        PokerScreen screen = (PokerScreen) game.getScreen();
        assertSame(AssetHelper.getInstance().cardAss.table9slotTR, screen.tableImg.getDrawable());
        assertNotNull(Tables.image(h, AssetHelper.getInstance().cardAss.bg9slotTR));
        // no logo: the zone has no logo data
        assertNull(screen.logoGameImg);
        List<String> seated = Tables.seated(h, game);
        assertEquals(9, (int) h.onRender(() -> game.holderList.size));
        assertEquals("player1", seated.get(0));
        // Sets ignore order, since the client puts self first while the server lists players its
        // own way.
        assertEquals(new HashSet<>(Tables.atServer(h, "player1")), new HashSet<>(seated));
        // the bottom bar lies over the table and its background, and takes a finger's tap
        Actor setting = screen.functionLayer.getSettingBtn();
        // A hit test at the button's centre must land on it or a child, not on the table images
        // beneath.
        assertTrue(h.hitAtCentre(setting).isDescendantOf(setting));

        // no start button: self, not the master, sees the countdown to the match, which the stand-in master starts
        h.waitUntil("the countdown", () -> screen.countdownStartSprite.isVisible());
        assertNotNull(h.findLabel("Ván Mới Trong"));
        Table t = h.server.tables.tableOf(h.server.world.byName("player1").id);
        // Polls the server's table every 100 ms and fails if it has not started playing within
        // 20,000 ms.
        for (long end = System.currentTimeMillis() + 20000; !t.playing; Thread.sleep(100)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        assertTrue(h.controller() instanceof PokerController);
    }
}
