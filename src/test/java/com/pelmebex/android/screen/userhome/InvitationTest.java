package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmebex.android.GameHarness;
import com.pelmebex.stubs.server.World;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvitationTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void declinesTwoInvitationsEachByItsOwnIdsAndAcceptsTheNext() {
        World.Account inviter = h.server.world.create("player2", null);
        List<String> answers = new CopyOnWriteArrayList<>();
        h.server.on(1102, (s, p) -> answers.add(p));
        UserHomeController home = new Lobby(h, "player1").home;

        invite(inviter, 77);
        h.waitForText("player2 mời bạn chơi game Tiến Lên tiền cược 1000Xu");
        h.tap(button(home, 0));
        h.waitUntil("the refusal", () -> answers.size() == 1);
        assertEquals(String.join("\u0001", "77", "0", "" + inviter.id, "1"), answers.get(0));
        h.waitUntil("the dialog to close", () -> home.YNDialog.getStage() == null);

        invite(inviter, 78);
        h.tap(button(home, 0));
        h.waitUntil("the second refusal", () -> answers.size() == 2);
        assertEquals(String.join("\u0001", "78", "0", "" + inviter.id, "1"), answers.get(1));
        h.waitUntil("the dialog to close", () -> home.YNDialog.getStage() == null);

        invite(inviter, 79);
        h.tap(button(home, 1));
        h.waitUntil("the acceptance", () -> answers.size() == 3);
        assertEquals(String.join("\u0001", "79", "1", "" + inviter.id, "1"), answers.get(2));
    }

    /** What the server sends a player whom another one at a table of Tien Len (zone 5) invites. */
    private void invite(World.Account inviter, long matchId) {
        h.server.session("player1").send(1101, true, String.join("\u0001",
                "" + inviter.id, "" + matchId, "" + matchId, inviter.name, "1000", "" + inviter.money, "5"));
    }

    /** The dialog's no (0) or yes (1) button, in the row below its checkbox. */
    private Actor button(UserHomeController home, int index) {
        h.waitUntil("the invitation dialog", () -> home.YNDialog != null && home.YNDialog.getStage() != null);
        return ((Group) home.YNDialog.checkbox1.getParent().getChildren().peek()).getChildren().get(index);
    }
}
