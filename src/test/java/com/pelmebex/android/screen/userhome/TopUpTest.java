/*
 * Tries a card the carrier refuses and checks no money moves, then starts an SMS top-up and checks
 * the platform is asked to open the SMS app with the chosen carrier's number and text.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.login.ExtendAction;

import org.junit.After;
import org.junit.Test;

public class TopUpTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aCardTheCarrierRefusesChargesNothingAndAnSmsGoesToTheChosenCarrier() throws Exception {
        Lobby lobby = new Lobby(h, "player1");
        // The platform hook is replaced by a spy so the SMS launch can be verified without opening
        // a real SMS app.
        ExtendAction platform = spy(GameMain.extendAction);
        GameMain.extendAction = platform;
        h.tap(lobby.screen.avatarHolder.money);

        // The shop opens on its focused tab's page: NẠP THẺ's card tiles, not the SMS tiles.
        assertTrue(lobby.button("NẠP THẺ").isChecked());
        Label sms = h.findLabel("SMS 10K");
        // The SMS tiles exist already but sit under a hidden page.
        assertFalse(h.onRender(sms::ascendantsVisible));
        // A carrier's tile: its background opens the card form.
        h.tap(lobby.label("VIETTEL").getParent().getChildren().first());
        lobby.type("Mã thẻ", "123456789012");
        lobby.type("Số seri", "se123");
        // The card form's submit is the last child of the table holding the fields.
        h.tap(((Table) lobby.field("Mã thẻ").getParent()).getChildren().peek());
        // The serial typed in lower case is expected back in upper case in the refusal.
        h.waitForText("Thẻ VIETTEL seri SE123 không hợp lệ hoặc đã được sử dụng");
        assertEquals(100000, lobby.money());

        h.tap(lobby.button("NẠP SMS"));
        // An SMS tile: background, title, icon, value, then its charge button.
        h.tap(lobby.label("SMS 10K").getParent().getChildren().get(4));
        h.waitForText("LỰA CHỌN NHÀ MẠNG");
        h.tap(lobby.image(AssetHelper.getInstance().loginAss.viettelBtnRg));
        // The launch may come after the tap returns, so the check waits up to 5,000 ms.
        verify(platform, timeout(5000)).launchSMSApp("8736", "OG VT NAP player1");
    }
}
