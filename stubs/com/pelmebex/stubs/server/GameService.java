package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;
import com.pelmebex.stubs.server.Table.Seat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server's in-game requests that every game shares, and the start of a match, which
 * the zone's play service (registered with play) takes over.
 *
 * <pre>
 *   1110  tableId E 1 or 0        self is ready or not; everyone at the table: id E 1 or 0
 *   1108  tableId                 a match starts on every seat (the zone's Play.start answers it)
 *   1300  tableId E text E 0      everyone at the table: text E name E senderId
 *   1117  tableId E playerId      the player leaves the table; everyone, the kicked one too:
 *                                 1116 playerId E kickerId; self: 1117, no content
 *   1242  tableId E capacity E stake   the table's new size and stake; everyone: capacity E stake
 *   1212  0                       the players online at no table: id E name E money, split by A
 * </pre>
 * A stand-in master starts the match itself: START_DELAY after two or more sit at a table where a
 * client is connected, or after the result of the last match has been on show. A player who left
 * the table during a match hears his money at its end (121002, as SessionService answers it).
 */
public class GameService {
    static final int READY = 1110;
    static final int START = 1108;
    static final int CHAT = 1300;
    static final int KICK = 1117;
    static final int KICKED = 1116;
    static final int SETTING = 1242;
    static final int FREE_PLAYERS = 1212;

    /** The client's start countdown (CountDownStartSprite) and result time (BaseGameController). */
    static final long START_DELAY = 5000;
    static final long RESULT_TIME = 5000;

    /** A zone's play: its match, from the start to the end. */
    public interface Play {
        /** The match starts on every seat of the table: tell the table, as the zone's 1108 answer. */
        void start(Table t);

        /** Called often while the table plays, under the world's lock: the match's deadlines. */
        void tick(Table t, long now);

        /** The zone's reconnection answer while the match runs, for the seat that comes back. */
        String reconnection(Table t, Seat to);
    }

    private final StandInServer server;
    private final Map<Integer, Play> plays = new HashMap<>();
    /** When the stand-in master of each table starts, by table id. */
    private final Map<Long, Long> startAt = new HashMap<>();
    /** Who plays the match of each table, by table id. */
    private final Map<Long, List<World.Account>> players = new HashMap<>();

    GameService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.on(READY, this::ready);
        server.on(START, (s, p) -> {
            Table t = seated(s, START, p);
            if (t != null && (t.playing || !plays.containsKey(t.zoneId))) {
                s.fail(START, t.playing ? "Ván chơi đang diễn ra" : "Trò chơi đang phát triển");
            } else if (t != null) {
                start(t);
            }
        });
        server.on(CHAT, this::chat);
        server.on(KICK, this::kick);
        server.on(SETTING, this::setting);
        server.on(FREE_PLAYERS, this::freePlayers);
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in matches");
            thread.setDaemon(true);
            return thread;
        });
        ticker.scheduleWithFixedDelay(() -> {
            synchronized (server.world) {
                try {
                    tick(System.currentTimeMillis());
                } catch (RuntimeException e) {
                    System.out.println("[GameService] " + e);
                }
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    /** The zone's play service takes its tables' matches over. */
    public void play(int zoneId, Play play) {
        plays.put(zoneId, play);
    }

    Play play(int zoneId) {
        return plays.get(zoneId);
    }

    /** The table of the payload's first field, where the session's account sits; else refused. */
    private Table seated(Session s, int code, String p) {
        Table t = server.tables.table(parseLong(field(p, 0)));
        if (t == null || s.account == null || t.seat(s.account.id) == null) {
            s.fail(code, "Bạn không ngồi ở bàn này");
            return null;
        }
        return t;
    }

    private void start(Table t) {
        startAt.remove(t.id);
        t.playing = true;
        players.put(t.id, new ArrayList<>());
        for (Seat seat : t.seats) {
            seat.observer = false;
            seat.ready = false;
            players.get(t.id).add(seat.account);
        }
        plays.get(t.zoneId).start(t);
    }

    /** The play service's match is over: the seats wait for the next one. */
    public void ended(Table t) {
        t.playing = false;
        for (World.Account a : players.remove(t.id)) {
            Session s = t.seat(a.id) == null ? server.session(a.id) : null;
            if (s != null) {
                s.send(SessionService.UPDATE_CASH, true, SessionService.cash(a));
            }
        }
        startAt.put(t.id, System.currentTimeMillis() + RESULT_TIME + START_DELAY);
    }

    private void tick(long now) {
        for (Table t : new ArrayList<>(server.tables.all())) {
            if (t.playing) {
                plays.get(t.zoneId).tick(t, now);
                continue;
            }
            boolean client = false;
            for (Seat seat : t.seats) {
                client |= seat.session != null && seat.session.conn.isOpen();
            }
            if (t.master().session != null || t.seats.size() < 2 || !client) {
                startAt.remove(t.id);
            } else if (!startAt.containsKey(t.id)) {
                startAt.put(t.id, now + START_DELAY);
            } else if (now >= startAt.get(t.id) && plays.containsKey(t.zoneId)) {
                start(t);
            }
        }
    }

    private void ready(Session s, String p) {
        Table t = seated(s, READY, p);
        if (t != null) {
            Seat seat = t.seat(s.account.id);
            seat.ready = field(p, 1).equals("1");
            t.send(READY, true, seat.account.id + E + field(p, 1), null);
        }
    }

    private void chat(Session s, String p) {
        Table t = seated(s, CHAT, p);
        if (t != null) {
            t.send(CHAT, true, field(p, 1) + E + s.account.name + E + s.account.id, null);
        }
    }

    private void kick(Session s, String p) {
        Table t = seated(s, KICK, p);
        Seat kicked = t == null ? null : t.seat(parseLong(field(p, 1)));
        if (t == null) {
            return;
        }
        if (kicked == null || kicked.account.id == s.account.id) {
            s.fail(KICK, "Người chơi không còn ở bàn");
            return;
        }
        t.send(KICKED, true, kicked.account.id + E + s.account.id, null);
        t.seats.remove(kicked);
        s.send(KICK, true, "");
    }

    private void setting(Session s, String p) {
        Table t = seated(s, SETTING, p);
        if (t == null) {
            return;
        }
        int capacity = (int) parseLong(field(p, 1));
        long stake = parseLong(field(p, 2));
        int[] sizes = TableService.sizes(t.zoneId);
        boolean size = false;
        for (int i = 1; i < sizes.length; i++) {
            size |= sizes[i] == capacity;
        }
        if (!size || capacity < t.seats.size() || stake < TableService.ROOMS[0]) {
            s.fail(SETTING, capacity < t.seats.size() ? "Bàn đang có nhiều người hơn số chỗ này" : "Cài đặt không hợp lệ");
            return;
        }
        t.capacity = capacity;
        t.minMoney = stake;
        t.send(SETTING, true, capacity + E + stake, null);
    }

    private void freePlayers(Session s, String p) {
        List<String> free = new ArrayList<>();
        for (World.Account a : server.world.accounts) {
            if (s.account != null && a.id != s.account.id && server.session(a.id) != null
                    && server.tables.tableOf(a.id) == null) {
                free.add(a.id + E + a.name + E + a.money);
            }
        }
        if (free.isEmpty()) {
            s.fail(FREE_PLAYERS, "Không có người chơi nào đang rảnh");
        } else {
            s.send(FREE_PLAYERS, true, String.join(A, free));
        }
    }
}
