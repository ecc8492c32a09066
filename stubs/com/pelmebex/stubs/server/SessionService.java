package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;

/**
 * The stand-in server's session requests: login, register, fast login, Facebook and Google login,
 * logout, reconnection and the cash update, answered in the layout that the client's response
 * classes parse.
 */
class SessionService {
    static final int LOGIN = 1000;
    static final int REGISTER = 1115;
    static final int FAST_LOGIN = 100002;
    static final int SOCIAL_LOGIN = 100001;
    static final int LOGOUT = 1505;
    static final int RECONNECTION = 3;
    static final int UPDATE_CASH = 121002;

    private final StandInServer server;

    SessionService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.on(LOGIN, this::login);
        server.on(REGISTER, this::registerAccount);
        server.on(FAST_LOGIN, (s, p) -> keyLogin(s, FAST_LOGIN, "device_" + field(p, 0), "guest"));
        // Facebook's request ends with the account's display name; Google's has none.
        server.on(SOCIAL_LOGIN, (s, p) -> keyLogin(s, SOCIAL_LOGIN, field(p, 0),
                field(p, 5).isEmpty() ? field(p, 0) : field(p, 5)));
        server.on(LOGOUT, (s, p) -> s.account = null);
        server.on(RECONNECTION, this::reconnect);
        server.on(UPDATE_CASH, this::updateCash);
    }

    static String field(String payload, int index) {
        String[] fields = payload.split(E, -1);
        return index < fields.length ? fields[index] : "";
    }

    /** name E passwordMd5 E ... */
    private void login(Session s, String p) {
        World.Account a = server.world.byName(field(p, 0));
        if (a == null || a.passMd5 == null || !a.passMd5.equals(field(p, 1))) {
            s.fail(LOGIN, "Sai tên tài khoản hoặc mật khẩu");
            return;
        }
        s.account = a;
        // id, money, exp, event flag, mail flag, mail content, mail title, phone-dialog flag
        s.send(LOGIN, true, a.id + E + a.money + E + a.exp + E + server.lobby.eventFlag(a) + E
                + server.lobby.mailFlag(a) + E + "" + E + "" + E + phoneFlag(a));
    }

    /** name E passwordMd5 E partner E refCode E deviceType E session E status E mac E phone */
    private void registerAccount(Session s, String p) {
        String name = field(p, 0);
        if (!name.matches("[A-Za-z0-9_.]{3,30}")) {
            s.fail(REGISTER, "Tên tài khoản không hợp lệ");
        } else if (server.world.byName(name) != null) {
            s.fail(REGISTER, "Tên tài khoản đã tồn tại");
        } else {
            server.world.create(name, field(p, 1));
            s.send(REGISTER, true, "Đăng ký thành công");
        }
    }

    /**
     * Fast login (the device id) and Facebook or Google login (their "fb_" or "gp_" key) find the
     * account by its key, or make one; the answer is in the fast login's layout.
     */
    private void keyLogin(Session s, int code, String key, String namePrefix) {
        World.Account a = server.world.byLoginKey(key);
        if (a == null) {
            a = server.world.create(namePrefix, null);
            a.name = namePrefix.equals("guest") ? "guest" + a.id : namePrefix;
            a.loginKey = key;
        }
        s.account = a;
        // id, name, money, password md5, exp, phone flag, event flag, mail flag
        s.send(code, true, a.id + E + a.name + E + a.money + E + (a.passMd5 == null ? "" : a.passMd5) + E + a.exp
                + E + phoneFlag(a) + E + server.lobby.eventFlag(a) + E + server.lobby.mailFlag(a));
    }

    /** The phone-dialog flag: 1 while the account has stored no phone number. */
    private static String phoneFlag(World.Account a) {
        return a.phone == null ? "1" : "0";
    }

    /**
     * type E name E id E passwordMd5 [E zone] D ...: the session comes back after a drop, from the
     * lobby (type 1) or a zone's table list (21, answered by the tables); type 4 comes from a table
     * (type E name E id E tableId E zone E room D ...) and is the tables' to answer.
     */
    private void reconnect(Session s, String p) {
        String[] who = p.split(D, -1)[0].split(E, -1);
        if (who[0].equals("4")) {
            server.tables.tableReconnect(s, who);
            return;
        }
        World.Account a = who.length > 2 ? server.world.byId(parseLong(who[2])) : null;
        if (a == null || (a.passMd5 != null && !a.passMd5.equals(who.length > 3 ? who[3] : ""))) {
            s.fail(RECONNECTION, "Phiên đăng nhập đã hết hạn");
            return;
        }
        s.account = a;
        if (who[0].equals("21")) {
            server.tables.tableListReconnect(s, (int) parseLong(who.length > 4 ? who[4] : ""));
            return;
        }
        s.send(RECONNECTION, true, "");
    }

    /** id E name E money E exp E active */
    private void updateCash(Session s, String p) {
        World.Account a = s.account;
        if (a == null) {
            s.fail(UPDATE_CASH, "Chưa đăng nhập");
            return;
        }
        s.send(UPDATE_CASH, true, cash(a));
    }

    static String cash(World.Account a) {
        return a.id + E + a.name + E + a.money + E + a.exp + E + "1";
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
