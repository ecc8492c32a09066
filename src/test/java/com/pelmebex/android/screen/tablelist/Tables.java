package com.pelmebex.android.screen.tablelist;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.charging.RowTable;
import com.pelmebex.android.userhome.element.GameItemSprite;
import com.pelmebex.stubs.server.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What the table list tests share: the lobby's game tiles, the list's rows and the seats of a table. */
public class Tables {
    public static List<Actor> actors(Group group, List<Actor> into) {
        for (Actor child : group.getChildren()) {
            into.add(child);
            if (child instanceof Group) {
                actors((Group) child, into);
            }
        }
        return into;
    }

    /** The lobby's tile of the zone. */
    static GameItemSprite tile(GameHarness h, int zoneId) {
        return h.onRender(() -> {
            for (Actor a : actors(h.game.getCurScreen().stage.getRoot(), new ArrayList<>())) {
                if (a instanceof GameItemSprite && ((GameItemSprite) a).getData().id == zoneId) {
                    return (GameItemSprite) a;
                }
            }
            throw new AssertionError("no tile of zone " + zoneId);
        });
    }

    /** A tap on the actor once it has been laid out, as a finger taps what it sees. */
    public static void tap(GameHarness h, Actor actor) {
        h.waitUntil("a laid out " + actor, () -> actor.getWidth() > 0);
        h.tap(actor);
    }

    /** The first actor on the current screen that passes the test. */
    public static Actor find(GameHarness h, Predicate<Actor> test) {
        return h.onRender(() -> {
            for (Actor a : actors(h.game.getCurScreen().stage.getRoot(), new ArrayList<>())) {
                if (test.test(a)) {
                    return a;
                }
            }
            throw new AssertionError("no such actor");
        });
    }

    /** The image on the current screen that shows the region or drawable (a button drawn as an image). */
    public static Actor image(GameHarness h, Object shown) {
        return h.onRender(() -> {
            for (Actor a : actors(h.game.getCurScreen().stage.getRoot(), new ArrayList<>())) {
                Drawable d = a instanceof Image ? ((Image) a).getDrawable() : null;
                if (d != null && (d == shown || d instanceof TextureRegionDrawable
                        && ((TextureRegionDrawable) d).getRegion() == shown)) {
                    return a;
                }
            }
            throw new AssertionError("no image of " + shown);
        });
    }

    /** Logs a new account in and taps the zone's tile in the lobby: the zone's table list. */
    public static TableListController enter(GameHarness h, String name, int zoneId) {
        h.startInLobby(name);
        h.tap(tile(h, zoneId));
        return h.waitForController(TableListController.class);
    }

    /**
     * The texts of the list's row whose first column reads number ("#3"; "#0" for the rows that
     * create a table) and whose stake reads stake (null: any), or null when there is none.
     */
    static List<String> row(GameHarness h, String number, String stake) {
        Actor row = rowActor(h, number, stake);
        return row == null ? null : h.onRender(() -> texts((Group) row));
    }

    /** Waits until the row of that number reads the texts. */
    static void waitForRow(GameHarness h, String number, List<String> texts) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !texts.equals(row(h, number, null)); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("row " + number + " reads " + row(h, number, null) + ", not " + texts);
            }
        }
    }

    /** Taps that row, as a finger does: on its background, which takes the row's taps. */
    public static void tapRow(GameHarness h, String number, String stake) {
        Group row = (Group) rowActor(h, number, stake);
        h.tap(row.getChildren().peek());
    }

    private static Actor rowActor(GameHarness h, String number, String stake) {
        return h.onRender(() -> {
            for (Actor a : actors(h.game.getCurScreen().stage.getRoot(), new ArrayList<>())) {
                if (a instanceof RowTable) {
                    List<String> texts = texts((Group) a);
                    if (texts.size() > 0 && texts.get(0).equals(number) && (stake == null || texts.contains(stake))) {
                        return a;
                    }
                }
            }
            return null;
        });
    }

    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor a : actors(group, new ArrayList<>())) {
            if (a instanceof Label) {
                texts.add(((Label) a).getText().toString());
            }
        }
        return texts;
    }

    /** The names of the players that the server has at the account's table, master first. */
    public static List<String> atServer(GameHarness h, String name) {
        List<String> names = new ArrayList<>();
        synchronized (h.server.world) {
            for (Table.Seat seat : h.server.tables.tableOf(h.server.world.byName(name).id).seats) {
                names.add(seat.account.name);
            }
        }
        return names;
    }

    /**
     * Self leaves the game screen's table during its match, from the back key's dialog, and waits
     * at the table list until the match at the server has ended.
     */
    public static void leaveMatch(GameHarness h, BaseGameController<?> game, String name) throws InterruptedException {
        Table t;
        synchronized (h.server.world) {
            t = h.server.tables.tableOf(h.server.world.byName(name).id);
        }
        h.onRender(() -> {
            game.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Rời bàn"));
        h.waitForController(TableListController.class);
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            synchronized (h.server.world) {
                if (!t.playing) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the match goes on");
            }
        }
    }

    /** The names of the players seated at the game screen's seats. */
    public static List<String> seated(GameHarness h, BaseGameController<?> game) {
        return h.onRender(() -> {
            List<String> names = new ArrayList<>();
            for (Player seat : game.holderList) {
                if (seat.id > 0) {
                    names.add(seat.name);
                }
            }
            return names;
        });
    }
}
