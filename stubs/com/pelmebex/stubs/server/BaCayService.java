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
 * The stand-in server's Ba Cay (zone 11) play, which takes a table over when its match starts.
 * The master is the banker: every other player bets, everyone gets three cards from a shuffled
 * deck and turns them over, and each player wins his bet from the master with the better hand,
 * loses it with the worse one and keeps it on a tie; a player who has left the table loses it,
 * and a master who has left loses to every player still seated. A hand's points are the last
 * digit of the sum of its cards (A 1, 2 to 9 their number, 10, J, Q, K ten); three of J, Q, K
 * beat any points.
 * Stand-in players bet the table's stake at once and turn their cards over once they are dealt.
 *
 * <pre>
 *   1108  to everyone: BET_TIME E FLIP_TIME, in milliseconds
 *   2000  11 E tableId E bet      self bets; everyone: id E bet
 *   1112  once every player but the master has bet, or BET_TIME is out (the stake for the rest):
 *         to each player his cards (server values split by #) D the bets, id E bet split by A
 *   1245  tableId                 self's cards face up; everyone: id E cards
 *   1114  once every player has turned his cards over, or FLIP_TIME is out: to everyone, the
 *         master's id D each player's id E money won (less than 0: lost) E money E points E cards
 *         E 1 when he has left the table E 1 when his money is under the stake, split by A
 *   3     a reconnection during the match: stake E tableId E index E capacity E 1 E dealt E
 *         seconds left E masterId D each seat's id E name E money E 1 when he plays E bet E cards
 *         (his own once dealt, the others' once turned over), split by A
 * </pre>
 * A card's server value is 1 to 52, its number (value - 1) % 13 + 1, as the client reads it. A
 * player whose money ends under the stake loses his seat with the result.
 */
public class BaCayService implements GameService.Play {
    static final int ZONE = 11;
    static final int BET = 2000;
    static final int DEAL = 1112;
    static final int FLIP = 1245;
    static final int END = 1114;
    static final long BET_TIME = 8000;
    static final long FLIP_TIME = 15000;
    /** Stand-ins turn their cards over once the deal has landed on every seat. */
    static final long STAND_IN_FLIP = 3000;

    /** A player's part in a match. */
    static class Hand {
        final World.Account account;
        final boolean standIn;
        long bet;
        boolean betDone;
        int[] cards;
        boolean flipped;

        Hand(World.Account account, boolean standIn) {
            this.account = account;
            this.standIn = standIn;
        }
    }

    static class Match {
        final List<Hand> hands = new ArrayList<>();
        Hand master;
        boolean dealt;
        long dealtAt;
        /** When the bets, then the flips, are out of time. */
        long deadline;
    }

    private final StandInServer server;
    private final Map<Long, Match> matches = new HashMap<>();

    BaCayService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.game.play(ZONE, this);
        server.on(BET, ZONE, this::bet);
        server.on(FLIP, ZONE, this::flip);
    }

    /** Ba Cay's points of three cards, by their server values. */
    static int points(int[] cards) {
        int sum = 0;
        for (int card : cards) {
            sum += Math.min(10, (card - 1) % 13 + 1);
        }
        return sum % 10;
    }

    /** How a hand ranks: its points, or 10 for three of J, Q, K. */
    static int strength(int[] cards) {
        for (int card : cards) {
            if ((card - 1) % 13 + 1 < 11) {
                return points(cards);
            }
        }
        return 10;
    }

    static String cards(int[] cards) {
        StringBuilder sb = new StringBuilder();
        for (int card : cards) {
            sb.append(sb.length() == 0 ? "" : "#").append(card);
        }
        return sb.toString();
    }

    @Override
    public void start(Table t) {
        Match m = new Match();
        for (Seat seat : t.seats) {
            Hand hand = new Hand(seat.account, seat.session == null);
            hand.bet = t.minMoney;
            m.hands.add(hand);
        }
        m.master = m.hands.get(0);
        m.deadline = System.currentTimeMillis() + BET_TIME;
        matches.put(t.id, m);
        t.send(GameService.START, true, BET_TIME + E + FLIP_TIME, null);
        for (Hand hand : m.hands) {
            if (hand.standIn && hand != m.master) {
                placeBet(t, m, hand, t.minMoney);
            }
        }
        if (!m.dealt && betsIn(t, m)) {
            deal(t, m);
        }
    }

    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        if (!m.dealt && now >= m.deadline) {
            deal(t, m);
        } else if (m.dealt && now >= m.deadline) {
            end(t, m);
        } else if (m.dealt && now >= m.dealtAt + STAND_IN_FLIP) {
            for (Hand hand : m.hands) {
                if (hand.standIn && !hand.flipped) {
                    turnOver(t, m, hand);
                }
            }
        }
    }

    private Hand hand(Match m, long accountId) {
        for (Hand hand : m.hands) {
            if (hand.account.id == accountId) {
                return hand;
            }
        }
        return null;
    }

    /** The match of the payload's table that the session's account plays in; else refused. */
    private Match match(Session s, int code, Table t) {
        Match m = t == null || !t.playing ? null : matches.get(t.id);
        if (m == null || s.account == null || hand(m, s.account.id) == null) {
            s.fail(code, "Bạn không chơi ván này");
            return null;
        }
        return m;
    }

    private void bet(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 1)));
        Match m = match(s, BET, t);
        if (m == null) {
            return;
        }
        if (m.dealt) {
            s.fail(BET, "Đã hết thời gian đặt cược");
            return;
        }
        long bet = parseLong(field(p, 2));
        placeBet(t, m, hand(m, s.account.id), bet > 0 ? bet : t.minMoney);
        if (betsIn(t, m)) {
            deal(t, m);
        }
    }

    private void placeBet(Table t, Match m, Hand hand, long bet) {
        hand.bet = bet;
        hand.betDone = true;
        t.send(BET, true, hand.account.id + E + bet, null);
    }

    /** Every player but the master has bet, or has left the table. */
    private boolean betsIn(Table t, Match m) {
        for (Hand hand : m.hands) {
            if (hand != m.master && !hand.betDone && t.seat(hand.account.id) != null) {
                return false;
            }
        }
        return true;
    }

    private void deal(Table t, Match m) {
        List<Integer> deck = new ArrayList<>();
        for (int card = 1; card <= 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck);
        StringBuilder bets = new StringBuilder();
        for (int i = 0; i < m.hands.size(); i++) {
            Hand hand = m.hands.get(i);
            hand.cards = new int[]{deck.get(3 * i), deck.get(3 * i + 1), deck.get(3 * i + 2)};
            if (hand != m.master) {
                bets.append(bets.length() == 0 ? "" : A).append(hand.account.id).append(E).append(hand.bet);
            }
        }
        m.dealt = true;
        m.dealtAt = System.currentTimeMillis();
        m.deadline = m.dealtAt + FLIP_TIME;
        for (Hand hand : m.hands) {
            Seat seat = t.seat(hand.account.id);
            if (seat != null && seat.session != null) {
                seat.session.send(DEAL, true, cards(hand.cards) + D + bets);
            }
        }
    }

    private void flip(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        Match m = match(s, FLIP, t);
        if (m != null && !m.dealt) {
            s.fail(FLIP, "Chưa chia bài");
        } else if (m != null && !hand(m, s.account.id).flipped) {
            turnOver(t, m, hand(m, s.account.id));
        }
    }

    private void turnOver(Table t, Match m, Hand hand) {
        hand.flipped = true;
        t.send(FLIP, true, hand.account.id + E + cards(hand.cards), null);
        for (Hand other : m.hands) {
            if (!other.flipped && t.seat(other.account.id) != null) {
                return;
            }
        }
        end(t, m);
    }

    /** Each player against the master; the money moves between their accounts. */
    private void end(Table t, Match m) {
        Map<Hand, Long> won = new HashMap<>();
        won.put(m.master, 0L);
        for (Hand hand : m.hands) {
            if (hand == m.master) {
                continue;
            }
            int against = t.seat(hand.account.id) == null ? -1 : t.seat(m.master.account.id) == null ? 1
                    : Integer.compare(strength(hand.cards), strength(m.master.cards));
            Hand payer = against > 0 ? m.master : hand;
            long amount = against == 0 ? 0 : Math.min(hand.bet, payer.account.money);
            payer.account.money -= amount;
            (payer == hand ? m.master : hand).account.money += amount;
            won.put(hand, payer == hand ? -amount : amount);
            won.put(m.master, won.get(m.master) + (payer == hand ? amount : -amount));
        }
        StringBuilder players = new StringBuilder();
        for (Hand hand : m.hands) {
            Seat seat = t.seat(hand.account.id);
            boolean broke = hand.account.money < t.minMoney;
            players.append(players.length() == 0 ? "" : A).append(hand.account.id + E + won.get(hand) + E
                    + hand.account.money + E + points(hand.cards) + E + cards(hand.cards) + E
                    + (seat == null ? "1" : "0") + E + (broke ? "1" : "0"));
        }
        matches.remove(t.id);
        Seat master = null;
        for (Seat seat : t.seats) {
            master = master == null && seat.account.money >= t.minMoney ? seat : master;
        }
        t.send(END, true, (master == null ? 0 : master.account.id) + D + players, null);
        for (Hand hand : m.hands) {
            if (hand.account.money < t.minMoney) {
                t.seats.remove(t.seat(hand.account.id));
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
        long left = Math.max(0, m.deadline - System.currentTimeMillis()) / 1000;
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + "1" + E
                + (m.dealt ? "1" : "0") + E + left + E + t.master().account.id + D);
        for (Seat seat : t.seats) {
            Hand hand = hand(m, seat.account.id);
            sb.append(seat == t.master() ? "" : A).append(seat.account.id + E + seat.account.name + E + seat.account.money
                    + E + (hand == null ? "0" : "1" + E + hand.bet + E
                    + (m.dealt && (hand.flipped || seat == to) ? cards(hand.cards) : "")));
        }
        return sb.toString();
    }
}
