package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.userhome.element.GameItemSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * What the Mau Binh tests share: a seat, by the table list's fast play, at the table that the
 * server picks (two stand-in players, a stand-in master who starts the match), and the match's parts.
 */
class MauBinhTable {
    final GameHarness h;
    MauBinhController game;
    MauBinhScreen screen;

    MauBinhTable(GameHarness h) {
        this.h = h;
    }

    MauBinhTable inLobby(String name) {
        h.startInLobby(name);
        return this;
    }

    MauBinhTable sitDown() {
        h.tap(find(a -> a instanceof GameItemSprite && ((GameItemSprite) a).getData().id == 14));
        h.waitForController(TableListController.class);
        Actor fastPlay = find(a -> a instanceof Image
                && ((Image) a).getDrawable() == AssetHelper.getInstance().newuserHomeAss.fastPlayStyle.imageUp);
        h.waitUntil("the list laid out", () -> fastPlay.getWidth() > 0);
        h.tap(fastPlay);
        game = h.waitForController(MauBinhController.class);
        screen = (MauBinhScreen) game.getScreen();
        return this;
    }

    /** Waits for the deal to open self's arranging. */
    void waitForDeal() {
        h.waitUntil("the deal", () -> screen.sortLayer.isVisible());
    }

    /** Self's data of the match; on the render thread. */
    MBPlayerExtra self() {
        return (MBPlayerExtra) game.selfPlayerData.getExtras();
    }

    /** The seat of self, or the seats of the others; on the render thread. */
    List<MBPlayerExtra> seats(boolean self) {
        List<MBPlayerExtra> seats = new ArrayList<>();
        for (Player ps : game.holderList) {
            if (ps.id > 0 && (ps.id == game.selfPlayerData.id) == self) {
                seats.add((MBPlayerExtra) ps.getExtras());
            }
        }
        return seats;
    }

    static List<Integer> values(Array<Card> cards) {
        List<Integer> values = new ArrayList<>();
        for (Card card : cards) {
            values.add(card.serverValue);
        }
        return values;
    }

    Actor find(Predicate<Actor> test) {
        return h.onRender(() -> {
            for (Actor a : actors(h.game.getCurScreen().stage.getRoot(), new ArrayList<>())) {
                if (test.test(a)) {
                    return a;
                }
            }
            throw new AssertionError("no such actor");
        });
    }

    private static List<Actor> actors(Group group, List<Actor> into) {
        for (Actor child : group.getChildren()) {
            into.add(child);
            if (child instanceof Group) {
                actors((Group) child, into);
            }
        }
        return into;
    }
}
