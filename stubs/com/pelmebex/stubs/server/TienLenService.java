package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;
import com.pelmebex.stubs.server.Table.Seat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's Tien Len (zone 5) play, which takes a table over when its match starts.
 * Every player gets HAND cards from a shuffled deck. The first turn goes to the holder of the
 * lowest card, in later matches to the last winner. On his turn a player plays some of his cards
 * or passes, which keeps him out of the round; once all the others have passed, the one who
 * played last leads a new round and may not pass. The first to have no card left wins; the
 * others rank by the cards they hold (fewer first, then in turn order from the winner), those who
 * have left the table last, and the n-th of them pays the winner n stakes, twice that when he
 * still holds his whole hand. A player who leaves plays no more; the last one left wins. A hand
 * dealt with four twos, the twelve ranks from three to ace, or six pairs wins at once. A play is a
 * single, a pair, a triple, four of a kind, a straight of three or more ranks or three or more
 * consecutive pairs (a two stands in no sequence); on an open round it must be of the kind and
 * length of the cards on the table, and its highest card higher than theirs (kind, beats).
 * <p>
 * A table's duty follows its number: DUI XE (1) for 2, 6, 10..., THO TRO (2) for 4, 8, 12...,
 * none for odd numbers. The player who plays his last card on a duty table reaches it, and wins
 * DUTY_MULTI times as much. Stand-in players pass, or lead their lowest card when they must; a
 * player whose TURN_TIME runs out does the same.
 *
 * <pre>
 *   1108  to everyone, no content
 *   1112  to each player: firstId E his cards (server values split by #)
 *   1104  5 E tableId [E cards]   self plays the cards, or passes without them; everyone:
 *         playerId E nextId E cards E 1 when he reached the duty E 1 for a pass E 1 when a new
 *         round starts (nextId leads it); refused when it is not his turn, the cards are not his
 *         or make no play that beats the table, or he leads and passes
 *   1114  once a player has no card left, or at once for a special hand: to everyone, winnerId E
 *         special hand's kind (0 none) E 0 E 1 when the duty is reached E the special hand E the
 *         next master D each player's id E money won (less than 0: lost) E money E cards left E
 *         1 when he has left the table E 1 when his money is under the stake, split by A
 *   3     a reconnection during the match: stake E index E 1 E 0 E duty E turn E the table's
 *         cards ("0": none) E own cards E tableId D each seat's record E 0 E cards held, split by A
 * </pre>
 * A card's server value is 1 to 52: its rank (value - 1) % 13 + 1, ace 1 and two 2, and its suit
 * the block of 13 it lies in, the blocks ranking 2, 1, 3, 4 as the client reads them. In Tien Len
 * order three is lowest and two highest; equal ranks go by suit. A game on the same play (Sam)
 * extends this class with its own zone, hand size and what it adds to the match.
 */
public class TienLenService implements GameService.Play {
    static final int ZONE = 5;
    static final int TURN = 1104;
    static final int DEAL = 1112;
    static final int END = 1114;
    /** Seconds of a turn, as the client's BaseTLMNScreen counts them, and a little more. */
    static final long TURN_TIME = 21000;
    /** The deal shows before the first turn is played. */
    static final long DEAL_TIME = 2000;
    /** A stand-in player thinks this long. */
    static final long STAND_IN_TIME = 1000;
    static final int DUTY_MULTI = 2;
    /** The kinds of play beside one to four cards of a rank (kind). */
    static final int STRAIGHT = 5;
    static final int PAIRS = 6;

    /** The deck that the next deal takes, when a test has stacked one; else a shuffled one. */
    public static List<Integer> nextDeck;

    /** A player's part in a match. */
    protected static class Hand {
        final World.Account account;
        final boolean standIn;
        final List<Integer> cards = new ArrayList<>();
        boolean passed;

        Hand(World.Account account, boolean standIn) {
            this.account = account;
            this.standIn = standIn;
        }
    }

    protected static class Match {
        final List<Hand> hands = new ArrayList<>();
        Hand turn;
        /** The cards on the table and who played them; empty when a round starts. */
        List<Integer> board = new ArrayList<>();
        Hand boardOwner;
        long turnAt;
        /** The hand that won from the deal, and the kind of its special hand. */
        Hand special;
        int specialKind;
    }

    protected final StandInServer server;
    protected final int zone;
    protected final int handSize;
    protected final Map<Long, Match> matches = new HashMap<>();
    /** The last winner of each table, who plays first next time. */
    private final Map<Long, Long> lastWinner = new HashMap<>();

    TienLenService(StandInServer server) {
        this(server, ZONE, 13);
    }

    protected TienLenService(StandInServer server, int zone, int handSize) {
        this.server = server;
        this.zone = zone;
        this.handSize = handSize;
    }

    void register() {
        server.game.play(zone, this);
        server.on(TURN, zone, this::turn);
    }

    // ----------------------------------------------------------------
    // Cards
    // ----------------------------------------------------------------

    /** The Tien Len rank of a server value: 3 to 13, ace 14, two 15. */
    static int rank(int card) {
        int rank = (card - 1) % 13 + 1;
        return rank < 3 ? rank + 13 : rank;
    }

    /** The suit's place in the order of equal ranks, as the client's Card gives it. */
    static int suit(int card) {
        return new int[]{2, 1, 3, 4}[(card - 1) / 13];
    }

    static final Comparator<Integer> ORDER = Comparator.comparingInt((Integer c) -> rank(c) * 10 + suit(c));

    static String cards(List<Integer> cards) {
        StringBuilder sb = new StringBuilder();
        for (int card : cards) {
            sb.append(sb.length() == 0 ? "" : "#").append(card);
        }
        return sb.toString();
    }

    /** The kind of special hand the cards make: 1 four twos, 2 three to ace, 3 six pairs; 0 none. */
    protected int specialKind(List<Integer> cards) {
        int[] count = new int[16];
        for (int card : cards) {
            count[rank(card)]++;
        }
        int ranks = 0;
        int pairs = 0;
        for (int r = 3; r <= 15; r++) {
            ranks += r <= 14 && count[r] > 0 ? 1 : 0;
            pairs += count[r] / 2;
        }
        return count[15] == 4 ? 1 : ranks == 12 ? 2 : pairs >= 6 ? 3 : 0;
    }

    /**
     * The kind of play the cards make: their number when they are of one rank (a single, a pair, a
     * triple, four of a kind), STRAIGHT for three or more consecutive ranks, PAIRS for three or more
     * consecutive pairs; 0 for anything else. A two follows no rank in a sequence.
     */
    static int kind(List<Integer> cards) {
        List<Integer> sorted = new ArrayList<>(cards);
        sorted.sort(ORDER);
        int n = sorted.size();
        int low = rank(sorted.get(0));
        int high = rank(sorted.get(n - 1));
        if (low == high) {
            return n;
        }
        boolean straight = n >= 3 && high < 15;
        boolean pairs = n >= 6 && n % 2 == 0 && high < 15;
        for (int i = 0; i < n; i++) {
            straight &= rank(sorted.get(i)) == low + i;
            pairs &= rank(sorted.get(i)) == low + i / 2;
        }
        return straight ? STRAIGHT : pairs ? PAIRS : 0;
    }

    /** Whether the play beats the cards on the table: the same kind and length, and a higher highest card. */
    static boolean beats(List<Integer> played, List<Integer> board) {
        return kind(played) == kind(board) && played.size() == board.size()
                && ORDER.compare(Collections.max(played, ORDER), Collections.max(board, ORDER)) > 0;
    }

    /** The table's duty: 1 for numbers 2, 6, 10..., 2 for 4, 8, 12..., else 0. */
    protected int duty(Table t) {
        return t.index % 4 == 2 ? 1 : t.index % 4 == 0 ? 2 : 0;
    }

    // ----------------------------------------------------------------
    // The match
    // ----------------------------------------------------------------

    @Override
    public void start(Table t) {
        Match m = new Match();
        for (Seat seat : t.seats) {
            m.hands.add(new Hand(seat.account, seat.session == null));
        }
        List<Integer> deck = nextDeck;
        nextDeck = null;
        if (deck == null) {
            deck = new ArrayList<>();
            for (int card = 1; card <= 52; card++) {
                deck.add(card);
            }
            Collections.shuffle(deck);
        }
        Hand lowest = null;
        for (int i = 0; i < m.hands.size(); i++) {
            Hand hand = m.hands.get(i);
            hand.cards.addAll(deck.subList(i * handSize, (i + 1) * handSize));
            lowest = lowest == null || ORDER.compare(lowest(hand), lowest(lowest)) < 0 ? hand : lowest;
            int kind = specialKind(hand.cards);
            if (m.special == null && kind > 0) {
                m.special = hand;
                m.specialKind = kind;
            }
        }
        m.turn = lowest;
        for (Hand hand : m.hands) {
            m.turn = lastWinner.containsKey(t.id) && hand.account.id == lastWinner.get(t.id) ? hand : m.turn;
        }
        m.turnAt = System.currentTimeMillis() + DEAL_TIME;
        matches.put(t.id, m);
        t.send(GameService.START, true, "", null);
        for (Hand hand : m.hands) {
            Seat seat = t.seat(hand.account.id);
            if (seat != null && seat.session != null) {
                seat.session.send(DEAL, true, m.turn.account.id + E + cards(hand.cards) + dealFields());
            }
        }
    }

    /**
     * A special hand wins once the deal has shown, and the last player left at the table wins at
     * once; a stand-in or a player out of time moves, and a player gone passes.
     */
    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        if (m.special != null) {
            if (now >= m.turnAt) {
                end(t, m, m.special, false);
            }
            return;
        }
        List<Hand> in = new ArrayList<>(m.hands);
        in.removeIf(hand -> left(t, hand));
        boolean gone = left(t, m.turn);
        if (in.size() == 1) {
            end(t, m, in.get(0), false);
        } else if (now >= m.turnAt + (gone ? 0 : m.turn.standIn ? STAND_IN_TIME : TURN_TIME)) {
            move(t, m, m.turn, m.board.isEmpty() && !gone ? Collections.singletonList(lowest(m.turn)) : null);
        }
    }

    /** Whether the player has left the table: he plays no more, and ranks last (settle). */
    protected static boolean left(Table t, Hand hand) {
        return t.seat(hand.account.id) == null;
    }

    /** What a game adds to the deal's message: nothing in Tien Len. */
    protected String dealFields() {
        return "";
    }

    protected void turn(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 1)));
        Match m = t == null || !t.playing ? null : matches.get(t.id);
        Hand hand = m == null || s.account == null ? null : hand(m, s.account.id);
        List<Integer> played = new ArrayList<>();
        for (String card : field(p, 2).split("#")) {
            if (!card.isEmpty()) {
                played.add((int) parseLong(card));
            }
        }
        String refusal = hand == null ? "Bạn không chơi ván này"
                : m.special != null || hand != m.turn ? "Chưa đến lượt bạn"
                : played.isEmpty() && m.board.isEmpty() ? "Bạn phải đánh để mở vòng mới"
                : !hand.cards.containsAll(played) || played.size() != new HashSet<>(played).size()
                ? "Bạn không có những quân bài này"
                : !played.isEmpty() && kind(played) == 0 ? "Bộ bài không hợp lệ"
                : !played.isEmpty() && !m.board.isEmpty() && !beats(played, m.board) ? "Bài không chặn được bài trên bàn"
                : null;
        if (refusal != null) {
            s.fail(TURN, refusal);
        } else {
            move(t, m, hand, played.isEmpty() ? null : played);
        }
    }

    static int lowest(Hand hand) {
        return Collections.min(hand.cards, ORDER);
    }

    protected Hand hand(Match m, long accountId) {
        for (Hand hand : m.hands) {
            if (hand.account.id == accountId) {
                return hand;
            }
        }
        return null;
    }

    /**
     * The player plays the cards (null: passes); the turn goes to the next player still in the
     * round, or to the one who played last, who leads a new round (the next player at the table,
     * when he has left). His last card ends the match.
     */
    protected void move(Table t, Match m, Hand hand, List<Integer> played) {
        if (played == null) {
            hand.passed = true;
        } else {
            hand.cards.removeAll(played);
            m.board = new ArrayList<>(played);
            m.board.sort(ORDER);
            m.boardOwner = hand;
        }
        boolean done = ends(t, m, hand, played);
        boolean duty = done && duty(t) > 0;
        Hand next = hand;
        if (!done) {
            int i = m.hands.indexOf(hand);
            do {
                next = m.hands.get(++i % m.hands.size());
            } while (next != m.boardOwner && (next.passed || left(t, next)));
        }
        boolean newRound = !done && (next == m.boardOwner || m.board.isEmpty());
        if (newRound) {
            m.board = new ArrayList<>();
            for (Hand h : m.hands) {
                h.passed = false;
            }
            for (int i = m.hands.indexOf(next); left(t, next); ) {
                next = m.hands.get(++i % m.hands.size());
            }
        }
        m.turn = next;
        m.turnAt = System.currentTimeMillis();
        t.send(TURN, true, hand.account.id + E + (done ? 0 : next.account.id) + E
                + (played == null ? "" : cards(played)) + E + (duty ? "1" : "0") + E + (played == null ? "1" : "0")
                + E + (newRound ? "1" : "0"), null);
        if (done) {
            end(t, m, hand, duty);
        }
    }

    /** Whether the move (null: a pass) ends the match: in Tien Len, when the player has no card left. */
    protected boolean ends(Table t, Match m, Hand hand, List<Integer> played) {
        return hand.cards.isEmpty();
    }

    /** The ranks and the money (settle), and the result to the table. */
    protected void end(Table t, Match m, Hand winner, boolean duty) {
        Map<Hand, Long> won = settle(t, m, winner, duty);
        lastWinner.put(t.id, winner.account.id);
        matches.remove(t.id);

        StringBuilder players = new StringBuilder();
        for (Hand hand : m.hands) {
            boolean broke = hand.account.money < t.minMoney;
            players.append(players.length() == 0 ? "" : A).append(hand.account.id + E + won.get(hand) + E
                    + hand.account.money + E + cards(hand.cards) + E + (t.seat(hand.account.id) == null ? "1" : "0")
                    + E + (broke ? "1" : "0"));
        }
        for (Hand hand : m.hands) {
            if (hand.account.money < t.minMoney && t.seat(hand.account.id) != null) {
                t.seats.remove(t.seat(hand.account.id));
            }
        }
        long master = t.seats.isEmpty() ? 0 : t.master().account.id;
        t.send(END, true, winner.account.id + E + m.specialKind + E + "0" + E + (duty ? "1" : "0") + E
                + (m.special == null ? "" : cards(winner.cards)) + E + master + D + players, null);
        if (t.seats.isEmpty()) {
            server.tables.all().remove(t);
        }
        server.game.ended(t);
    }

    /** Each loser pays the winner, as the top comment says; what each won (less than 0: lost). */
    protected Map<Hand, Long> settle(Table t, Match m, Hand winner, boolean duty) {
        List<Hand> losers = new ArrayList<>();
        int w = m.hands.indexOf(winner);
        for (int i = 1; i < m.hands.size(); i++) {
            losers.add(m.hands.get((w + i) % m.hands.size()));
        }
        losers.sort(Comparator.comparing((Hand h) -> left(t, h)).thenComparingInt(h -> h.cards.size()));
        Map<Hand, Long> won = new HashMap<>();
        long total = 0;
        for (int i = 0; i < losers.size(); i++) {
            Hand loser = losers.get(i);
            long owed = t.minMoney * (i + 1) * (loser.cards.size() == handSize ? 2 : 1) * (duty ? DUTY_MULTI : 1);
            long paid = Math.min(owed, loser.account.money);
            loser.account.money -= paid;
            won.put(loser, -paid);
            total += paid;
        }
        winner.account.money += total;
        won.put(winner, total);
        return won;
    }

    @Override
    public String reconnection(Table t, Seat to) {
        Match m = matches.get(t.id);
        Hand own = hand(m, to.account.id);
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.index + E + "1" + E + "0" + E + duty(t) + E
                + m.turn.account.id + E + (m.board.isEmpty() ? "0" : cards(m.board)) + E
                + (own == null ? "null" : cards(own.cards)) + E + t.id + D);
        for (Seat seat : t.seats) {
            Hand hand = hand(m, seat.account.id);
            sb.append(seat == t.master() ? "" : A).append(TableService.record(seat) + E + "0" + E
                    + (hand == null ? 0 : hand.cards.size()));
        }
        return sb.toString();
    }

    /** The join answer's fields of a Tien Len table: hidden cards (never) E duty E turn E the table's cards. */
    public String joinFields(Table t) {
        Match m = t.playing ? matches.get(t.id) : null;
        return E + "0" + E + duty(t) + E + (m == null ? -1 : m.turn.account.id) + E + (m == null ? "" : cards(m.board));
    }
}
