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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's Phom (zone 4) play, which takes a table over when its match starts. It
 * deals nine cards to each player and ten to the one who begins (the master in the first match,
 * then the last winner), and keeps the rest as the draw pile. In seat order each player draws from
 * the pile or takes the card just discarded, and discards; the draw after a player's third discard
 * asks him to lay his phoms down first. The match ends after every player's fourth discard, when
 * the pile is spent, or when a player goes out (U). It enforces no game rule: the phoms
 * a player lays down, sends or declares are taken as he names them.
 * <p>
 * Stand-in players draw and discard the card they drew (the one who begins, his tenth card), and
 * lay their best phoms down when it is time. A player whose seat has gone plays the same way at
 * once, and a client that lets TURN_TIME pass is played for; neither discards a card he has taken.
 *
 * <pre>
 *   1108  to everyone, no content; then 1112 to each player: beginId E his cards E 0 (duty type)
 *   1125  tableId                    self draws; self: card E 1 when he must lay down first;
 *                                    the others: 0 E the same flag
 *   1126  tableId                    self takes the card just discarded; everyone: takerId E 1 when
 *                                    it was its owner's fourth discard (chot) E money won E money lost
 *                                    (the stake, four stakes for chot, moved at once)
 *   1104  4 E tableId E card         self discards; everyone: card E the next player's id
 *   1127  tableId E uType E phoms E card   self lays phoms down (uType 0; none at all is mom), or goes
 *                                    out with them (1; the card left over, 0 for none) or with the
 *                                    dealt hand (2, khan); everyone: id E phoms E uType, the U of a
 *                                    hand wholly in phoms given as 12 (the client's tai mark)
 *   1128  tableId E ownerId E card E phomId   self sends the card onto the owner's phom (its place
 *                                    in his laid-down list); everyone: ownerId E card E phomId
 *   1114  to everyone: winnerId E uType E newMasterId D each player's id E points (the ranks of
 *         the cards left in hand) E those cards E money won (under 0: lost) E money E 1 when his
 *         money is under the stake E 1 when he has left, split by A
 *   3     a reconnection during the match: stake E index E 1 E 1 E 1 E turnId E cards in the pile E
 *         own cards E the card just discarded (0: none) E tableId E 0 D each seat's id E name E 0 E
 *         money E 0 E 1 when he waits for the next match E cards drawn or taken E discards E taken
 *         cards E phoms, split by A
 * </pre>
 * Cards are server values 1 to 52 joined by #, phoms card lists joined by ;. The table's rules are
 * money on takes and "tai gui" (join answer). At the end the winner is the U player, else the one
 * with the fewest points among those who laid a phom down; the others pay him by their place
 * (second one stake, third two, fourth three), a mom player four, every player five after a U. A
 * player who has left the table ranks last and pays as a mom player.
 * A player whose money ends under the stake loses his seat with the result.
 */
public class PhomService implements GameService.Play {
    static final int ZONE = 4;
    static final int DEAL = 1112;
    static final int DRAW = 1125;
    static final int TAKE = 1126;
    static final int DISCARD = 1104;
    static final int LAY_DOWN = 1127;
    static final int SEND = 1128;
    static final int END = 1114;
    static final int U_TAI = 12;
    /** The client's turn bar, and a little more. */
    static final long TURN_TIME = 22000;
    static final long STAND_IN_STEP = 700;

    /** The next deal's cards, top first, when a test stacks the deck; null: a shuffled one. */
    public static List<Integer> stackedDeck;

    /** A player's part in a match. */
    static class Hand {
        final World.Account account;
        final boolean standIn;
        final List<Integer> cards = new ArrayList<>();
        final List<Integer> discards = new ArrayList<>();
        final List<Integer> taken = new ArrayList<>();
        final List<List<Integer>> phoms = new ArrayList<>();
        int discardCount;
        int takenCount;
        boolean laidDown;
        /** The card that a stand-in discards: the one it drew last. */
        int last;

        Hand(World.Account account, boolean standIn) {
            this.account = account;
            this.standIn = standIn;
        }
    }

    static class Match {
        final List<Hand> hands = new ArrayList<>();
        final List<Integer> pile = new ArrayList<>();
        int turn;
        /** The player whose turn it is has drawn or taken (the one who begins, from the deal). */
        boolean drawn;
        /** Who discarded last, whose last discard may be taken; null once taken or drawn over. */
        Hand discarder;
        long turnStart;
        long lastStep;

        Hand current() {
            return hands.get(turn);
        }
    }

    private final StandInServer server;
    private final Map<Long, Match> matches = new HashMap<>();
    /** The winner of each table's last match, who begins the next. */
    private final Map<Long, Long> lastWinner = new HashMap<>();

    PhomService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.game.play(ZONE, this);
        server.on(DRAW, ZONE, (s, p) -> turn(s, DRAW, p, false, this::draw));
        server.on(TAKE, ZONE, (s, p) -> turn(s, TAKE, p, false, this::take));
        server.on(DISCARD, ZONE, (s, p) -> turn(s, DISCARD, p, true,
                (t, m, h) -> discard(t, m, h, (int) parseLong(field(p, 2)))));
        server.on(LAY_DOWN, ZONE, (s, p) -> turn(s, LAY_DOWN, p, true, (t, m, h) -> layDown(t, m, h,
                (int) parseLong(field(p, 1)), field(p, 2), (int) parseLong(field(p, 3)))));
        server.on(SEND, ZONE, (s, p) -> turn(s, SEND, p, true, (t, m, h) -> send(s, t, m, h,
                parseLong(field(p, 1)), (int) parseLong(field(p, 2)), (int) parseLong(field(p, 3)))));
    }

    private interface Move {
        void play(Table t, Match m, Hand h);
    }

    /**
     * A move of the player whose turn it is, at the payload's table, before (drawn false) or after
     * his draw; else refused.
     */
    private void turn(Session s, int code, String p, boolean drawn, Move move) {
        Table t = server.tables.table(parseLong(field(p, code == DISCARD ? 1 : 0)));
        Match m = t == null || !t.playing ? null : matches.get(t.id);
        Hand h = m == null || s.account == null ? null : hand(m, s.account.id);
        // U khan is declared on the dealt hand, before the player has acted, in any turn.
        boolean khan = code == LAY_DOWN && field(p, 1).equals("2") && h != null && h.discardCount == 0
                && h.takenCount == 0;
        if (h == null) {
            s.fail(code, "Bạn không chơi ván này");
        } else if (h != m.current() && !khan) {
            s.fail(code, "Chưa đến lượt bạn");
        } else if (m.drawn != drawn && !khan) {
            s.fail(code, drawn ? "Bạn phải bốc hoặc ăn bài trước" : "Bạn đã bốc bài rồi");
        } else if (code == DRAW && m.pile.isEmpty() || code == TAKE && m.discarder == null) {
            s.fail(code, code == DRAW ? "Hết bài để bốc" : "Không có lá bài nào để ăn");
        } else {
            move.play(t, m, h);
        }
    }

    private static Hand hand(Match m, long accountId) {
        for (Hand h : m.hands) {
            if (h.account.id == accountId) {
                return h;
            }
        }
        return null;
    }

    static String cards(List<Integer> cards) {
        StringBuilder sb = new StringBuilder();
        for (int card : cards) {
            sb.append(sb.length() == 0 ? "" : "#").append(card);
        }
        return sb.toString();
    }

    static String phoms(List<List<Integer>> phoms) {
        StringBuilder sb = new StringBuilder();
        for (List<Integer> phom : phoms) {
            sb.append(sb.length() == 0 ? "" : ";").append(cards(phom));
        }
        return sb.toString();
    }

    static List<Integer> parseCards(String text) {
        List<Integer> cards = new ArrayList<>();
        for (String value : text.split("#")) {
            if (parseLong(value) > 0) {
                cards.add((int) parseLong(value));
            }
        }
        return cards;
    }

    static int rank(int card) {
        return (card - 1) % 13 + 1;
    }

    @Override
    public void start(Table t) {
        Match m = new Match();
        for (Seat seat : t.seats) {
            m.hands.add(new Hand(seat.account, seat.session == null));
        }
        Hand begin = hand(m, lastWinner.getOrDefault(t.id, 0L));
        m.turn = begin == null ? 0 : m.hands.indexOf(begin);
        List<Integer> deck = stackedDeck;
        if (deck == null) {
            deck = new ArrayList<>();
            for (int card = 1; card <= 52; card++) {
                deck.add(card);
            }
            Collections.shuffle(deck);
        }
        int next = 0;
        for (int i = 0; i < m.hands.size(); i++) {
            Hand h = m.hands.get((m.turn + i) % m.hands.size());
            for (int n = i == 0 ? 10 : 9; n > 0; n--) {
                h.last = deck.get(next++);
                h.cards.add(h.last);
            }
        }
        m.pile.addAll(deck.subList(next, deck.size()));
        m.drawn = true;
        m.turnStart = m.lastStep = System.currentTimeMillis();
        matches.put(t.id, m);
        t.send(GameService.START, true, "", null);
        for (Hand h : m.hands) {
            Seat seat = t.seat(h.account.id);
            if (seat != null && seat.session != null) {
                seat.session.send(DEAL, true, m.current().account.id + E + cards(h.cards) + E + "0");
            }
        }
    }

    /** Stand-ins, players who left and clients out of time are played for, one step at a time. */
    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        Hand h = m.current();
        if (gone(t, h) || h.standIn && now >= m.lastStep + STAND_IN_STEP || now >= m.turnStart + TURN_TIME) {
            m.lastStep = now;
            if (!m.drawn) {
                draw(t, m, h);
            } else if (!h.laidDown && h.discardCount >= 3) {
                layDown(t, m, h, 0, phoms(bestPhoms(h.cards)), 0);
            } else {
                int card = h.last;
                for (int i = h.cards.size() - 1; !h.cards.contains(card) || h.taken.contains(card); i--) {
                    card = h.cards.get(i);
                }
                discard(t, m, h, card);
            }
        }
    }

    private static boolean gone(Table t, Hand h) {
        return t.seat(h.account.id) == null;
    }

    private void draw(Table t, Match m, Hand h) {
        h.last = m.pile.remove(0);
        h.cards.add(h.last);
        h.takenCount++;
        m.drawn = true;
        m.discarder = null;
        String layDown = !h.laidDown && h.discardCount >= 3 ? "1" : "0";
        for (Hand to : m.hands) {
            Seat seat = t.seat(to.account.id);
            if (seat != null && seat.session != null) {
                seat.session.send(DRAW, true, (to == h ? h.last : 0) + E + layDown);
            }
        }
    }

    private void take(Table t, Match m, Hand h) {
        Hand from = m.discarder;
        int card = from.discards.remove(from.discards.size() - 1);
        boolean chot = from.discardCount >= 4;
        long amount = Math.min(from.account.money, t.minMoney * (chot ? 4 : 1));
        from.account.money -= amount;
        h.account.money += amount;
        h.cards.add(card);
        h.taken.add(card);
        h.takenCount++;
        h.last = card;
        m.drawn = true;
        m.discarder = null;
        t.send(TAKE, true, h.account.id + E + (chot ? "1" : "0") + E + amount + E + amount, null);
    }

    private void discard(Table t, Match m, Hand h, int card) {
        h.cards.remove(Integer.valueOf(card));
        h.discards.add(card);
        h.discardCount++;
        m.discarder = h;
        m.drawn = false;
        m.turn = (m.turn + 1) % m.hands.size();
        m.turnStart = m.lastStep = System.currentTimeMillis();
        t.send(DISCARD, true, card + E + m.current().account.id, null);
        boolean allDone = true;
        for (Hand each : m.hands) {
            allDone &= each.discardCount >= 4;
        }
        if (allDone || m.pile.isEmpty()) {
            end(t, m, null, 0);
        }
    }

    private void layDown(Table t, Match m, Hand h, int uType, String phomText, int leftOver) {
        List<List<Integer>> laid = new ArrayList<>();
        if (uType != 2) {
            for (String group : phomText.split(";")) {
                List<Integer> phom = parseCards(group);
                if (!phom.isEmpty()) {
                    h.cards.removeAll(phom);
                    laid.add(phom);
                }
            }
        }
        h.phoms.addAll(laid);
        h.laidDown = true;
        int shown = uType == 1 && leftOver <= 0 ? U_TAI : uType;
        t.send(LAY_DOWN, true, h.account.id + E + phoms(laid) + E + shown, null);
        if (uType != 0) {
            end(t, m, h, shown);
        }
    }

    private void send(Session s, Table t, Match m, Hand h, long ownerId, int card, int phomId) {
        Hand owner = hand(m, ownerId);
        if (owner == null || phomId < 0 || phomId >= owner.phoms.size() || !h.cards.contains(card)) {
            s.fail(SEND, "Không gửi được lá bài này");
            return;
        }
        h.cards.remove(Integer.valueOf(card));
        owner.phoms.get(phomId).add(card);
        t.send(SEND, true, ownerId + E + card + E + phomId, null);
    }

    private static int points(List<Integer> cards) {
        int sum = 0;
        for (int card : cards) {
            sum += rank(card);
        }
        return sum;
    }

    /** The match is over: the winner (the U player, else the fewest points), then the money moves. */
    private void end(Table t, Match m, Hand u, int uType) {
        List<Hand> ranked = new ArrayList<>();
        for (int i = 0; i < m.hands.size(); i++) {
            Hand h = m.hands.get((m.turn + i) % m.hands.size());
            if (!h.laidDown && u == null) {
                // Whoever has not laid down yet shows his best phoms now.
                h.phoms.addAll(bestPhoms(h.cards));
                for (List<Integer> phom : h.phoms) {
                    h.cards.removeAll(phom);
                }
            }
            ranked.add(h);
        }
        ranked.sort((a, b) -> a == u ? -1 : b == u ? 1 : gone(t, a) != gone(t, b) ? (gone(t, a) ? 1 : -1)
                : a.phoms.isEmpty() != b.phoms.isEmpty() ? (a.phoms.isEmpty() ? 1 : -1) : points(a.cards) - points(b.cards));
        Hand winner = ranked.get(0);
        Map<Hand, Long> won = new HashMap<>();
        won.put(winner, 0L);
        for (int place = 1; place < ranked.size(); place++) {
            Hand h = ranked.get(place);
            long stakes = u != null ? 5 : h.phoms.isEmpty() || gone(t, h) ? 4 : place;
            long amount = Math.min(h.account.money, t.minMoney * stakes);
            h.account.money -= amount;
            winner.account.money += amount;
            won.put(h, -amount);
            won.put(winner, won.get(winner) + amount);
        }
        StringBuilder players = new StringBuilder();
        for (Hand h : m.hands) {
            players.append(players.length() == 0 ? "" : A).append(h.account.id + E + points(h.cards) + E
                    + cards(h.cards) + E + won.get(h) + E + h.account.money + E
                    + (h.account.money < t.minMoney ? "1" : "0") + E + (t.seat(h.account.id) == null ? "1" : "0"));
        }
        matches.remove(t.id);
        lastWinner.put(t.id, winner.account.id);
        Seat master = null;
        for (Seat seat : t.seats) {
            master = master == null && seat.account.money >= t.minMoney ? seat : master;
        }
        t.send(END, true, winner.account.id + E + uType + E + (master == null ? 0 : master.account.id) + D + players,
                null);
        for (Hand h : m.hands) {
            if (h.account.money < t.minMoney && t.seat(h.account.id) != null) {
                t.seats.remove(t.seat(h.account.id));
            }
        }
        if (t.seats.isEmpty()) {
            server.tables.all().remove(t);
        }
        server.game.ended(t);
    }

    @Override
    public String reconnection(Table t, Seat to) {
        Match m = matches.get(t.id);
        Hand self = hand(m, to.account.id);
        Hand from = m.discarder;
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.index + E + "1" + E + "1" + E + "1" + E
                + m.current().account.id + E + m.pile.size() + E + (self == null ? "null" : cards(self.cards)) + E
                + (from == null ? 0 : from.discards.get(from.discards.size() - 1)) + E + t.id + E + "0" + D);
        for (Seat seat : t.seats) {
            Hand h = hand(m, seat.account.id);
            sb.append(seat == t.master() ? "" : A).append(seat.account.id + E + seat.account.name + E + "0" + E
                    + seat.account.money + E + "0" + E + (h == null ? "1" : "0"));
            if (h != null) {
                sb.append(E + h.takenCount + E + cards(h.discards) + E + cards(h.taken) + E + phoms(h.phoms));
            }
        }
        return sb.toString();
    }

    /**
     * The separate phoms that cover the most cards, then leave the fewest points: three or four
     * cards of a rank, or three or more of a suit in sequence (the ace low).
     */
    static List<List<Integer>> bestPhoms(List<Integer> cards) {
        List<List<Integer>> all = new ArrayList<>();
        for (int card : cards) {
            List<Integer> same = new ArrayList<>();
            List<Integer> run = new ArrayList<>();
            for (int other : cards) {
                if (rank(other) == rank(card) && other >= card) {
                    same.add(other);
                }
            }
            if (same.size() >= 3) {
                all.add(same);
            }
            for (int next = card; cards.contains(next) && (next == card || rank(next) != 1); next++) {
                run.add(next);
                if (run.size() >= 3) {
                    all.add(new ArrayList<>(run));
                }
            }
        }
        List<List<Integer>> best = new ArrayList<>();
        search(all, 0, new ArrayList<>(), new ArrayList<>(cards), best, new int[]{-1, 0});
        return best;
    }

    private static void search(List<List<Integer>> all, int from, List<List<Integer>> chosen, List<Integer> left,
            List<List<Integer>> best, int[] score) {
        int covered = 0;
        for (List<Integer> phom : chosen) {
            covered += phom.size();
        }
        if (covered > score[0] || covered == score[0] && points(left) < score[1]) {
            score[0] = covered;
            score[1] = points(left);
            best.clear();
            for (List<Integer> phom : chosen) {
                best.add(new ArrayList<>(phom));
            }
        }
        for (int i = from; i < all.size(); i++) {
            if (left.containsAll(all.get(i))) {
                chosen.add(all.get(i));
                left.removeAll(all.get(i));
                search(all, i + 1, chosen, left, best, score);
                left.addAll(all.get(i));
                chosen.remove(chosen.size() - 1);
            }
        }
    }
}
