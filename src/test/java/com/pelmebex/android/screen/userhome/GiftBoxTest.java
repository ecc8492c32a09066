/*
 * Gives the game a mocked device, opens the falling gift box and its code form, and enters the
 * TANTHU code with an email. The 50,000 message must follow, and money must go from 100,000 to
 * 150,000.
 */
package com.pelmebex.android.screen.userhome;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.extend.IDeviceInfo;
import com.pelmebex.android.manager.Tracker;

import org.junit.After;
import org.junit.Test;

public class GiftBoxTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /** Opens the falling gift box and its picture, which shows the form for a gift code. */
    static UserHomeScreen openGiftCodeForm(GameHarness h) {
        UserHomeScreen screen = (UserHomeScreen) h.controller().getScreen();
        // The predicate accepts any box, so the first gift box found is tapped.
        h.tap(LobbyStage.waitFor(h, UserHomeScreen.GiftBoxSprite.class, box -> true));
        // A dialog counts as shown only once it exists and sits on a stage; the next tap needs it
        // there.
        h.waitUntil("the gift's picture", () -> screen.dialog != null && screen.dialog.getStage() != null);
        h.tap(screen.dialog.giftImg);
        h.waitUntil("the gift code form", () -> screen.dialogbao != null && screen.dialogbao.getStage() != null);
        return screen;
    }

    @Test
    public void theGiftBoxsCodeAddsItsMoneyOnADevice() {
        h.startInLobby("player1");
        IDeviceInfo device = mock(IDeviceInfo.class);
        when(device.getMacID()).thenReturn("device-1");
        // The mock answers getMacID with a fixed ID; its other methods return Mockito's defaults.
        h.game.setDeviceInfo(device);

        UserHomeScreen screen = openGiftCodeForm(h);
        h.onRender(() -> {
            screen.dialogbao.cardCode.setText("TANTHU");
            screen.dialogbao.serialCard.setText("player1@example.com");
            return null;
        });
        h.tap(screen.dialogbao.btn_Ok);
        h.waitForText("Bạn đã nhận được 50,000 Xu");
        h.waitUntil("the money", () -> Tracker.getInstance().self.money == 150000);
    }
}
