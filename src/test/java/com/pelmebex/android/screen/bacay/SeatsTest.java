/*
 * Checks where the seats of a Ba Cay table are and what they show. The user sits at BOTTOM and the
 * first name the server lists sits at TOP. Every seated sprite must reach its position and show
 * only its name and its money formatted by formMoney. Then player2 sits down with request 1105 and
 * leaves with 1103, and the client must follow both changes.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.android.util.Util;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SeatsTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theSeatsShowEachPlayerWhereTheStrategyPutsThemAndOthersComeAndGo() throws Exception {
        BaCayController game = BaCay.join(h, "player1");
        List<String> atTable = Tables.atServer(h, "player1");
        assertEquals(Player.Location.BOTTOM, BaCay.seat(h, game, "player1").location);
        // The first name in the server's order is expected at TOP, opposite the user.
        assertEquals(Player.Location.TOP, BaCay.seat(h, game, atTable.get(0)).location);
        for (String name : atTable) {
            Player seat = BaCay.seat(h, game, name);
            Group sprite = (Group) seat.getPlayerSprite();
            // Positions are compared exactly, so the wait lasts until the sprite has finished
            // moving to its seat.
            h.waitUntil(name + "'s seat where the strategy puts it",
                    () -> sprite.getX() == seat.position.x && sprite.getY() == seat.position.y);
            long money = h.server.world.byName(name).money;
            // The texts must be exactly these two, in this order: any other visible label on the
            // seat makes this fail.
            assertEquals(Arrays.asList(name, Util.formMoney(money, false)), h.onRender(() -> BaCay.texts(sprite)));
        }

        OtherPlayer guest = new OtherPlayer(h, "player2");
        String tableId = String.valueOf(h.server.tables.tableOf(h.server.world.byName("player1").id).id);
        guest.ask(1105, tableId);
        h.waitUntil("player2 seated", () -> BaCay.seated(game, "player2"));
        guest.ask(1103, tableId);
        h.waitUntil("player2 gone", () -> !BaCay.seated(game, "player2"));
        // After player2 leaves, playerList must hold three entries.
        assertTrue(h.onRender(() -> game.playerList.size == 3));
    }
}
