/*
 * Exchanges money for a carrier card in the gift shop, then cancels the order and checks that the
 * full price comes back.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class ItemShopTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void ordersACardPaysForItAndGetsTheMoneyBackByCancellingTheOrder() {
        Lobby lobby = new Lobby(h, "player1");
        h.tap(lobby.screen.avatarHolder.gift);
        h.waitForText("VIETTEL");

        h.tap(lobby.button("Đổi"));
        h.waitForText("Bạn có chắc chắn muốn đổi?");
        h.tap(h.findLabel("OK"));
        h.waitForText("Bạn đã đổi thành công VIETTEL 10K");
        h.tap(h.findLabel("OK"));
        h.waitForText("88K");
        // 100,000 starting money less the card's 12,000 price.
        assertEquals(88000, lobby.money());

        h.tap(lobby.button("Nhận Thưởng"));
        h.waitForText("Đang xử lý");
        h.tap(h.findLabel("Hoàn trả xu chơi tiếp"));
        h.tap(h.findLabel("OK"));
        h.waitForText("Đã hoàn trả 12000 Xu");
        h.tap(h.findLabel("OK"));
        // Waits for the order's status text before the balance label is checked.
        lobby.label("Đã hoàn trả");
        h.waitForText("100K");
        // Back to 100,000 once the 12,000 is refunded.
        assertEquals(100000, lobby.money());
    }
}
