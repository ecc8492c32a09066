package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.Table.Seat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's Poker (zone 15), as far as the client's PokerController plays it: it has
 * no betting of its own, so a match is the deal, the blinds and one pass of turns, then the
 * showdown. The first seat deals, the next two pay the small (half the stake) and the big blind
 * (the stake); in turn, from the seat after the big blind, a stand-in player calls the big blind
 * and a client, whose time runs out, folds unless it has paid it. The best five of each hand's
 * two cards and the five on the board take what was put in.
 *
 * <pre>
 *   1108  to each seat: dealer E small blind E big blind E first E its two cards (card#card)
 *   1114  to each seat: master E - E - E its cards E heaps D per player id E result E money E 0 E 0
 *         E money off the table E the heaps it takes E point E cards, split by A
 * </pre>
 */
public class PokerService implements GameService.Play {
    static final int ZONE = 15;

    /** One match: the players in turn order from the dealer, their cards, what each put in. */
    static class Match {
        final List<Long> players = new ArrayList<>();
        final Map<Long, List<Integer>> cards = new HashMap<>();
        final List<Integer> board = new ArrayList<>();
        final Map<Long, Long> in = new HashMap<>();
        final List<Long> folded = new ArrayList<>();
        /** The index in players of whose turn it is. */
        int turn;
        long deadline;
    }

    private final StandInServer server;
    private final Map<Long, Match> matches = new HashMap<>();

    PokerService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.game.play(ZONE, this);
    }

    @Override
    public void start(Table t) {
        Match m = new Match();
        List<Integer> deck = new ArrayList<>();
        for (int c = 1; c <= 52; c++) {
            deck.add(c);
        }
        Collections.shuffle(deck);
        int n = t.seats.size();
        for (int i = 0; i < n; i++) {
            Seat seat = t.seats.get(i);
            m.players.add(seat.account.id);
            m.cards.put(seat.account.id, new ArrayList<>(deck.subList(2 * i, 2 * i + 2)));
            long blind = Math.min(TableService.money(seat), i == 1 % n ? t.minMoney / 2 : i == 2 % n ? t.minMoney : 0);
            XitoService.take(seat, blind);
            m.in.put(seat.account.id, blind);
        }
        m.board.addAll(deck.subList(2 * n, 2 * n + 5));
        m.turn = 3 % n;
        m.deadline = System.currentTimeMillis() + XitoService.TURN_TIME;
        matches.put(t.id, m);
        String blinds = m.players.get(0) + E + m.players.get(1 % n) + E + m.players.get(2 % n) + E + m.players.get(3 % n);
        for (Seat seat : t.seats) {
            if (seat.session != null) {
                seat.session.send(GameService.START, true, blinds + E + XitoService.cards(m.cards.get(seat.account.id)));
            }
        }
    }

    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        if (m == null) {
            return;
        }
        long id = m.players.get(m.turn);
        Seat seat = t.seat(id);
        if (seat == null || seat.session != null && now >= m.deadline) {
            if (seat == null || m.in.get(id) < t.minMoney) {
                m.folded.add(id);
            }
        } else if (seat.session == null && now >= m.deadline - XitoService.TURN_TIME + XitoService.STAND_IN_TIME) {
            long call = Math.min(TableService.money(seat), t.minMoney - m.in.get(id));
            XitoService.take(seat, call);
            m.in.merge(id, call, Long::sum);
        } else {
            return;
        }
        m.turn = (m.turn + 1) % m.players.size();
        m.deadline = now + XitoService.TURN_TIME;
        if (m.turn == 3 % m.players.size() || m.folded.size() == m.players.size() - 1) {
            end(t, m);
        }
    }

    /**
     * The best hand takes from each other player what it put in itself, at most; the rest goes back.
     * A player who has left folds, but when no one else would be left in.
     */
    private void end(Table t, Match m) {
        matches.remove(t.id);
        for (long id : m.players) {
            if (t.seat(id) == null && !m.folded.contains(id) && m.folded.size() < m.players.size() - 1) {
                m.folded.add(id);
            }
        }
        long winner = 0;
        long best = -1;
        for (long id : m.players) {
            if (!m.folded.contains(id) && best(m, id) > best) {
                best = best(m, id);
                winner = id;
            }
        }
        Map<Long, Long> result = new HashMap<>();
        long won = 0;
        for (long id : m.players) {
            long lost = id == winner ? 0 : Math.min(m.in.get(id), m.in.get(winner));
            won += lost;
            result.put(id, -lost);
            if (t.seat(id) != null) {
                XitoService.give(t.seat(id), m.in.get(id) - lost);
            } else {
                server.world.byId(id).money += m.in.get(id) - lost;
            }
        }
        result.put(winner, won);
        if (t.seat(winner) != null) {
            XitoService.give(t.seat(winner), won);
        }
        long pot = won + m.in.get(winner);
        for (Seat to : t.seats) {
            if (to.session == null) {
                continue;
            }
            List<Integer> own = m.cards.get(to.account.id);
            StringBuilder sb = new StringBuilder().append(t.master().account.id + E + "0" + E + "0" + E)
                    .append(own == null ? "" : XitoService.cards(own)).append(E).append(pot).append(D);
            for (long id : m.players) {
                Seat seat = t.seat(id);
                long money = seat == null ? 0 : TableService.money(seat);
                boolean shows = !m.folded.contains(id) && m.folded.size() < m.players.size() - 1;
                List<Integer> hand = new ArrayList<>(m.cards.get(id));
                hand.addAll(m.board);
                sb.append(id == m.players.get(0) ? "" : A).append(id + E + result.get(id) + E + money + E + "0" + E + "0" + E)
                        .append(server.world.byId(id).money - money).append(E).append(id == winner ? "0" : "").append(E)
                        .append(shows ? (int) (best(m, id) >> 20) * 100 : 0).append(E).append(shows ? XitoService.cards(hand) : "");
            }
            to.session.send(XitoService.END, true, sb.toString());
        }
        server.game.ended(t);
    }

    /** The best five of the player's two cards and the board's five, as XitoService.score rates them. */
    private static long best(Match m, long id) {
        List<Integer> seven = new ArrayList<>(m.cards.get(id));
        seven.addAll(m.board);
        long best = 0;
        for (int a = 0; a < 7; a++) {
            for (int b = a + 1; b < 7; b++) {
                List<Integer> five = new ArrayList<>(seven);
                five.remove(b);
                five.remove(a);
                best = Math.max(best, XitoService.score(five));
            }
        }
        return best;
    }

    /**
     * stake E tableId E index E capacity E 1 E dealer E turn E own bet E own cards E the pot E the
     * board's cards shown (none) D per seat id E name E money E 0 E observer E -2 E bet E the call
     */
    @Override
    public String reconnection(Table t, Seat to) {
        Match m = matches.get(t.id);
        long self = to.account.id;
        List<Integer> own = m.cards.get(self);
        long pot = 0;
        for (long in : m.in.values()) {
            pot += in;
        }
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + "1" + E)
                .append(m.players.get(0) + E + m.players.get(m.turn) + E + m.in.getOrDefault(self, 0L) + E)
                .append(own == null ? "" : XitoService.cards(own)).append(E).append(pot).append(E).append(D);
        for (Seat seat : t.seats) {
            long id = seat.account.id;
            long in = m.in.getOrDefault(id, 0L);
            sb.append(seat == t.master() ? "" : A).append(id + E + seat.account.name + E + TableService.money(seat) + E + "0" + E)
                    .append(m.in.containsKey(id) ? "0" : "1").append(E + "-2" + E).append(in).append(E)
                    .append(Math.max(0, t.minMoney - in));
        }
        return sb.toString();
    }
}
