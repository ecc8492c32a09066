package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;

/**
 * The stand-in server's lobby requests: events, mail, the gift box and gift codes, friends and
 * friend requests and the leader boards. Each account gets its lobby state when
 * first seen: a welcome mail, the events unread and no friends.
 */
class LobbyService {
    static final int EVENT_LIST = 57;
    static final int EVENT_DETAIL = 58;
    static final int MAIL_LIST = 400002;
    static final int MAIL_DETAIL = 400003;
    static final int GIFT_BOX = 5701;
    static final int GIFT_CODE = 83;
    /** A reward code typed in the gift box's form (type 2), with an e-mail address. */
    static final int SHARE_CODE = 121003;
    static final int FRIEND_LIST = 7057;
    static final int FRIEND_REQUESTS = 7051;
    static final int ADD_FRIEND = 7010;
    static final int TOP_RICHEST = 1207;
    static final int TOP = 1208;
    static final int TOP_LISTS = 81;
    static final int TOP_DETAIL = 82;

    /** How many players a board lists. */
    static final int BOARD_SIZE = 20;

    /** The gift codes the server knows, and the money each gives to an account once. */
    static final Map<String, Long> GIFT_CODES = Map.of("TANTHU", 50000L);
    /** The code that the gift box offers to type in. */
    static final String GIFT_BOX_CODE = "TANTHU";

    /** The events of the server: id, title, detail. */
    static final String[][] EVENTS = {
            {"1", "Quà tân thủ", "Người chơi mới mở hộp quà ở sảnh hoặc nhập mã " + GIFT_BOX_CODE + " để nhận "
                    + money(GIFT_CODES.get(GIFT_BOX_CODE)) + ". Mỗi tài khoản nhận một lần."}};

    /** The top lists beside the two fixed boards, by id: the most gift codes used, the most friends. */
    static final String[] TOP_LIST_NAMES = {null, "NHẬN QUÀ", "NHIỀU BẠN"};

    static class Mail {
        final int id;
        final String sender, title, body, date;
        boolean read;

        Mail(int id, String sender, String title, String body) {
            this.id = id;
            this.sender = sender;
            this.title = title;
            this.body = body;
            this.date = new SimpleDateFormat("dd/MM").format(new Date());
        }
    }

    /** One account's lobby state. */
    static class Lobby {
        final List<Mail> mails = new ArrayList<>();
        final Set<String> seenEvents = new HashSet<>();
        final Set<String> usedCodes = new HashSet<>();
        final Set<Long> friends = new LinkedHashSet<>();
        /** The accounts that asked this one to be friends, oldest first. */
        final Set<Long> requestsFrom = new LinkedHashSet<>();
    }

    private final StandInServer server;
    private final Map<Long, Lobby> lobbies = new HashMap<>();
    private int nextMailId = 1;

    LobbyService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.on(EVENT_LIST, this::eventList);
        server.on(EVENT_DETAIL, this::eventDetail);
        server.on(MAIL_LIST, this::mailList);
        server.on(MAIL_DETAIL, this::mailDetail);
        server.on(GIFT_BOX, this::giftBox);
        server.on(GIFT_CODE, (s, p) -> giftCode(s, GIFT_CODE, p, ""));
        server.on(SHARE_CODE, (s, p) -> {
            if (!field(p, 0).equals("2")) {
                s.fail(SHARE_CODE, "Yêu cầu không hợp lệ");
            } else {
                giftCode(s, SHARE_CODE, field(p, 3), "Bạn đã nhận được ");
            }
        });
        server.on(FRIEND_LIST, this::friendList);
        server.on(FRIEND_REQUESTS, this::friendRequests);
        server.on(ADD_FRIEND, this::addFriend);
        server.on(TOP_RICHEST, this::topRichest);
        server.on(TOP, this::top);
        server.on(TOP_LISTS, this::topLists);
        server.on(TOP_DETAIL, this::topDetail);
    }

    /** The account's lobby state; a new account's holds a welcome mail. */
    Lobby of(World.Account a) {
        return lobbies.computeIfAbsent(a.id, id -> {
            Lobby l = new Lobby();
            l.mails.add(new Mail(nextMailId++, "Hệ thống", "Chào mừng " + a.name,
                    "Chào mừng " + a.name + "! Tài khoản của bạn được tặng " + money(World.START_MONEY)
                            + " để bắt đầu. Nhập mã quà tặng " + GIFT_BOX_CODE + " để nhận thêm "
                            + money(GIFT_CODES.get(GIFT_BOX_CODE)) + "."));
            return l;
        });
    }

    /** The login answers' event flag: "1" while an event is unread. */
    String eventFlag(World.Account a) {
        for (String[] event : EVENTS) {
            if (!of(a).seenEvents.contains(event[0])) {
                return "1";
            }
        }
        return "0";
    }

    /** The login answers' mail flag: "1" while a mail is unread. */
    String mailFlag(World.Account a) {
        for (Mail mail : of(a).mails) {
            if (!mail.read) {
                return "1";
            }
        }
        return "0";
    }

    static String money(long amount) {
        return String.format(Locale.ROOT, "%,d", amount) + " Xu";
    }

    /** The account of the session, or null after answering that there is none. */
    private static World.Account self(Session s, int code) {
        if (s.account == null) {
            s.fail(code, "Chưa đăng nhập");
        }
        return s.account;
    }

    /** id E title, joined by A. */
    private void eventList(Session s, String p) {
        StringBuilder sb = new StringBuilder();
        for (String[] event : EVENTS) {
            sb.append(sb.length() == 0 ? "" : A).append(event[0]).append(E).append(event[1]);
        }
        s.send(EVENT_LIST, true, sb.toString());
    }

    /** eventId; answer: id E detail. The event counts as seen. */
    private void eventDetail(Session s, String p) {
        World.Account a = self(s, EVENT_DETAIL);
        if (a == null) {
            return;
        }
        for (String[] event : EVENTS) {
            if (event[0].equals(field(p, 0).trim())) {
                of(a).seenEvents.add(event[0]);
                s.send(EVENT_DETAIL, true, event[0] + E + event[2]);
                return;
            }
        }
        s.fail(EVENT_DETAIL, "Sự kiện không tồn tại");
    }

    /** id E sender E title E read flag E date, joined by A, newest first. */
    private void mailList(Session s, String p) {
        World.Account a = self(s, MAIL_LIST);
        if (a == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<Mail> mails = of(a).mails;
        for (int i = mails.size() - 1; i >= 0; i--) {
            Mail m = mails.get(i);
            sb.append(sb.length() == 0 ? "" : A).append(m.id).append(E).append(m.sender).append(E).append(m.title)
                    .append(E).append(m.read ? "1" : "0").append(E).append(m.date);
        }
        s.send(MAIL_LIST, true, sb.toString());
    }

    /** mailId; answer: id E body. The mail counts as read. */
    private void mailDetail(Session s, String p) {
        World.Account a = self(s, MAIL_DETAIL);
        if (a == null) {
            return;
        }
        for (Mail m : of(a).mails) {
            if (String.valueOf(m.id).equals(field(p, 0).trim())) {
                m.read = true;
                s.send(MAIL_DETAIL, true, m.id + E + m.body);
                return;
            }
        }
        s.fail(MAIL_DETAIL, "Thư không tồn tại");
    }

    /**
     * id E type E image [E action]: while the account has not used the gift box's code, the box
     * offers it (type 2: a form for the code, no action); the image is served under the config's
     * gift link.
     */
    private void giftBox(Session s, String p) {
        World.Account a = self(s, GIFT_BOX);
        if (a == null) {
            return;
        }
        if (of(a).usedCodes.contains(GIFT_BOX_CODE)) {
            s.fail(GIFT_BOX, "Bạn đã nhận hết quà, hãy quay lại sau");
        } else {
            s.send(GIFT_BOX, true, "1" + E + "2" + E + "giftbox_" + GIFT_BOX_CODE.toLowerCase() + ".png");
        }
    }

    /** A known code, once per account, adds its money; the answer names the money after its start. */
    private void giftCode(Session s, int code, String text, String answer) {
        World.Account a = self(s, code);
        if (a == null) {
            return;
        }
        String giftCode = text.trim().toUpperCase();
        Long amount = GIFT_CODES.get(giftCode);
        if (amount == null) {
            s.fail(code, "Mã quà tặng không tồn tại");
        } else if (!of(a).usedCodes.add(giftCode)) {
            s.fail(code, "Mã quà tặng đã được sử dụng");
        } else {
            a.money += amount;
            s.send(code, true, answer + money(amount));
        }
    }

    private String online(World.Account a) {
        return server.isLoggedIn(a.name) ? "1" : "0";
    }

    /** Per friend id E name E money E (unused) E online, joined by A; then D and the requests' count. */
    private void friendList(Session s, String p) {
        World.Account a = self(s, FRIEND_LIST);
        if (a == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (long id : of(a).friends) {
            World.Account f = server.world.byId(id);
            sb.append(sb.length() == 0 ? "" : A).append(f.id).append(E).append(f.name).append(E).append(f.money)
                    .append(E).append("").append(E).append(online(f));
        }
        // With no friend the answer is empty: the client reads a first group only beside a second.
        s.send(FRIEND_LIST, true, sb.length() == 0 ? "" : sb + D + of(a).requestsFrom.size());
    }

    /** Per asking account id E name E (unused) E online, joined by A. */
    private void friendRequests(Session s, String p) {
        World.Account a = self(s, FRIEND_REQUESTS);
        if (a == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (long id : of(a).requestsFrom) {
            World.Account f = server.world.byId(id);
            sb.append(sb.length() == 0 ? "" : A).append(f.id).append(E).append(f.name).append(E).append("")
                    .append(E).append(online(f));
        }
        s.send(FRIEND_REQUESTS, true, sb.toString());
    }

    /**
     * playerId E flag. Flag 1 accepts the player's request, or asks the player to be friends; flag
     * 0 declines the player's request, or ends the friendship. The answer is the flag.
     */
    private void addFriend(Session s, String p) {
        World.Account a = self(s, ADD_FRIEND);
        World.Account other = server.world.byId(parseLong(field(p, 0)));
        if (a == null) {
            return;
        }
        if (other == null || other == a) {
            s.fail(ADD_FRIEND, "Người chơi không hợp lệ");
            return;
        }
        Lobby mine = of(a), theirs = of(other);
        if (field(p, 1).equals("1")) {
            if (mine.friends.contains(other.id)) {
                s.fail(ADD_FRIEND, "Hai bạn đã là bạn bè");
            } else if (mine.requestsFrom.remove(other.id)) {
                mine.friends.add(other.id);
                theirs.friends.add(a.id);
                s.send(ADD_FRIEND, true, "1");
            } else if (!theirs.requestsFrom.add(a.id)) {
                s.fail(ADD_FRIEND, "Bạn đã gửi lời mời kết bạn cho người chơi này");
            } else {
                s.send(ADD_FRIEND, true, "1");
            }
        } else if (mine.requestsFrom.remove(other.id) || mine.friends.remove(other.id)) {
            theirs.friends.remove(a.id);
            s.send(ADD_FRIEND, true, "0");
        } else {
            s.fail(ADD_FRIEND, "Hai bạn chưa là bạn bè");
        }
    }

    /** The accounts whose value is above 0, highest first (the older account first on a tie). */
    private List<World.Account> board(ToLongFunction<World.Account> value) {
        List<World.Account> board = new ArrayList<>();
        for (World.Account a : server.world.accounts) {
            if (value.applyAsLong(a) > 0) {
                board.add(a);
            }
        }
        board.sort(Comparator.comparingLong(value).reversed().thenComparingLong(a -> a.id));
        return board.size() > BOARD_SIZE ? board.subList(0, BOARD_SIZE) : board;
    }

    /** Per player id E name E (unused) E (unused) E money, joined by A, the richest first. */
    private void topRichest(Session s, String p) {
        StringBuilder sb = new StringBuilder();
        for (World.Account a : board(a -> a.money)) {
            sb.append(sb.length() == 0 ? "" : A).append(a.id).append(E).append(a.name).append(E).append("")
                    .append(E).append("").append(E).append(a.money);
        }
        if (sb.length() == 0) {
            s.fail(TOP_RICHEST, "Chưa có người chơi nào");
        } else {
            s.send(TOP_RICHEST, true, sb.toString());
        }
    }

    /**
     * type (1 money, 2 games won, 3 experience, 4 games played); answer: type E own ranking (0 when
     * off the board) E own name E own value, then A and per player id E name E value, all joined by
     * E. The stand-in keeps no game results: no one has won or played a game.
     */
    private void top(Session s, String p) {
        World.Account self = self(s, TOP);
        if (self == null) {
            return;
        }
        String type = field(p, 0).trim();
        ToLongFunction<World.Account> value = type.equals("1") ? a -> a.money : type.equals("3") ? a -> a.exp : a -> 0;
        List<World.Account> board = board(value);
        StringBuilder list = new StringBuilder();
        for (World.Account a : board) {
            list.append(list.length() == 0 ? "" : E).append(a.id).append(E).append(a.name).append(E)
                    .append(value.applyAsLong(a));
        }
        s.send(TOP, true, type + E + (board.indexOf(self) + 1) + E + self.name + E + value.applyAsLong(self)
                + (list.length() == 0 ? "" : A + list));
    }

    /** id E name, joined by A. */
    private void topLists(Session s, String p) {
        StringBuilder sb = new StringBuilder();
        for (int id = 1; id < TOP_LIST_NAMES.length; id++) {
            sb.append(id == 1 ? "" : A).append(id).append(E).append(TOP_LIST_NAMES[id]);
        }
        s.send(TOP_LISTS, true, sb.toString());
    }

    /** topId; per player id E name "-" count "lần", joined by A, the highest count first. */
    private void topDetail(Session s, String p) {
        long id = parseLong(field(p, 0));
        if (id < 1 || id >= TOP_LIST_NAMES.length) {
            s.fail(TOP_DETAIL, "Bảng xếp hạng không tồn tại");
            return;
        }
        ToLongFunction<World.Account> count = id == 1 ? a -> of(a).usedCodes.size() : a -> of(a).friends.size();
        StringBuilder sb = new StringBuilder();
        for (World.Account a : board(count)) {
            sb.append(sb.length() == 0 ? "" : A).append(a.id).append(E).append(a.name).append("-")
                    .append(count.applyAsLong(a)).append("lần");
        }
        if (sb.length() == 0) {
            s.fail(TOP_DETAIL, "Chưa có người chơi nào");
        } else {
            s.send(TOP_DETAIL, true, sb.toString());
        }
    }
}
