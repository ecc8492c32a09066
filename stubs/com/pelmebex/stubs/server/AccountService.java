package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.SessionService.parseLong;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.D;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's account requests from the lobby: the player info (own or another's), the
 * change of the personal details, of the password and of the phone number. (The choice to refuse
 * every invitation to play is TableService's, which sends the invitations.)
 */
class AccountService {
    static final int CHANGE_PASSWORD = 10901;
    static final int UPDATE_PHONE = 400008;
    static final int PLAYER_INFO = 121001;
    static final int CHANGE_INFO = 1123;

    /** The zones whose wins and losses the player info lists: the eight games of the lobby. */
    static final int[] ZONES = {4, 5, 9, 11, 13, 14, 15, 37};

    /** Personal details: full name, identity card number, address. */
    static class Details {
        String fullName = "", cmt = "", address = "";
    }

    private final StandInServer server;
    private final Map<Long, Details> details = new HashMap<>();

    AccountService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.on(CHANGE_PASSWORD, this::changePassword);
        server.on(UPDATE_PHONE, this::updatePhone);
        server.on(PLAYER_INFO, this::playerInfo);
        server.on(CHANGE_INFO, this::changeInfo);
    }

    /** oldMd5 E newMd5 E newMd5 again */
    private void changePassword(Session s, String p) {
        World.Account a = s.account;
        if (a == null || a.passMd5 == null) {
            s.fail(CHANGE_PASSWORD, "Tài khoản này không có mật khẩu");
        } else if (!a.passMd5.equals(field(p, 0))) {
            s.fail(CHANGE_PASSWORD, "Mật khẩu cũ không đúng");
        } else if (!field(p, 1).equals(field(p, 2))) {
            s.fail(CHANGE_PASSWORD, "Mật khẩu xác nhận không đúng");
        } else {
            a.passMd5 = field(p, 1);
            s.send(CHANGE_PASSWORD, true, "Đổi mật khẩu thành công. Vui lòng đăng nhập lại bằng mật khẩu mới");
        }
    }

    /** phone E name: the name, when given, becomes the account's name (a Facebook account's first). */
    private void updatePhone(Session s, String p) {
        String phone = field(p, 0).trim();
        String name = field(p, 1).trim();
        World.Account other = name.isEmpty() ? null : server.world.byName(name);
        if (s.account == null || !phone.matches("0[0-9]{8,10}")) {
            s.fail(UPDATE_PHONE, "Số điện thoại không hợp lệ");
        } else if (other != null && other != s.account) {
            s.fail(UPDATE_PHONE, "Tên tài khoản đã tồn tại");
        } else {
            s.account.phone = phone;
            if (!name.isEmpty()) {
                s.account.name = name;
            }
            s.send(UPDATE_PHONE, true, "Cập nhật số điện thoại thành công");
        }
    }

    /**
     * playerId; answer: id E name E money E exp E full name E card number E address E phone, then D
     * and per zone zoneId E wins E losses, joined by A. The stand-in keeps no game results: all 0.
     */
    private void playerInfo(Session s, String p) {
        World.Account a = server.world.byId(parseLong(field(p, 0)));
        if (a == null) {
            s.fail(PLAYER_INFO, "Người chơi không tồn tại");
            return;
        }
        Details d = details.getOrDefault(a.id, new Details());
        StringBuilder sb = new StringBuilder();
        sb.append(a.id).append(E).append(a.name).append(E).append(a.money).append(E).append(a.exp).append(E)
                .append(d.fullName).append(E).append(d.cmt).append(E).append(d.address).append(E)
                .append(a.phone == null ? "Chưa cập nhật" : a.phone).append(D);
        for (int i = 0; i < ZONES.length; i++) {
            sb.append(i == 0 ? "" : A).append(ZONES[i]).append(E).append(0).append(E).append(0);
        }
        s.send(PLAYER_INFO, true, sb.toString());
    }

    /** full name E card number E address */
    private void changeInfo(Session s, String p) {
        if (s.account == null) {
            s.fail(CHANGE_INFO, "Chưa đăng nhập");
            return;
        }
        Details d = details.computeIfAbsent(s.account.id, k -> new Details());
        d.fullName = field(p, 0);
        d.cmt = field(p, 1);
        d.address = field(p, 2);
        s.send(CHANGE_INFO, true, "Cập nhật thông tin thành công");
    }
}
