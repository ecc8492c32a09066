/*
 * Taps the 5K stake's #0 row in zone 13, which opens a game screen with no one seated. Tapping the
 * first seat creates the table at the server with the user as master and a 5000 minimum.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.xito.XitoController;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class CreateFromListTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void anEmptyRowOfAStakeOpensAnEmptyTableThatATapOnASeatCreates() {
        Tables.enter(h, "player1", 13);
        Tables.tapRow(h, "#0", "5K");
        XitoController game = h.waitForController(XitoController.class);
        assertEquals(Collections.emptyList(), Tables.seated(h, game));

        Tables.tap(h, (Actor) game.holderList.get(0).getPlayerSprite());
        // selfPlayerData is checked for null first, as it may not be set before the server
        // answers.
        h.waitUntil("the table made", () -> game.selfPlayerData != null && game.selfPlayerData.isMaster);
        assertEquals(Collections.singletonList("player1"), Tables.seated(h, game));
        assertEquals(5000, h.server.tables.tableOf(h.server.world.byName("player1").id).minMoney);
    }
}
