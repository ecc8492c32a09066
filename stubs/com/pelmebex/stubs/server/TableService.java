package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;
import com.pelmebex.stubs.server.Table.Seat;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's tables: the rooms and tables of each zone that it runs (Phom 4, Tien Len 5,
 * Ba Cay 11, Xi To 13, Mau Binh 14, Poker 15, Sam 37), some with stand-in players seated from the start,
 * and the requests of the table list. It enforces no game rule: a seat needs a free place and the
 * table's stake in money, nothing more.
 *
 * <pre>
 * Every zone has the rooms of ROOMS (room type 1, 2, 3, by their lowest stake); a table is in the
 * room with the highest lowest stake not above its own stake.
 *   110701  zoneId E 0            the zone's list: each room as roomType E lowestStake, then A and
 *                                 its tables split by A, the rooms split by D; A zoneId ends it.
 *                                 A table: index E players E stake E tableId E capacity E nameId E playing
 *   1241    roomType              that room's tables, split by A: index E players E stake E tableId E capacity E playing
 *   1105, 121007  tableId         a seat at the table: the zone's join answer (joinAnswer)
 *   1105    tableId E money       a seat with that much money taken to the table (Xi To, Poker),
 *                                 at least the stake and at most the account's
 *   121008  tableId               self stands up: the seat is given up, as 1103 tells everyone, and
 *                                 self watches the table (Table.watchers) until he sits or leaves
 *   1246    zoneId                a seat at the table it picks: tableId, then that table's join answer (1105)
 *   1100    0 E 0 E stake [E nameId E capacity E roomId]    a new table, self its master:
 *                                 tableId E stake E money E capacity E index
 *   1103    tableId               self leaves; everyone at the table, self too: leftId E masterId E 1;
 *                                 a watcher leaves unanswered
 *   1101    tableId E accountId   invites the account to the table; to it: inviterId E tableId E
 *                                 tableId E inviterName E stake E 0 E zoneId
 *   1102    tableId E 1 or 0 E inviterId E 1   an invitation accepted (a seat, answered as 1105) or not
 *   75                            self takes no more invitations
 *   3       a reconnection, through SessionService: type 21 from the table list gets the zone's
 *           reconnection answer when the account holds a seat in that zone, else the zone's list
 *           (110701); type 4 from a table gets its reconnection answer.
 * The others at a table hear 1106 when someone sits down (the join's player record) and 1103.
 * </pre>
 * Seats outlive a dropped connection: the account finds its seat again by reconnecting.
 */
public class TableService {
    static final int ENTER_ZONE = 110701;
    static final int GET_TABLES = 1241;
    static final int JOIN = 1105;
    static final int GUEST_JOIN = 121007;
    static final int JOINED = 1106;
    static final int FAST_PLAY = 1246;
    static final int CREATE = 1100;
    static final int LEAVE = 1103;
    static final int INVITE = 1101;
    static final int ANSWER_INVITE = 1102;
    static final int NO_INVITES = 75;
    static final int STAND_UP = 121008;

    /** Each zone that it runs, with the table sizes that zone_info.xml gives it. */
    static final int[][] ZONES = {{5, 2, 3, 4}, {11, 4, 8}, {13, 2, 3, 4, 5}, {14, 2, 3, 4}, {15, 5, 9}, {4, 2, 3, 4}, {37, 2, 3, 4}};
    /** The lowest stake of the rooms of type 1, 2 and 3. */
    static final long[] ROOMS = {100, 1000, 10000};
    /** The tables that each zone starts with: stake, size (0 the smallest, 1 the largest), stand-ins. */
    static final long[][] START_TABLES = {{100, 1, 1}, {1000, 1, 2}, {1000, 0, -1}, {10000, 1, 1}, {50000, 1, 2}};
    static final String[] NAMES = {"tuan_anh", "minh_hoa", "bao_ngoc", "quang_huy", "thu_ha", "duc_long", "lan_anh"};

    private final StandInServer server;
    private final Map<Long, Table> tables = new LinkedHashMap<>();
    /** The zone each account is in, by the last zone it entered or played. */
    private final Map<Long, Integer> zoneOf = new HashMap<>();
    private final Set<Long> noInvites = new HashSet<>();
    private long nextTableId = 1;

    TableService(StandInServer server) {
        this.server = server;
        int count = 0;
        for (int[] zone : ZONES) {
            for (long[] start : START_TABLES) {
                int size = start[1] == 0 ? zone[1] : zone[zone.length - 1];
                Table t = open(zone[0], start[0], size, 1 + count % 4);
                for (int i = 0; i < (start[2] < 0 ? size : start[2]); i++, count++) {
                    World.Account a = server.world.create(NAMES[count % NAMES.length] + (count / NAMES.length + 1), null);
                    a.money = t.minMoney * 50;
                    t.seats.add(new Seat(a, null, false));
                }
            }
        }
    }

    void register() {
        server.on(ENTER_ZONE, this::enterZone);
        server.on(GET_TABLES, this::roomTables);
        server.on(JOIN, (s, p) -> join(s, JOIN, table(parseLong(field(p, 0))), field(p, 1)));
        server.on(GUEST_JOIN, (s, p) -> join(s, GUEST_JOIN, table(parseLong(field(p, 0))), ""));
        server.on(FAST_PLAY, this::fastPlay);
        server.on(CREATE, this::create);
        server.on(LEAVE, this::leave);
        server.on(INVITE, this::invite);
        server.on(ANSWER_INVITE, (s, p) -> {
            if (field(p, 1).equals("1")) {
                join(s, JOIN, table(parseLong(field(p, 0))), "");
            }
        });
        server.on(STAND_UP, (s, p) -> {
            Table t = table(parseLong(field(p, 0)));
            Seat seat = t == null || s.account == null ? null : t.seat(s.account.id);
            if (seat != null) {
                leave(t, seat);
                t.watchers.add(s);
            }
        });
        server.on(NO_INVITES, (s, p) -> {
            if (s.account != null) {
                noInvites.add(s.account.id);
            }
        });
    }

    public Table table(long id) {
        return tables.get(id);
    }

    /** Every table, which the matches run on (GameService). */
    Collection<Table> all() {
        return tables.values();
    }

    /** The table that the account holds a seat at, or null. */
    public Table tableOf(long accountId) {
        for (Table t : tables.values()) {
            if (t.seat(accountId) != null) {
                return t;
            }
        }
        return null;
    }

    static int[] sizes(int zoneId) {
        for (int[] zone : ZONES) {
            if (zone[0] == zoneId) {
                return zone;
            }
        }
        return null;
    }

    static int room(long stake) {
        int room = 1;
        for (int i = 0; i < ROOMS.length; i++) {
            if (ROOMS[i] <= stake) {
                room = i + 1;
            }
        }
        return room;
    }

    /** A new empty table, numbered with the zone's lowest free number. */
    Table open(int zoneId, long stake, int capacity, int nameId) {
        int index = 1;
        for (boolean taken = true; taken; ) {
            taken = false;
            for (Table t : tables.values()) {
                if (t.zoneId == zoneId && t.index == index) {
                    taken = true;
                    index++;
                }
            }
        }
        Table t = new Table(nextTableId++, zoneId, index, stake, capacity, nameId);
        tables.put(t.id, t);
        return t;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    String zoneList(int zoneId) {
        StringBuilder sb = new StringBuilder();
        for (int r = 1; r <= ROOMS.length; r++) {
            sb.append(r == 1 ? "" : D).append(r).append(E).append(ROOMS[r - 1]);
            for (Table t : tables.values()) {
                if (t.zoneId == zoneId && room(t.minMoney) == r) {
                    sb.append(A).append(t.index).append(E).append(t.seats.size()).append(E).append(t.minMoney)
                            .append(E).append(t.id).append(E).append(t.capacity).append(E).append(t.nameId)
                            .append(E).append(flag(t.playing));
                }
            }
        }
        return sb.append(A).append(zoneId).toString();
    }

    /** The money of the seat: what its player took to the table, else the account's. */
    public static long money(Seat seat) {
        return seat.money >= 0 ? Math.min(seat.money, seat.account.money) : seat.account.money;
    }

    /** A seat as the join answers and 1106 give it: id E name E avatar E money E ready E observer. */
    static String record(Seat seat) {
        return seat.account.id + E + seat.account.name + E + "0" + E + money(seat) + E + flag(seat.ready)
                + E + flag(seat.observer);
    }

    /**
     * The zone's join answer (zone_info.xml's join class): the table (tableId E stake E playing E
     * capacity E nameId E index, and the fields of a match that Mau Binh, Poker and Tien Len
     * always read), D the players split by A, master first, D D the master's id.
     */
    String joinAnswer(Table t) {
        StringBuilder sb = new StringBuilder().append(t.id).append(E).append(t.minMoney).append(E).append(flag(t.playing))
                .append(E).append(t.capacity).append(E).append(t.nameId).append(E).append(t.index);
        if (t.zoneId == 14) {
            sb.append(E + "0" + E + "0"); // the chi being compared, the time left
        } else if (t.zoneId == 4) {
            sb.append(E + "1" + E + "1"); // the rules: money on takes, tai gui
        } else if (t.zoneId == 15) {
            // dealer, small and big blind, first to play, -, the board's cards, -
            sb.append(E + "0" + E + "0" + E + "0" + E + "0" + E + "0" + E + "" + E + "0");
        } else if (server.game.play(t.zoneId) instanceof TienLenService) {
            sb.append(((TienLenService) server.game.play(t.zoneId)).joinFields(t));
        } else if (t.zoneId == 13) {
            sb.append(E + "0" + E + "0"); // -, the pot's heaps
        }
        sb.append(D);
        for (Seat seat : t.seats) {
            sb.append(seat == t.master() ? "" : A).append(record(seat));
        }
        return sb.append(D).append(D).append(t.master().account.id).toString();
    }

    /** The zone's reconnection answer for the seat: its play's while a match runs. */
    String reconnection(Table t, Seat to) {
        GameService.Play play = server.game.play(t.zoneId);
        return t.playing && play != null ? play.reconnection(t, to) : reconnection(t);
    }

    /** The zone's reconnection answer (zone_info.xml's reconnection class) for a table between matches. */
    String reconnection(Table t) {
        StringBuilder sb = new StringBuilder();
        long master = t.master().account.id;
        switch (t.zoneId) {
            case 5: // stake, index, playing, -, duty, turn, the board ("0": none), own cards, tableId
                sb.append(t.minMoney + E + t.index + E + flag(t.playing) + E + "0" + E + "0" + E + "0" + E + "0" + E
                        + "null" + E + t.id);
                break;
            case 4: // stake, index, playing, rules (money on takes, tai gui), turn, pile, own cards, discard, tableId
                sb.append(t.minMoney + E + t.index + E + flag(t.playing) + E + "1" + E + "1" + E + "0" + E + "0" + E
                        + "null" + E + "0" + E + t.id);
                break;
            case 11: // stake, tableId, index, capacity, playing, dealt, time left, master
                sb.append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + flag(t.playing) + E + "0" + E + "0"
                        + E + master);
                break;
            case 14: // stake, tableId, index, state, time left, own cards, capacity
                sb.append(t.minMoney + E + t.id + E + t.index + E + "0" + E + "0" + E + "" + E + t.capacity);
                break;
            case 37: // stake, tableId, index, capacity, playing, board, turn, own cards, phase over, Sam player, time
                sb.append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + flag(t.playing) + E + "" + E + "0"
                        + E + "" + E + "1" + E + "0" + E + "0");
                break;
            default: // Xi To and Poker: stake, tableId, index, capacity, playing
                sb.append(t.minMoney + E + t.id + E + t.index + E + t.capacity + E + flag(t.playing));
        }
        sb.append(D);
        for (Seat seat : t.seats) {
            String plays = flag(t.playing && !seat.observer);
            String a = seat.account.id + E + seat.account.name + E;
            sb.append(seat == t.master() ? "" : A).append(t.zoneId == 5 || t.zoneId == 4 ? record(seat)
                    : t.zoneId == 11 || t.zoneId == 14 ? a + seat.account.money + E + plays
                    : t.zoneId == 37 ? a + money(seat) + E + "0" + E + "1" + E + "0"
                    : a + money(seat) + E + "0" + E + flag(seat.observer));
        }
        return sb.toString();
    }

    private void enterZone(Session s, String p) {
        int zoneId = (int) parseLong(field(p, 0));
        if (s.account == null) {
            s.fail(ENTER_ZONE, "Chưa đăng nhập");
        } else if (sizes(zoneId) == null) {
            s.fail(ENTER_ZONE, "Trò chơi đang phát triển");
        } else {
            zoneOf.put(s.account.id, zoneId);
            s.send(ENTER_ZONE, true, zoneList(zoneId));
        }
    }

    private void roomTables(Session s, String p) {
        Integer zoneId = s.account == null ? null : zoneOf.get(s.account.id);
        if (zoneId == null) {
            s.fail(GET_TABLES, "Bạn chưa vào trò chơi nào");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Table t : tables.values()) {
            if (t.zoneId == zoneId && room(t.minMoney) == parseLong(field(p, 0))) {
                sb.append(sb.length() == 0 ? "" : A).append(t.index + E + t.seats.size() + E + t.minMoney + E + t.id
                        + E + t.capacity + E + flag(t.playing));
            }
        }
        s.send(GET_TABLES, true, sb.toString());
    }

    /** money: what the player takes to the table (Xi To, Poker), empty for all of the account's. */
    private void join(Session s, int code, Table t, String money) {
        World.Account a = s.account;
        long taken = money.isEmpty() ? -1 : parseLong(money);
        String refusal = a == null ? "Chưa đăng nhập"
                : t == null ? "Bàn chơi không còn"
                : t.seat(a.id) == null && t.isFull() ? "Bàn đã đủ người chơi"
                : a.money < t.minMoney || taken > a.money ? "Bạn không đủ tiền để vào bàn này"
                : !money.isEmpty() && taken < t.minMoney ? "Số tiền mang vào bàn quá ít" : null;
        if (refusal != null) {
            s.fail(code, refusal);
            return;
        }
        sitDown(s, t);
        if (taken >= 0) {
            t.seat(a.id).money = taken;
        }
        s.send(code, true, joinAnswer(t));
    }

    /** Seats the account (leaving any other table first); the others at the table hear 1106. */
    private void sitDown(Session s, Table t) {
        Seat seat = t.seat(s.account.id);
        for (Table watched : tables.values()) {
            watched.watchers.remove(s);
        }
        if (seat == null) {
            Table old = tableOf(s.account.id);
            if (old != null) {
                leave(old, old.seat(s.account.id));
            }
            seat = new Seat(s.account, s, t.playing);
            t.seats.add(seat);
            t.send(JOINED, true, record(seat), seat);
        }
        seat.session = s;
        zoneOf.put(s.account.id, t.zoneId);
    }

    private void leave(Session s, String p) {
        Table t = table(parseLong(field(p, 0)));
        Seat seat = t == null || s.account == null ? null : t.seat(s.account.id);
        if (seat == null && t != null && t.watchers.remove(s)) {
            return;
        } else if (seat == null) {
            s.fail(LEAVE, "Bạn không ngồi ở bàn này");
        } else {
            leave(t, seat);
        }
    }

    private void leave(Table t, Seat seat) {
        Seat master = t.master() == seat && t.seats.size() > 1 ? t.seats.get(1) : t.master();
        String content = seat.account.id + E + (master == seat ? 0 : master.account.id) + E + "1";
        t.send(LEAVE, true, content, null);
        t.seats.remove(seat);
        if (t.seats.isEmpty()) {
            tables.remove(t.id);
        }
    }

    /** The table with the most players that has a free seat within the account's money; else a new one. */
    private void fastPlay(Session s, String p) {
        int zoneId = (int) parseLong(field(p, 0));
        World.Account a = s.account;
        if (a == null || sizes(zoneId) == null) {
            s.fail(FAST_PLAY, a == null ? "Chưa đăng nhập" : "Trò chơi đang phát triển");
            return;
        }
        Table best = null;
        for (Table t : tables.values()) {
            if (t.zoneId == zoneId && !t.isFull() && t.minMoney <= a.money && t.seat(a.id) == null
                    && (best == null || t.seats.size() > best.seats.size())) {
                best = t;
            }
        }
        if (best == null && a.money < ROOMS[0]) {
            s.fail(FAST_PLAY, "Bạn không đủ tiền để chơi");
            return;
        }
        if (best == null) {
            int[] zone = sizes(zoneId);
            best = open(zoneId, ROOMS[0], zone[zone.length - 1], 1);
        }
        sitDown(s, best);
        s.send(FAST_PLAY, true, String.valueOf(best.id));
        s.send(JOIN, true, joinAnswer(best));
    }

    /** In the zone the account is in; the create dialog's request adds the name, the size and the room. */
    private void create(Session s, String p) {
        String[] f = p.split(E, -1);
        World.Account a = s.account;
        Integer zoneId = a == null ? null : zoneOf.get(a.id);
        long stake = parseLong(field(p, 2));
        String refusal = a == null ? "Chưa đăng nhập"
                : zoneId == null ? "Bạn chưa vào trò chơi nào"
                : stake < ROOMS[0] ? "Mức cược không hợp lệ"
                : a.money < stake ? "Bạn không đủ tiền để tạo bàn" : null;
        if (refusal != null) {
            s.fail(CREATE, refusal);
            return;
        }
        int[] zone = sizes(zoneId);
        int capacity = zone[zone.length - 1];
        int nameId = 1;
        if (f.length >= 6) {
            nameId = (int) Math.max(1, parseLong(f[3]));
            for (int i = 1; i < zone.length; i++) {
                capacity = zone[i] == parseLong(f[4]) ? zone[i] : capacity;
            }
        }
        Table t = open(zoneId, stake, capacity, nameId);
        sitDown(s, t);
        s.send(CREATE, true, t.id + E + t.minMoney + E + a.money + E + t.capacity + E + t.index);
    }

    private void invite(Session s, String p) {
        Table t = table(parseLong(field(p, 0)));
        World.Account invitee = server.world.byId(parseLong(field(p, 1)));
        Session to = invitee == null || noInvites.contains(invitee.id) ? null : server.session(invitee.id);
        if (t == null || s.account == null || t.seat(s.account.id) == null || to == null) {
            s.fail(INVITE, "Không mời được người chơi này");
            return;
        }
        to.send(INVITE, true, s.account.id + E + t.id + E + t.id + E + s.account.name + E + t.minMoney + E + "0"
                + E + t.zoneId);
    }

    /** Reconnection type 21: the account is back in the zone's table list. */
    void tableListReconnect(Session s, int zoneId) {
        Table t = tableOf(s.account.id);
        if (t != null && t.zoneId == zoneId) {
            t.seat(s.account.id).session = s;
            s.send(SessionService.RECONNECTION, true, reconnection(t, t.seat(s.account.id)));
        } else {
            enterZone(s, String.valueOf(zoneId));
        }
    }

    /** Reconnection type 4 from a table: type E name E id E tableId E zoneId E roomId. */
    void tableReconnect(Session s, String[] who) {
        Table t = table(parseLong(who.length > 3 ? who[3] : ""));
        Seat seat = t == null ? null : t.seat(parseLong(who[2]));
        if (seat == null || !seat.account.name.equals(who[1])) {
            s.fail(SessionService.RECONNECTION, "Bàn chơi đã kết thúc");
            return;
        }
        s.account = seat.account;
        seat.session = s;
        s.send(SessionService.RECONNECTION, true, reconnection(t, seat));
    }
}
