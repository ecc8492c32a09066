package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;
import com.pelmebex.stubs.server.Table.Seat;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's Sam (zone 37) play: Tien Len's (TienLenService) with ten cards each and no
 * duty, and a Sam phase after the deal, in which no turn is played. Each player may declare Sam
 * once; the first to declare is the Sam player, and the phase ends then, once everyone has
 * answered (stand-in players never declare), or SAM_TIME after the deal has shown. The Sam player
 * plays first; a card that another plays over his ends the match at once: that player wins, and the
 * Sam player pays him SAM_MULTI stakes for each other player. A Sam player who plays his last card
 * wins SAM_MULTI stakes from each other player. A stand-in player plays the lowest of his cards
 * higher than a Sam player's single card when he holds one. Without a Sam the match is Tien Len's.
 *
 * <pre>
 *   1112  to each player: firstId E his cards E the milliseconds to declare Sam
 *   1131  tableId E 1 (Sam) or 0 (no Sam); refused outside the phase, to one who does not play or
 *         has answered. At the end of the phase, to everyone: 1 when a Sam is declared, else 0 E
 *         who plays first (the Sam player, when there is one)
 *   1104  as Tien Len's, refused during the phase
 *   3     a reconnection during the match: stake E tableId E index E capacity E 1 E the table's
 *         cards E turn E own cards E 1 when the phase is over E the Sam player (0 none) E the
 *         milliseconds left to declare D each seat: id E name E money E 0 E 1 when he does not
 *         play E cards held, split by A
 * </pre>
 */
public class SamService extends TienLenService {
    static final int ZONE = 37;
    static final int BAO_SAM = 1131;
    static final long SAM_TIME = 10000;
    static final int SAM_MULTI = 10;

    /** The Sam phase of a match. */
    private static class Phase {
        final long endsAt;
        final Set<Long> answered = new HashSet<>();
        boolean open;
        Hand sam;

        Phase(long endsAt) {
            this.endsAt = endsAt;
        }
    }

    private final Map<Long, Phase> phases = new HashMap<>();

    SamService(StandInServer server) {
        super(server, ZONE, 10);
    }

    @Override
    void register() {
        super.register();
        server.on(BAO_SAM, ZONE, this::baoSam);
    }

    @Override
    protected int duty(Table t) {
        return 0;
    }

    @Override
    protected String dealFields() {
        return E + SAM_TIME;
    }

    /** The deal, and the Sam phase unless a special hand wins from it. */
    @Override
    public void start(Table t) {
        super.start(t);
        Match m = matches.get(t.id);
        Phase phase = new Phase(m.turnAt + SAM_TIME);
        phase.open = m.special == null;
        for (Hand hand : m.hands) {
            if (hand.standIn) {
                phase.answered.add(hand.account.id);
            }
        }
        phases.put(t.id, phase);
    }

    @Override
    public void tick(Table t, long now) {
        Match m = matches.get(t.id);
        Phase phase = phases.get(t.id);
        if (phase.open && (phase.sam != null || phase.answered.size() == m.hands.size() || now >= phase.endsAt)) {
            phase.open = false;
            m.turn = phase.sam != null ? phase.sam : m.turn;
            m.turnAt = now;
            t.send(BAO_SAM, true, (phase.sam != null ? "1" : "0") + E + m.turn.account.id, null);
        }
        if (!phase.open) {
            super.tick(t, now);
        }
    }

    private void baoSam(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        Match m = t == null || !t.playing ? null : matches.get(t.id);
        Hand hand = m == null || s.account == null ? null : hand(m, s.account.id);
        Phase phase = hand == null ? null : phases.get(t.id);
        if (hand == null) {
            s.fail(BAO_SAM, "Bạn không chơi ván này");
        } else if (!phase.open || phase.sam != null || !phase.answered.add(hand.account.id)) {
            s.fail(BAO_SAM, "Đã hết lượt báo Sâm");
        } else if ("1".equals(field(p, 1))) {
            phase.sam = hand;
        }
    }

    @Override
    protected void turn(Session s, String p) {
        Table t = server.tables.table(parseLong(field(p, 1)));
        Phase phase = t == null || !t.playing ? null : phases.get(t.id);
        if (phase != null && phase.open) {
            s.fail(TURN, "Chưa đến lượt bạn");
        } else {
            super.turn(s, p);
        }
    }

    @Override
    protected void move(Table t, Match m, Hand hand, List<Integer> played) {
        Hand sam = phases.get(t.id).sam;
        if (played == null && hand.standIn && sam != null && m.boardOwner == sam && m.board.size() == 1) {
            for (int card : hand.cards) {
                if (ORDER.compare(card, m.board.get(0)) > 0 && (played == null || ORDER.compare(card, played.get(0)) < 0)) {
                    played = Collections.singletonList(card);
                }
            }
        }
        super.move(t, m, hand, played);
    }

    /** Another player's card over the Sam player's ends the match too. */
    @Override
    protected boolean ends(Table t, Match m, Hand hand, List<Integer> played) {
        Hand sam = phases.get(t.id).sam;
        return super.ends(t, m, hand, played) || sam != null && hand != sam && played != null;
    }

    @Override
    protected Map<Hand, Long> settle(Table t, Match m, Hand winner, boolean duty) {
        Hand sam = phases.get(t.id).sam;
        if (sam == null) {
            return super.settle(t, m, winner, duty);
        }
        Map<Hand, Long> won = new HashMap<>();
        long total = 0;
        for (Hand hand : m.hands) {
            boolean pays = hand != winner && (winner == sam || hand == sam);
            long owed = pays ? t.minMoney * SAM_MULTI * (winner == sam ? 1 : m.hands.size() - 1) : 0;
            long paid = Math.min(owed, hand.account.money);
            hand.account.money -= paid;
            won.put(hand, -paid);
            total += paid;
        }
        winner.account.money += total;
        won.put(winner, total);
        return won;
    }

    @Override
    public String reconnection(Table t, Seat to) {
        Match m = matches.get(t.id);
        Phase phase = phases.get(t.id);
        Hand own = hand(m, to.account.id);
        StringBuilder sb = new StringBuilder().append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + "1"
                + E + cards(m.board) + E + m.turn.account.id + E + (own == null ? "" : cards(own.cards)) + E
                + (phase.open ? "0" : "1") + E + (phase.sam == null ? 0 : phase.sam.account.id) + E
                + Math.max(0, phase.endsAt - System.currentTimeMillis()) + D);
        for (Seat seat : t.seats) {
            Hand hand = hand(m, seat.account.id);
            sb.append(seat == t.master() ? "" : A).append(seat.account.id + E + seat.account.name + E
                    + TableService.money(seat) + E + "0" + E + (hand == null ? "1" : "0") + E
                    + (hand == null ? 0 : hand.cards.size()));
        }
        return sb.toString();
    }
}
