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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's Xi To (zone 13): GameService starts a match, this service plays it. Each
 * player puts the stake in and gets two cards face down, and shows one of them; then four betting
 * rounds, a card dealt before each of the last three (face up, the fifth face down to the others),
 * and the best five cards take the pot. Stand-in players show their first card and call (check
 * when there is nothing to call); a client that lets its time run out shows its first card, or
 * checks, or folds when it has to call.
 *
 * <pre>
 * A player's money at the table is the seat's (TableService.money): all of the account's, or what
 * it took to the table. Bets take it from the seat and the account alike.
 *   1108  to each seat: its two cards (card#card); to each watcher (Table.watchers): nothing
 *   1245  tableId E card          self shows the card; everyone: id E card E next (0 until all
 *                                 still in have shown; then the first to bet). A player who leaves
 *                                 shows none; when he was the last to, his fold (2000) starts the bets
 *   2000  zoneId E tableId E money   self's bet: -1 folds, else the money put in (0 checks, the
 *                                 amount to call calls, more raises); everyone: id E raise E call
 *                                 E choice E self's bet this round E pot E next E next's call.
 *                                 choice: -1 fold, 0 call, 1 raise, 2 check, 3 all in
 *   1112  to each client: first E heaps (the pot of each round that took money, "#", the new round's last) D the
 *         new card of each player still in (id E card, the fifth "0" to the others), split by A,
 *         the seat's own last with the point of its cards (kind * 100 + the highest rank)
 *   1114  to each client: master E heaps D per player id E result E money E 1 when he has left E 1
 *         when his account's money is under the stake E money off the table E the heaps it takes
 *         ("#") E cards E point, split by A. A player who has left gets back what the winner does
 *         not take; one whose account's money is under the stake loses his seat with the result
 *         (a client whose seat alone is short is offered to take more to the table, 121010).
 *   121010  tableId E money       more of the account's money to the seat; self: id E the seat's money
 * </pre>
 */
public class XitoService implements GameService.Play {
    static final int ZONE = 13;
    static final int SHOW_CARD = 1245;
    static final int BET = 2000;
    static final int DEAL = 1112;
    static final int END = 1114;
    static final int WITHDRAW = 121010;
    /** Seconds as the client counts them (XitoController's turn time), with a little more. */
    static final long TURN_TIME = 20000;
    static final long SHOW_TIME = 15000;
    /** A stand-in player thinks this long. */
    static final long STAND_IN_TIME = 1000;

    /** One match: its players in seat order, their cards and bets. */
    static class Match {
        final List<Long> players = new ArrayList<>();
        final List<Integer> deck = new ArrayList<>();
        final Map<Long, List<Integer>> cards = new HashMap<>();
        /** The first two cards' index that each player has shown. */
        final Map<Long, Integer> shown = new HashMap<>();
        final Set<Long> folded = new HashSet<>();
        /** What each player has put in this round and in the whole match. */
        final Map<Long, Long> bet = new HashMap<>();
        final Map<Long, Long> in = new HashMap<>();
        /** Each player's last move this round (the choice of 2000), -2 none. */
        final Map<Long, Integer> move = new HashMap<>();
        /** Who has bet since the last raise. */
        final Set<Long> acted = new HashSet<>();
        /** The pot of each round that is over, but those that took no money. */
        final List<Long> heaps = new ArrayList<>();
        /** 0 while the first cards are shown, then the betting round 1 to 4. */
        int round;
        long turn;
        long deadline;
    }

    private final StandInServer server;
    private final Map<Long, Match> matches = new HashMap<>();

    XitoService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.game.play(ZONE, this);
        server.on(SHOW_CARD, ZONE, this::showCard);
        server.on(BET, ZONE, (s, p) -> {
            Table t = server.tables.table(parseLong(field(p, 1)));
            Match m = t == null ? null : matches.get(t.id);
            if (m == null || m.round == 0 || m.turn != s.account.id) {
                s.fail(BET, "Chưa đến lượt của bạn");
            } else {
                bet(t, m, parseLong(field(p, 2)));
            }
        });
        server.on(WITHDRAW, this::withdraw);
    }

    @Override
    public void start(Table t) {
        Match m = new Match();
        for (int c = 1; c <= 52; c++) {
            m.deck.add(c);
        }
        Collections.shuffle(m.deck);
        for (Seat seat : t.seats) {
            long id = seat.account.id;
            m.players.add(id);
            m.cards.put(id, new ArrayList<>(m.deck.subList(0, 2)));
            m.deck.subList(0, 2).clear();
            long ante = Math.min(t.minMoney, TableService.money(seat));
            take(seat, ante);
            m.bet.put(id, ante);
            m.in.put(id, ante);
            m.move.put(id, -2);
        }
        matches.put(t.id, m);
        m.deadline = System.currentTimeMillis() + SHOW_TIME;
        for (Session to : t.clients()) {
            List<Integer> own = m.cards.get(to.account.id);
            to.send(GameService.START, true, own == null ? "" : cards(own));
        }
    }

    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        if (m == null) {
            return;
        }
        for (long id : new ArrayList<>(m.players)) {
            if (t.seat(id) == null && !m.folded.contains(id)) {
                // left the table: out of the match
                if (m.round > 0 && m.turn == id) {
                    bet(t, m, -1);
                } else {
                    m.folded.add(id);
                }
                if (m.round == 0 && m.shown.keySet().containsAll(in(m))) {
                    // The others have all shown: the betting starts, as his fold tells.
                    m.round = 1;
                    turn(m, first(m));
                    t.send(BET, true, id + E + "0" + E + "0" + E + "-1" + E + m.bet.get(id) + E + pot(m) + E + m.turn
                            + E + toCall(m, m.turn), null);
                }
            }
        }
        if (m.round == 0) {
            for (long id : in(m)) {
                Seat seat = t.seat(id);
                if (!m.shown.containsKey(id) && (now >= m.deadline
                        || seat != null && seat.session == null && now >= m.deadline - SHOW_TIME + STAND_IN_TIME)) {
                    show(t, m, id, 0);
                    return;
                }
            }
        } else {
            Seat seat = t.seat(m.turn);
            if (now >= m.deadline) {
                bet(t, m, toCall(m, m.turn) == 0 ? 0 : -1);
            } else if (seat != null && seat.session == null && now >= m.deadline - TURN_TIME + STAND_IN_TIME) {
                bet(t, m, Math.min(toCall(m, m.turn), TableService.money(seat)));
            }
        }
    }

    private void showCard(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        Match m = t == null ? null : matches.get(t.id);
        List<Integer> own = m == null || s.account == null ? null : m.cards.get(s.account.id);
        int index = own == null ? -1 : own.subList(0, 2).indexOf((int) parseLong(field(p, 1)));
        if (index < 0 || m.round != 0 || m.shown.containsKey(s.account.id)) {
            s.fail(SHOW_CARD, "Không lật được lá bài này");
        } else {
            show(t, m, s.account.id, index);
        }
    }

    private void show(Table t, Match m, long id, int index) {
        m.shown.put(id, index);
        long next = 0;
        if (m.shown.keySet().containsAll(in(m))) {
            m.round = 1;
            next = first(m);
            turn(m, next);
        }
        t.send(SHOW_CARD, true, id + E + m.cards.get(id).get(index) + E + next, null);
    }

    /** The player's bet: -1 folds, else the money put in. */
    private void bet(Table t, Match m, long money) {
        long id = m.turn;
        Seat seat = t.seat(id);
        long call = toCall(m, id);
        long put = seat == null ? 0 : Math.max(0, Math.min(money, TableService.money(seat)));
        int choice;
        if (money < 0 || seat == null) {
            choice = -1;
            m.folded.add(id);
        } else {
            take(seat, put);
            m.bet.merge(id, put, Long::sum);
            m.in.merge(id, put, Long::sum);
            choice = TableService.money(seat) == 0 && put > 0 ? 3 : put == 0 ? 2 : put > call ? 1 : 0;
            if (put > call) {
                m.acted.clear();
            }
        }
        m.move.put(id, choice);
        m.acted.add(id);
        long next = roundOver(t, m) ? 0 : nextPlayer(t, m, id);
        if (next != 0) {
            turn(m, next);
        }
        t.send(BET, true, id + E + Math.max(0, put - call) + E + Math.min(put, call) + E + choice + E + m.bet.get(id)
                + E + pot(m) + E + next + E + (next == 0 ? 0 : toCall(m, next)), null);
        if (next == 0) {
            endRound(t, m);
        }
    }

    private boolean roundOver(Table t, Match m) {
        if (in(m).size() < 2) {
            return true;
        }
        long high = high(m);
        for (long id : in(m)) {
            Seat seat = t.seat(id);
            if (seat != null && TableService.money(seat) > 0 && (!m.acted.contains(id) || m.bet.get(id) < high)) {
                return false;
            }
        }
        return true;
    }

    private void endRound(Table t, Match m) {
        long heap = 0;
        for (long id : m.players) {
            heap += m.bet.get(id);
            m.bet.put(id, 0L);
            m.move.put(id, -2);
        }
        if (heap > 0) {
            m.heaps.add(heap);
        }
        m.acted.clear();
        if (in(m).size() < 2 || m.round == 4) {
            end(t, m);
            return;
        }
        m.round++;
        for (long id : in(m)) {
            m.cards.get(id).add(m.deck.remove(0));
        }
        long first = first(m);
        turn(m, first);
        String heaps = (m.heaps.isEmpty() ? "" : heaps(m) + "#") + "0";
        for (Session to : t.clients()) {
            StringBuilder sb = new StringBuilder();
            String own = null;
            for (long id : in(m)) {
                List<Integer> c = m.cards.get(id);
                String card = id + E + (m.round == 4 && id != to.account.id ? 0 : c.get(c.size() - 1));
                if (id == to.account.id) {
                    own = card + E + point(c);
                } else {
                    sb.append(sb.length() == 0 ? "" : A).append(card);
                }
            }
            if (own != null) {
                sb.append(sb.length() == 0 ? "" : A).append(own);
            }
            to.send(DEAL, true, first + E + heaps + D + sb);
        }
    }

    /** The best hand takes from each other player what it put in itself, at most; the rest goes back. */
    private void end(Table t, Match m) {
        matches.remove(t.id);
        long winner = 0;
        for (long id : in(m)) {
            if (winner == 0 || score(m.cards.get(id)) > score(m.cards.get(winner))) {
                winner = id;
            }
        }
        Map<Long, Long> result = new HashMap<>();
        long won = 0;
        for (long id : m.players) {
            long lost = id == winner ? 0 : Math.min(m.in.get(id), m.in.get(winner));
            won += lost;
            result.put(id, -lost);
            Seat seat = t.seat(id);
            if (seat != null) {
                give(seat, m.in.get(id) - lost);
            } else {
                server.world.byId(id).money += m.in.get(id) - lost;
            }
        }
        result.put(winner, won);
        if (t.seat(winner) != null) {
            give(t.seat(winner), won);
        }
        StringBuilder heaps = new StringBuilder();
        for (int i = 0; i < m.heaps.size(); i++) {
            heaps.append(i == 0 ? "" : "#").append(i);
        }
        Seat master = null;
        for (Seat seat : t.seats) {
            master = master == null && seat.account.money >= t.minMoney ? seat : master;
        }
        StringBuilder sb = new StringBuilder().append(master == null ? 0 : master.account.id).append(E).append(heaps(m))
                .append(D);
        for (long id : m.players) {
            Seat seat = t.seat(id);
            World.Account a = server.world.byId(id);
            long money = seat == null ? 0 : TableService.money(seat);
            boolean shows = !m.folded.contains(id) && in(m).size() > 1;
            sb.append(id == m.players.get(0) ? "" : A).append(id).append(E).append(result.get(id)).append(E).append(money)
                    .append(E).append(seat == null ? "1" : "0").append(E).append(seat != null && a.money < t.minMoney ? "1" : "0")
                    .append(E).append(a.money - money).append(E).append(id == winner ? heaps : "")
                    .append(E).append(shows ? cards(m.cards.get(id)) : "").append(E).append(shows ? point(m.cards.get(id)) : 0);
        }
        t.send(END, true, sb.toString(), null);
        for (long id : m.players) {
            Seat seat = t.seat(id);
            if (seat != null && seat.account.money < t.minMoney) {
                t.seats.remove(seat);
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
        long self = to.account.id;
        List<Integer> own = m.cards.get(self);
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + "1" + E)
                .append(m.round == 0 ? 0 : m.turn).append(E).append(m.in.getOrDefault(self, 0L)).append(E)
                .append(own == null ? "" : cards(own)).append(E).append(heaps(m)).append(m.heaps.isEmpty() ? "" : "#")
                .append(pot(m) - sum(m.heaps)).append(D);
        for (Seat seat : t.seats) {
            long id = seat.account.id;
            List<Integer> c = m.cards.get(id);
            StringBuilder up = new StringBuilder();
            if (c != null && m.shown.containsKey(id)) {
                up.append(c.get(m.shown.get(id)));
                for (int i = 2; i < Math.min(c.size(), 4); i++) {
                    up.append('#').append(c.get(i));
                }
            }
            sb.append(seat == t.master() ? "" : A).append(id + E + seat.account.name + E + TableService.money(seat) + E + "0" + E)
                    .append(c == null ? "1" : "0").append(E).append(m.move.getOrDefault(id, -2)).append(E)
                    .append(m.bet.getOrDefault(id, 0L)).append(E).append(up).append(E)
                    .append(m.round == 0 || c == null ? 0 : toCall(m, id));
        }
        return sb.toString();
    }

    private void withdraw(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        Seat seat = t == null || s.account == null ? null : t.seat(s.account.id);
        long money = parseLong(field(p, 1));
        if (seat == null || money <= 0 || TableService.money(seat) + money > seat.account.money) {
            s.fail(WITHDRAW, "Số tiền của bạn không đủ");
            return;
        }
        seat.money = TableService.money(seat) + money;
        s.send(WITHDRAW, true, seat.account.id + E + seat.money);
    }

    private void turn(Match m, long id) {
        m.turn = id;
        m.deadline = System.currentTimeMillis() + TURN_TIME;
    }

    /** Bets take money from the seat and the account. */
    static void take(Seat seat, long money) {
        if (seat.money >= 0) {
            seat.money -= money;
        }
        seat.account.money -= money;
    }

    static void give(Seat seat, long money) {
        take(seat, -money);
    }

    private static List<Long> in(Match m) {
        List<Long> in = new ArrayList<>(m.players);
        in.removeAll(m.folded);
        return in;
    }

    private static long high(Match m) {
        long high = 0;
        for (long id : m.players) {
            high = Math.max(high, m.bet.get(id));
        }
        return high;
    }

    private static long toCall(Match m, long id) {
        return high(m) - m.bet.getOrDefault(id, 0L);
    }

    private static long pot(Match m) {
        long pot = 0;
        for (long id : m.players) {
            pot += m.in.get(id);
        }
        return pot;
    }

    private static long sum(List<Long> heaps) {
        long sum = 0;
        for (long heap : heaps) {
            sum += heap;
        }
        return sum;
    }

    private static String heaps(Match m) {
        StringBuilder sb = new StringBuilder();
        for (long heap : m.heaps) {
            sb.append(sb.length() == 0 ? "" : "#").append(heap);
        }
        return sb.toString();
    }

    /** The next player after id who is still in and has money to bet. */
    private static long nextPlayer(Table t, Match m, long id) {
        int at = m.players.indexOf(id);
        for (int i = 1; i <= m.players.size(); i++) {
            long next = m.players.get((at + i) % m.players.size());
            Seat seat = t.seat(next);
            if (!m.folded.contains(next) && seat != null && TableService.money(seat) > 0) {
                return next;
            }
        }
        return id;
    }

    /** Who bets first in a round: the best cards face up. */
    private static long first(Match m) {
        long first = 0;
        long best = -1;
        for (long id : in(m)) {
            List<Integer> c = m.cards.get(id);
            List<Integer> up = new ArrayList<>();
            up.add(c.get(m.shown.getOrDefault(id, 0)));
            up.addAll(c.subList(2, Math.min(c.size(), 4)));
            if (score(up) > best) {
                best = score(up);
                first = id;
            }
        }
        return first;
    }

    static String cards(List<Integer> cards) {
        StringBuilder sb = new StringBuilder();
        for (int c : cards) {
            sb.append(sb.length() == 0 ? "" : "#").append(c);
        }
        return sb.toString();
    }

    /** A card's rank with the ace high: 2 to 14. */
    static int rank(int card) {
        int rank = (card - 1) % 13 + 1;
        return rank == 1 ? 14 : rank;
    }

    /** The kind of the cards in hundreds (1 high card ... 9 straight flush) plus the highest rank. */
    static int point(List<Integer> cards) {
        long score = score(cards);
        return (int) (score >> 20) * 100 + (int) (score >> 16 & 15);
    }

    /**
     * The hand's worth, higher wins: its kind (as point) in the top bits, then the ranks that
     * decide between hands of one kind, the most telling first. Straights and flushes need five cards.
     */
    static long score(List<Integer> cards) {
        int[] count = new int[15];
        Set<Integer> suits = new HashSet<>();
        for (int c : cards) {
            count[rank(c)]++;
            suits.add((c - 1) / 13);
        }
        List<Integer> order = new ArrayList<>();
        for (int n = 4; n >= 1; n--) {
            for (int r = 14; r >= 2; r--) {
                if (count[r] == n) {
                    order.add(r);
                }
            }
        }
        boolean flush = cards.size() == 5 && suits.size() == 1;
        boolean straight = cards.size() == 5 && order.size() == 5 && order.get(0) - order.get(4) == 4;
        int top = count[order.get(0)];
        int second = order.size() > 1 ? count[order.get(1)] : 0;
        int kind = straight && flush ? 9 : top == 4 ? 8 : top == 3 && second == 2 ? 7 : flush ? 6 : straight ? 5
                : top == 3 ? 4 : top == 2 && second == 2 ? 3 : top == 2 ? 2 : 1;
        long score = kind;
        for (int i = 0; i < 5; i++) {
            score = score << 4 | (i < order.size() ? order.get(i) : 0);
        }
        return score;
    }
}
