package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.Table;
import com.pelmebex.stubs.server.TableService;

import java.util.ArrayList;

/** What the Xi To tests share: a seat at table #2, standing up, a match played through, the screen's buttons. */
class Xito {
    /** Logs a new account in and sits it down at Xi To's table #2 (stake 1K), two stand-ins there, one its master. */
    static XitoController join(GameHarness h, String name) {
        Tables.enter(h, name, 13);
        Tables.tapRow(h, "#2", null);
        XitoController game = h.waitForController(XitoController.class);
        h.waitUntil("the seat", () -> game.selfPlayerData != null);
        return game;
    }

    /** Self stands up from the table, as the back key's dialog offers between matches, and taps a free seat. */
    static void standUpAndTapASeat(GameHarness h, XitoController game) {
        h.onRender(() -> {
            game.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Đứng lên"));
        h.waitUntil("self up", () -> game.selfPlayerData == null);
        Player free = h.onRender(() -> game.holderList.select(p -> p.id <= 0).iterator().next());
        h.tap((Actor) free.getPlayerSprite());
        h.waitUntil("the money dialog", () -> ((XitoScreen) game.getScreen()).tm.getStage() != null);
    }

    /** Picks self's second card to show, and checks at each of self's turns until the result. */
    static void playThrough(GameHarness h, XitoController game) throws InterruptedException {
        XitoScreen screen = (XitoScreen) game.getScreen();
        h.waitUntil("the pick of the card to show", () -> screen.latbaiDialog.isVisible());
        h.tap(((XitoPlayerExtra) self(h, game).getExtras()).cardSpriteList.get(1));
        playThroughTurns(h, game);
    }

    /** Checks at each of self's turns until the result. */
    static void playThroughTurns(GameHarness h, XitoController game) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; h.onRender(() -> game.state) != State.RESULT; Thread.sleep(100)) {
            TextButton check = button(h, "Xem");
            if (check != null) {
                h.tap(check);
                h.waitUntil("the turn taken", () -> shownButton("Xem") == null);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result");
            }
        }
    }

    /** The screen's button of that text, when it shows. */
    static TextButton button(GameHarness h, String text) {
        return h.onRender(() -> shownButton(text));
    }

    /** The same, on the render thread. */
    static TextButton shownButton(String text) {
        for (Actor a : Tables.actors(GameMain.getInstance().getCurScreen().stage.getRoot(), new ArrayList<>())) {
            if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text) && a.ascendantsVisible()) {
                return (TextButton) a;
            }
        }
        return null;
    }

    /** The label of that text in the group. */
    static Label label(GameHarness h, Group group, String text) {
        return h.onRender(() -> (Label) Tables.actors(group, new ArrayList<>()).stream()
                .filter(a -> a instanceof Label && ((Label) a).getText().toString().equals(text)).findFirst().orElse(null));
    }

    /** Self's seat. */
    static Player self(GameHarness h, XitoController game) {
        return h.onRender(() -> game.getPlayer(Tracker.getInstance().self.id, game.holderList));
    }

    /** The money of the named account's seat at the server. */
    static long serverMoney(GameHarness h, String name) {
        synchronized (h.server.world) {
            long id = h.server.world.byName(name).id;
            Table t = h.server.tables.tableOf(id);
            return TableService.money(t.seat(id));
        }
    }
}
