package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.RankSprite;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.stubs.server.TienLenService;

import java.util.ArrayList;
import java.util.List;

/** What the Tien Len tests share (the Sam tests too): a seat at a table, a stacked deck, a seat's pieces. */
public class TienLen {
    /** Logs a new account in and sits it down at the table of that number, after the two stand-ins there. */
    static DemLaController join(GameHarness h, String name, String number) {
        Tables.enter(h, name, 5);
        Tables.tapRow(h, number, null);
        return h.waitForController(DemLaController.class);
    }

    static List<List<Integer>> stack(int first) {
        return stack(first, 13);
    }

    /** The deck's server values in Tien Len order (3 lowest, equal ranks by type). */
    static List<Integer> ordered() {
        List<Card> deck = new ArrayList<>();
        for (int v = 1; v <= 52; v++) {
            Card c = new Card(v);
            c.rank = c.rank < 3 ? c.rank + 13 : c.rank;
            deck.add(c);
        }
        deck.sort((a, b) -> a.rank != b.rank ? a.rank - b.rank : a.type - b.type);
        List<Integer> values = new ArrayList<>();
        deck.forEach(c -> values.add(c.serverValue));
        return values;
    }

    /**
     * Stacks the next deal of a three-player table: the first 3 * handSize cards in Tien Len order
     * go round, the seat first getting the lowest; nobody gets a special hand.
     */
    public static List<List<Integer>> stack(int first, int handSize) {
        List<Integer> deck = ordered();
        List<List<Integer>> hands = new ArrayList<>();
        for (int seat = 0; seat < 4; seat++) {
            hands.add(new ArrayList<>());
        }
        for (int i = 0; i < 52; i++) {
            hands.get(i < 3 * handSize ? (first + i) % 3 : 3).add(deck.get(i));
        }
        return hands;
    }

    /**
     * Stacks the next deal of a three-player table in which the user (the third seat) holds one card
     * of each of the straight's ranks from three up, the lowest three when he leads, and twos to fill
     * his hand: he plays it out as the straight and the twos. The rest goes round the others in Tien
     * Len order, the master first; nobody gets a special hand.
     */
    public static List<List<Integer>> stackStraight(int straight, int handSize, boolean userLeads) {
        List<Integer> deck = ordered();
        List<List<Integer>> hands = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        List<Integer> user = hands.get(2);
        for (int r = 0; r < straight; r++) {
            user.add(deck.get(4 * r + (userLeads ? 0 : 1)));
        }
        for (int two = 48; user.size() < handSize; two++) {
            user.add(deck.get(two));
        }
        deck.removeAll(user);
        for (int i = 0; i < deck.size(); i++) {
            hands.get(i < 2 * handSize ? i % 2 : 3).add(deck.get(i));
        }
        return hands;
    }

    /** The hands for the next deal, seat by seat (the fourth: the rest of the deck). */
    public static void deal(List<List<Integer>> hands) {
        List<Integer> deck = new ArrayList<>();
        hands.forEach(deck::addAll);
        TienLenService.nextDeck = deck;
    }

    /** The user's turn, the deal shown. */
    static void waitForTurn(GameHarness h, DemLaController game) {
        h.waitUntil("the user's turn", () -> game.selfPlayerData != null
                && game.currentTurnPlayerId == game.selfPlayerData.id && ((DemLaScreen) game.getScreen()).turnBtn.isVisible());
    }

    /** Chooses the cards of the hand from index from to index to (exclusive) and plays them. */
    public static void play(GameHarness h, BaseTLMNScreen<?> screen, int from, int to) {
        List<CardSprite> chosen = h.onRender(() -> {
            List<CardSprite> list = new ArrayList<>();
            screen.selfCardSpriteList.forEach(list::add);
            return list.subList(from, to);
        });
        for (CardSprite cs : chosen) {
            h.tap(cs);
        }
        h.tap(screen.turnBtn);
    }

    static List<Integer> values(Iterable<CardSprite> sprites) {
        List<Integer> values = new ArrayList<>();
        for (CardSprite cs : sprites) {
            values.add(cs.getData().serverValue);
        }
        return values;
    }

    /** The seats of the others, in the order they sat down (the master first). */
    static List<Player> others(GameHarness h, DemLaController game) {
        return h.onRender(() -> {
            List<Player> seats = new ArrayList<>();
            for (Player pd : game.playerList) {
                if (pd != game.selfPlayerData) {
                    seats.add(game.getPlayer(pd.id, game.holderList));
                }
            }
            return seats;
        });
    }

    /** Whether the seat's rank shows the image. */
    public static boolean rank(GameHarness h, Player seat, Drawable shown) {
        return h.onRender(() -> {
            RankSprite rank = ((CardPlayerExtra) seat.getExtras()).getRankSprite();
            for (Actor a : Tables.actors(rank, new ArrayList<>())) {
                if (rank.isVisible() && a instanceof Image && ((Image) a).getDrawable() == shown) {
                    return true;
                }
            }
            return false;
        });
    }
}
