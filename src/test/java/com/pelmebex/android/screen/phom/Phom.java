package com.pelmebex.android.screen.phom;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.PhomService;

import java.util.ArrayList;
import java.util.List;

/** What the Phom tests share: a stacked deck, a seat at a table, the hand and its cards. */
class Phom {
    /** A card's server value: its rank (1, the ace, to 13) in its suit's block (0 to 3). */
    static int card(int rank, int suit) {
        return suit * 13 + rank;
    }

    /**
     * Stacks the next deal: the stand-in who begins gets the first ten cards (he discards the
     * tenth), the user the next nine, then the pile in order, the rest of the deck after them.
     */
    static void stack(int... top) {
        List<Integer> deck = new ArrayList<>();
        for (int card : top) {
            deck.add(card);
        }
        for (int card = 1; card <= 52; card++) {
            if (!deck.contains(card)) {
                deck.add(card);
            }
        }
        PhomService.stackedDeck = deck;
    }

    /** Logs a new account in and sits it down at table #1 (stake 100), a stand-in its master; waits for the deal. */
    static PhomController join(GameHarness h, String name) {
        Tables.enter(h, name, 4);
        Tables.tapRow(h, "#1", null);
        PhomController game = h.waitForController(PhomController.class);
        h.waitUntil("the deal", () -> game.getSelfExtra() != null && game.getSelfExtra().cardOnHandList.size() >= 9);
        return game;
    }

    /** Waits for self's turn to draw. */
    static void waitToDraw(GameHarness h, PhomController game) {
        h.waitUntil("self's turn", () -> game.turnStep == PhomController.TurnStep.DRAW);
    }

    static List<Integer> hand(GameHarness h, PhomController game) {
        return h.onRender(() -> {
            List<Integer> cards = new ArrayList<>();
            for (PhomCard c : game.getSelfExtra().cardOnHandList) {
                cards.add(c.serverValue);
            }
            return cards;
        });
    }

    /** The sprite of the card in self's hand as the screen shows it. */
    static PhomCardSprite sprite(GameHarness h, PhomController game, int card) {
        return h.onRender(() -> {
            Player seat = game.getPlayer(game.selfPlayerData.id, game.holderList);
            for (PhomCardSprite cs : game.extra(seat).cardSpriteOnHandList) {
                if (cs.getData().serverValue == card) {
                    return cs;
                }
            }
            throw new AssertionError("no card " + card + " in the hand");
        });
    }

    /** Chooses the card of the hand and taps the button (discard or send). */
    static void play(GameHarness h, PhomController game, int card, com.badlogic.gdx.scenes.scene2d.Actor button) {
        h.tap(sprite(h, game, card));
        h.waitUntil("the button", button::isVisible);
        h.tap(button);
    }

    /** Draws from the deck and discards the card drawn. */
    static void drawAndDiscard(GameHarness h, PhomController game) {
        PhomScreen screen = (PhomScreen) game.getScreen();
        waitToDraw(h, game);
        List<Integer> before = hand(h, game);
        h.tap(screen.bocBtn);
        h.waitUntil("the draw", () -> game.turnStep == PhomController.TurnStep.DISCARD);
        List<Integer> after = hand(h, game);
        after.removeAll(before);
        play(h, game, after.get(0), screen.danhBtn);
        h.waitUntil("the discard", () -> game.turnStep == PhomController.TurnStep.NONE);
    }

    static long money(GameHarness h, String name) {
        synchronized (h.server.world) {
            return h.server.world.byName(name).money;
        }
    }
}
