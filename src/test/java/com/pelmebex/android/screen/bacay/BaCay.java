package com.pelmebex.android.screen.bacay;

import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.World;

import java.util.ArrayList;
import java.util.List;

/** What the Ba Cay tests share: a seat at a table, a table of the user's, a seat's hand. */
class BaCay {
    /** Logs a new account in and sits it down at table #2 (stake 1K), two stand-ins there, one its master. */
    static BaCayController join(GameHarness h, String name) {
        Tables.enter(h, name, 11);
        Tables.tapRow(h, "#2", null);
        return h.waitForController(BaCayController.class);
    }

    /** Logs a new account in and makes it a table of stake 1K of its own, its master. */
    static BaCayController create(GameHarness h, String name) {
        Tables.enter(h, name, 11);
        Tables.tapRow(h, "#0", "1K");
        BaCayController game = h.waitForController(BaCayController.class);
        h.waitUntil("the table made", () -> game.selfPlayerData != null);
        return game;
    }

    /** Another account, at the server, sits down at the user's table. */
    static OtherPlayer guest(GameHarness h, String user, String name) throws InterruptedException {
        OtherPlayer guest = new OtherPlayer(h, name);
        guest.ask(1105, String.valueOf(h.server.tables.tableOf(h.server.world.byName(user).id).id));
        return guest;
    }

    /** The server answers the player info (121001) from its accounts, as far as the info dialog reads it. */
    static void playerInfo(GameHarness h) {
        h.server.on(121001, (s, p) -> {
            World.Account a = h.server.world.byId(Long.parseLong(p));
            s.send(121001, true, a.id + E + a.name + E + a.money + E + a.exp + E + "-" + E + "-" + E + "-" + E + "-" + D
                    + "11" + E + "0" + E + "0");
        });
    }

    /** The seat of the named player. */
    static Player seat(GameHarness h, BaCayController game, String name) {
        return h.onRender(() -> {
            for (Player ps : game.holderList) {
                if (name.equals(ps.name)) {
                    return ps;
                }
            }
            throw new AssertionError("no seat of " + name);
        });
    }

    /** The texts of the labels in the group, as the screen shows them. */
    static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor a : Tables.actors(group, new ArrayList<>())) {
            if (a instanceof Label && a.isVisible()) {
                texts.add(((Label) a).getText().toString());
            }
        }
        return texts;
    }

    /** Whether the seat shows a player (someone sits there). */
    static boolean seated(BaCayController game, String name) {
        for (Player ps : game.holderList) {
            if (name.equals(ps.name)) {
                return true;
            }
        }
        return false;
    }

    /** Ba Cay's points of the cards: the last digit of their sum, 10, J, Q, K counting ten. */
    static int points(Iterable<Card> cards) {
        int sum = 0;
        for (Card card : cards) {
            sum += Math.min(10, card.rank);
        }
        return sum % 10;
    }
}
