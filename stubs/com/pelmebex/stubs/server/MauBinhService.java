package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.screen.maubinh.Chi;
import com.pelmebex.android.screen.maubinh.MauBinhController;
import com.pelmebex.android.screen.maubinh.MauBinhRule;
import com.pelmebex.android.screen.maubinh.SpecialCase;
import com.pelmebex.stubs.server.StandInServer.Session;
import com.pelmebex.stubs.server.Table.Seat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's Mau Binh (zone 14) play, which takes a table over when its match starts.
 * Every player gets thirteen cards from a shuffled deck and arranges them into three chi
 * (MauBinhController's top comment: the order of a hand, the case types, the sap types); once
 * every player has sent his arrangement, or SORT_TIME is out, the hands are compared pairwise
 * with the client's own rules (MauBinhRule) and the money moves.
 * <p>
 * Between two players: a declared special hand beats any lesser case type by SPECIAL_CHI of the
 * higher in chi 1 (two equal ones tie); a binh lung loses each chi to an ordinary hand; two
 * ordinary hands compare each chi, the winner taking CHI_WON of his chi's kind. Who wins all three
 * chi of an ordinary comparison against an opponent wins them again by sap ham, and who does that
 * against two or more opponents, being all of them, wins them a third time by sap lang. The net
 * chi against an opponent times the stake is paid, as far as the loser's money goes.
 *
 * <pre>
 *   1108  to everyone: SORT_TIME
 *   1112  to each player: his cards (server values split by #) E SORT_TIME, in milliseconds
 *   1245  tableId E cards        self's arrangement; everyone: id E 1
 *         tableId                self arranges again; everyone: id E 0
 *   121005 tableId E 1 E cards   self declares the special hand of the arrangement; everyone:
 *                                id E case type
 *   once compared, to everyone at once (the client shows them STEP_TIME apart):
 *   121006 three times, chi 1 to 3: per player, split by D: id E case type E chi type E the chi's
 *          cards (all thirteen for a special hand or binh lung), then per opponent A oppId E money
 *   121009 per player, split by D: id E sap type, then per opponent A oppId E sap ham (1, -1, 0)
 *          E its chi E sap lang (1, -1, 0) E its chi
 *   1114  the master's id D per player, split by A: id E money E chi in all E money won E 1 when
 *         his money is under the stake E 1 when he has left E opponents won by sap ham E case
 *         type E cards
 *   3     a reconnection during the match: stake E tableId E index E chi compared (0 or 3) E
 *         milliseconds left E own cards E capacity D per seat, split by A: id E name E money E
 *         1 when he plays E sorted E declared E case type E cards (his own; the others' once
 *         compared)
 * </pre>
 * Stand-in players arrange STAND_IN_SORT after the deal: groups of one rank together, the
 * biggest groups and the highest ranks in chi 1, chi 2 and chi 1 swapped when chi 2 came out
 * stronger; they declare the special hand that makes. A player who sent no arrangement plays
 * the last one he sent, else his cards as dealt; one who has left the table plays as binh lung,
 * whatever he arranged or declared. The match ends for the table once the client has
 * shown the comparison; a player whose money ends under the stake loses his seat then. The deal
 * is a shuffled deck's, unless a test's own call to stack gives an account its next hand.
 */
public class MauBinhService implements GameService.Play {
    static final int ZONE = 14;
    static final int DEAL = 1112;
    static final int SORT = 1245;
    static final int BAO = 121005;
    static final int SO_CHI = 121006;
    static final int SAP_HAM = 121009;
    static final int END = 1114;
    static final long SORT_TIME = 60000;
    static final long STAND_IN_SORT = 4000;
    /** The comparison's steps on the client: three chi and the sap ham before the result. */
    static final long COMPARE_TIME = (long) (MauBinhController.STEP_TIME * 1000) * 4;
    /** The chi that a special hand wins, by case type 1 to 6. */
    static final int[] SPECIAL_CHI = {0, 6, 6, 6, 12, 24, 48};

    /** The chi that winning a chi with its kind is worth. */
    static int chiWon(Chi kind) {
        switch (kind) {
            case FOUR_OF_KIND:
                return 4;
            case ROYAL_FLUSH:
                return 5;
            case TU_QUY_CHI_HAI:
                return 8;
            case THUNG_PHA_SANH_CHI_HAI:
                return 10;
            case CU_LU_CHI_HAI:
                return 2;
            case SAM_CHI_BA:
                return 3;
            default:
                return 1;
        }
    }

    /** A player's part in a match. */
    static class Hand {
        final World.Account account;
        final boolean standIn;
        final Array<Card> dealt;
        /** The last arrangement sent, null before. */
        Array<Card> cards;
        boolean sorted;
        boolean declared;
        int caseType;
        /** Per opponent id: the chi of chi 1 to 3 won (+) or lost (-), then sap ham's and sap lang's. */
        final Map<Long, int[]> against = new HashMap<>();
        long won;

        Hand(World.Account account, boolean standIn, Array<Card> dealt) {
            this.account = account;
            this.standIn = standIn;
            this.dealt = dealt;
        }

        Array<Card> hand() {
            return cards != null ? cards : dealt;
        }
    }

    static class Match {
        final List<Hand> hands = new ArrayList<>();
        long dealtAt;
        long deadline;
        /** When the comparison was sent, 0 before. */
        long comparedAt;
    }

    /** The cards that the next deal gives an account, by its name (stack). */
    private static final Map<String, List<Integer>> stacked = new HashMap<>();

    private final StandInServer server;
    private final Map<Long, Match> matches = new HashMap<>();

    /** For tests only: the next deal gives the account these thirteen cards (server values). */
    public static void stack(String name, Integer... cards) {
        synchronized (stacked) {
            stacked.put(name, new ArrayList<>(List.of(cards)));
        }
    }

    MauBinhService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.game.play(ZONE, this);
        server.on(SORT, ZONE, this::sort);
        server.on(BAO, ZONE, this::declare);
    }

    static String cards(Array<Card> cards) {
        StringBuilder sb = new StringBuilder();
        for (Card card : cards) {
            sb.append(sb.length() == 0 ? "" : "#").append(card.serverValue);
        }
        return sb.toString();
    }

    @Override
    public void start(Table t) {
        List<Integer> deck = new ArrayList<>();
        for (int card = 1; card <= 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck);
        Map<String, List<Integer>> given = new HashMap<>();
        synchronized (stacked) {
            for (Seat seat : t.seats) {
                List<Integer> cards = stacked.remove(seat.account.name);
                if (cards != null) {
                    deck.removeAll(cards);
                    given.put(seat.account.name, cards);
                }
            }
        }
        Match m = new Match();
        for (Seat seat : t.seats) {
            List<Integer> cards = given.get(seat.account.name);
            if (cards == null) {
                cards = new ArrayList<>(deck.subList(0, 13));
                deck.subList(0, 13).clear();
            }
            Array<Card> dealt = new Array<>();
            for (int card : cards) {
                dealt.add(new Card(card));
            }
            m.hands.add(new Hand(seat.account, seat.session == null, dealt));
        }
        m.dealtAt = System.currentTimeMillis();
        m.deadline = m.dealtAt + SORT_TIME;
        matches.put(t.id, m);
        t.send(GameService.START, true, String.valueOf(SORT_TIME), null);
        for (Hand hand : m.hands) {
            Seat seat = t.seat(hand.account.id);
            if (seat.session != null) {
                seat.session.send(DEAL, true, cards(hand.dealt) + E + SORT_TIME);
            }
        }
    }

    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        if (m.comparedAt > 0) {
            if (now >= m.comparedAt + COMPARE_TIME) {
                end(t, m);
            }
        } else if (now >= m.deadline) {
            compare(t, m);
        } else if (now >= m.dealtAt + STAND_IN_SORT) {
            for (Hand hand : m.hands) {
                if (hand.standIn && hand.cards == null) {
                    arrange(t, m, hand);
                }
            }
        }
    }

    /** A stand-in's arrangement, declared when it makes a special hand. */
    private void arrange(Table t, Match m, Hand hand) {
        List<Card> list = new ArrayList<>();
        for (Card card : hand.dealt) {
            list.add(card);
        }
        Map<Integer, Integer> counts = new HashMap<>();
        for (Card card : list) {
            counts.merge(rank(card), 1, Integer::sum);
        }
        list.sort((a, b) -> counts.get(rank(a)).equals(counts.get(rank(b))) ? rank(b) - rank(a)
                : counts.get(rank(b)) - counts.get(rank(a)));
        Array<Card> cards = new Array<>();
        for (Card card : list) {
            cards.add(card);
        }
        if (MauBinhRule.strengthOf(MauBinhRule.getChiCards(cards, 2)) > MauBinhRule.strengthOf(MauBinhRule.getChiCards(cards, 1))) {
            for (int i = 0; i < 5; i++) {
                cards.swap(i, i + 5);
            }
        }
        SpecialCase special = MauBinhRule.checkSpecialCase(cards).type;
        if (special != null) {
            declare(t, m, hand, cards, special.getValue());
        } else {
            sorted(t, m, hand, cards);
        }
    }

    private static int rank(Card card) {
        return card.rank == 1 ? 14 : card.rank;
    }

    private Hand hand(Match m, long accountId) {
        for (Hand hand : m.hands) {
            if (hand.account.id == accountId) {
                return hand;
            }
        }
        return null;
    }

    /** The arranging match of the payload's table that the session's account plays in; else refused. */
    private Hand arranging(Session s, int code, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        Match m = t == null || !t.playing ? null : matches.get(t.id);
        Hand hand = m == null || s.account == null ? null : hand(m, s.account.id);
        if (hand == null) {
            s.fail(code, "Bạn không chơi ván này");
        } else if (m.comparedAt > 0) {
            s.fail(code, "Đã hết thời gian xếp bài");
        } else if (hand.declared) {
            s.fail(code, "Bạn đã báo binh");
        } else {
            return hand;
        }
        return null;
    }

    /** The arrangement of the payload's field, when it holds the hand's thirteen cards; else refused. */
    private static Array<Card> arrangement(Session s, int code, Hand hand, String text) {
        Array<Card> cards = new Array<>();
        List<Integer> left = new ArrayList<>();
        for (Card card : hand.dealt) {
            left.add(card.serverValue);
        }
        for (String value : text.split("#")) {
            if (!left.remove(Integer.valueOf((int) parseLong(value)))) {
                break;
            }
            cards.add(new Card((int) parseLong(value)));
        }
        if (cards.size != 13) {
            s.fail(code, "Bài không hợp lệ");
            return null;
        }
        return cards;
    }

    private void sort(Session s, String p) {
        Hand hand = arranging(s, SORT, p);
        Table t = hand == null ? null : server.tables.table(parseLong(field(p, 0)));
        if (t == null) {
            return;
        }
        if (p.split(E, -1).length < 2) {
            hand.sorted = false;
            t.send(SORT, true, hand.account.id + E + "0", null);
            return;
        }
        Array<Card> cards = arrangement(s, SORT, hand, field(p, 1));
        if (cards != null) {
            sorted(t, matches.get(t.id), hand, cards);
        }
    }

    private void sorted(Table t, Match m, Hand hand, Array<Card> cards) {
        hand.cards = cards;
        hand.sorted = true;
        t.send(SORT, true, hand.account.id + E + "1", null);
        compareWhenSorted(t, m);
    }

    private void declare(Session s, String p) {
        Hand hand = arranging(s, BAO, p);
        Table t = hand == null ? null : server.tables.table(parseLong(field(p, 0)));
        Array<Card> cards = t == null ? null : arrangement(s, BAO, hand, field(p, 2));
        if (cards == null) {
            return;
        }
        SpecialCase special = MauBinhRule.checkSpecialCase(cards).type;
        if (special == null) {
            s.fail(BAO, "Bài của bạn không phải mậu binh");
        } else {
            declare(t, matches.get(t.id), hand, cards, special.getValue());
        }
    }

    private void declare(Table t, Match m, Hand hand, Array<Card> cards, int caseType) {
        hand.cards = cards;
        hand.sorted = true;
        hand.declared = true;
        hand.caseType = caseType;
        t.send(BAO, true, hand.account.id + E + caseType, null);
        compareWhenSorted(t, m);
    }

    /** Compares once every player still seated has arranged. */
    private void compareWhenSorted(Table t, Match m) {
        for (Hand hand : m.hands) {
            if (!hand.sorted && t.seat(hand.account.id) != null) {
                return;
            }
        }
        compare(t, m);
    }

    /** The chi that a wins (+) or loses (-) against b in each chi, 1 to 3 at indexes 0 to 2. */
    static int[] chiAgainst(Hand a, Hand b) {
        int[] chi = new int[5];
        if (a.caseType > 0 || b.caseType > 0) {
            int high = Math.max(a.caseType, b.caseType);
            chi[0] = Integer.signum(a.caseType - b.caseType) * SPECIAL_CHI[high];
            return chi;
        }
        for (int c = 1; c <= 3 && a.caseType + b.caseType > -2; c++) {
            Array<Card> ac = MauBinhRule.getChiCards(a.hand(), c);
            Array<Card> bc = MauBinhRule.getChiCards(b.hand(), c);
            int sign = a.caseType < 0 ? -1 : b.caseType < 0 ? 1
                    : Long.signum(MauBinhRule.strengthOf(ac) - MauBinhRule.strengthOf(bc));
            chi[c - 1] = sign * chiWon(MauBinhRule.checkChi(sign > 0 ? ac : bc, c).type);
        }
        if (chi[0] > 0 && chi[1] > 0 && chi[2] > 0 || chi[0] < 0 && chi[1] < 0 && chi[2] < 0) {
            chi[3] = chi[0] + chi[1] + chi[2];
        }
        return chi;
    }

    private void compare(Table t, Match m) {
        m.comparedAt = System.currentTimeMillis();
        for (Hand hand : m.hands) {
            if (t.seat(hand.account.id) == null || !hand.declared) {
                hand.caseType = t.seat(hand.account.id) == null || MauBinhRule.isBinhLung(hand.hand()) ? -1 : 0;
            }
        }
        for (Hand a : m.hands) {
            for (Hand b : m.hands) {
                if (a != b) {
                    a.against.put(b.account.id, chiAgainst(a, b));
                }
            }
        }
        // Sap lang: sap ham against every opponent, two or more.
        for (Hand a : m.hands) {
            boolean lang = m.hands.size() > 2;
            for (int[] chi : a.against.values()) {
                lang &= chi[3] > 0;
            }
            for (Hand b : m.hands) {
                if (lang && a != b) {
                    int[] chi = a.against.get(b.account.id);
                    chi[4] = chi[3];
                    b.against.get(a.account.id)[4] = -chi[3];
                }
            }
        }
        for (int c = 1; c <= 3; c++) {
            StringBuilder sb = new StringBuilder();
            for (Hand a : m.hands) {
                Array<Card> shown = a.caseType == 0 ? MauBinhRule.getChiCards(a.hand(), c) : a.hand();
                Chi kind = MauBinhRule.checkChi(MauBinhRule.getChiCards(a.hand(), c), c).type;
                sb.append(sb.length() == 0 ? "" : D).append(a.account.id + E + a.caseType + E
                        + MauBinhRule.toChiType(kind) + E + cards(shown));
                for (Map.Entry<Long, int[]> e : a.against.entrySet()) {
                    sb.append(A).append(e.getKey() + E + e.getValue()[c - 1] * t.minMoney);
                }
            }
            t.send(SO_CHI, true, sb.toString(), null);
        }
        StringBuilder sap = new StringBuilder();
        for (Hand a : m.hands) {
            // Won by sap lang, else by sap ham, else lost by sap lang, else by sap ham.
            int won = 0;
            int lost = 0;
            StringBuilder opponents = new StringBuilder();
            for (Map.Entry<Long, int[]> e : a.against.entrySet()) {
                int[] chi = e.getValue();
                won = Math.max(won, chi[4] > 0 ? 2 : chi[3] > 0 ? 1 : 0);
                lost = Math.min(lost, chi[4] < 0 ? -2 : chi[3] < 0 ? -1 : 0);
                opponents.append(A).append(e.getKey() + E + Integer.signum(chi[3]) + E + chi[3] + E
                        + Integer.signum(chi[4]) + E + chi[4]);
            }
            sap.append(sap.length() == 0 ? "" : D).append(a.account.id + E + (won > 0 ? won : lost)).append(opponents);
        }
        t.send(SAP_HAM, true, sap.toString(), null);
        // The money, pair by pair, as far as the loser's money goes.
        for (int i = 0; i < m.hands.size(); i++) {
            for (int j = i + 1; j < m.hands.size(); j++) {
                Hand a = m.hands.get(i);
                Hand b = m.hands.get(j);
                long net = total(a.against.get(b.account.id)) * t.minMoney;
                Hand payer = net < 0 ? a : b;
                long amount = Math.min(Math.abs(net), payer.account.money);
                payer.account.money -= amount;
                payer.won -= amount;
                (payer == a ? b : a).account.money += amount;
                (payer == a ? b : a).won += amount;
            }
        }
        StringBuilder players = new StringBuilder();
        for (Hand a : m.hands) {
            int chi = 0;
            int sapHam = 0;
            for (int[] against : a.against.values()) {
                chi += total(against);
                sapHam += against[3] > 0 ? 1 : 0;
            }
            players.append(players.length() == 0 ? "" : A).append(a.account.id + E + a.account.money + E + chi + E
                    + a.won + E + (a.account.money < t.minMoney ? "1" : "0") + E
                    + (t.seat(a.account.id) == null ? "1" : "0") + E + sapHam + E + a.caseType + E + cards(a.hand()));
        }
        Seat master = null;
        for (Seat seat : t.seats) {
            master = master == null && seat.account.money >= t.minMoney ? seat : master;
        }
        t.send(END, true, (master == null ? 0 : master.account.id) + D + players, null);
    }

    private static int total(int[] chi) {
        return chi[0] + chi[1] + chi[2] + chi[3] + chi[4];
    }

    /** The client has shown the comparison: the players short of the stake lose their seats. */
    private void end(Table t, Match m) {
        matches.remove(t.id);
        for (Hand hand : m.hands) {
            Seat seat = t.seat(hand.account.id);
            if (seat != null && hand.account.money < t.minMoney) {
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
        Hand own = hand(m, to.account.id);
        long left = m.comparedAt > 0 ? 0 : Math.max(0, m.deadline - System.currentTimeMillis());
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.id + E + t.index + E
                + (m.comparedAt > 0 ? 3 : 0) + E + left + E + (own == null ? "" : cards(own.hand())) + E + t.capacity + D);
        for (Seat seat : t.seats) {
            Hand hand = hand(m, seat.account.id);
            sb.append(seat == t.master() ? "" : A).append(seat.account.id + E + seat.account.name + E + seat.account.money
                    + E + (hand == null ? "0" : "1" + E + (hand.sorted ? "1" : "0") + E + (hand.declared ? "1" : "0")
                    + E + hand.caseType + E + (m.comparedAt > 0 || hand == own ? cards(hand.hand()) : "")));
        }
        return sb.toString();
    }
}
