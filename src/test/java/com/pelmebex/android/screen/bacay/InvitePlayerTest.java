/*
 * Checks that tapping an empty seat at a Ba Cay table lists the players who are not seated, and
 * that tapping one of them sends that player an invitation. player2 logs in through OtherPlayer
 * without sitting down and waits for message 1101.
 */
package com.pelmebex.android.screen.bacay;

import static com.pelmebex.stubs.server.StandInServer.E;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class InvitePlayerTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void anEmptySeatListsTheFreePlayersAndInvitesTheOneChosen() throws Exception {
        BaCayController game = BaCay.join(h, "player1");
        OtherPlayer free = new OtherPlayer(h, "player2");
        String id = String.valueOf(h.server.world.byName("player2").id);
        // Array.peek gives the last entry of holderList, and the test relies on that entry being
        // an empty seat.
        Tables.tap(h, (Actor) game.holderList.peek().getPlayerSprite());
        h.waitForText("player2");
        // Each listed player is an actor whose name is the account id, not the nick.
        Tables.tap(h, Tables.find(h, a -> id.equals(a.getName())));
        // The fields are split on E: field 3 is the inviter's name and field 1 is the table id.
        String[] invitation = free.await(1101).split(E);
        assertEquals("player1", invitation[3]);
        assertEquals(String.valueOf(h.server.tables.tableOf(h.server.world.byName("player1").id).id), invitation[1]);
    }
}
