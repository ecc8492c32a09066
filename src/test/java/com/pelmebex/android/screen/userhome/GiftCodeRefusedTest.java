/*
 * Checks the gift code form's refusals of an empty code, an unknown code and a code already
 * redeemed, with one valid redemption between them whose reward must reach the player's money
 * exactly once.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.charging.ShopScreen;

import org.junit.After;
import org.junit.Test;

public class GiftCodeRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /**
     * Hands the code to the shop listener inside h.onRender, the way these tests change UI state;
     * the null only satisfies the callback's return.
     */
    private void sendGiftCode(String code) {
        h.onRender(() -> {
            ShopScreen.listener.setGiftCode(code);
            return null;
        });
    }

    @Test
    public void anEmptyCodeIsRefusedByTheClientAnUnknownOrUsedOneByTheServer() {
        h.startInLobby("player1");
        h.tap(GiftBoxTest.openGiftCodeForm(h).dialogbao.btn_Ok);
        h.waitForText("Bạn chưa nhập mã thưởng");

        sendGiftCode("KHONGCO");
        h.waitForText("Mã quà tặng không tồn tại");
        sendGiftCode("TANTHU");
        h.waitForText("Bạn đã nhận được: 50,000 Xu");
        // The same code in lower case is expected to count as already used.
        sendGiftCode("tanthu");
        h.waitForText("Mã quà tặng đã được sử dụng");
        // 100,000 starting money plus the one 50,000 reward; the refused codes add nothing.
        assertEquals(150000, (long) h.onRender(() -> Tracker.getInstance().self.money));
    }
}
