package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.config.ConfigManager;

import org.junit.After;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

public class PurchaseUnpaidTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() throws Exception {
        h.stop();
        Files.deleteIfExists(Path.of(ConfigManager.CONFIG_PATH, "off_data.xml"));
    }

    @Test
    public void onTheDesktopAStorePurchaseFailsAndChargesNothing() throws Exception {
        // An earlier run downloaded an off list naming this build's ref code: no cards or SMS, the
        // store's in-app purchase instead.
        Files.createDirectories(Path.of(ConfigManager.CONFIG_PATH));
        Files.writeString(Path.of(ConfigManager.CONFIG_PATH, "off_data.xml"), "<off-data><off value=\"01\"/></off-data>");
        // The version is the one the stand-in serves (its ports), so the kept file stays.
        h.savedPreferences(ConfigManager.OFF_PRODUCT_ID_VERSION, h.server.wsPort() + "." + h.server.httpPort(),
                ConfigManager.OFF_PRODUCT_ID_FILE, "off_data.xml");
        Lobby lobby = new Lobby(h, "player1");
        // The desktop window reports Desktop, where the headless backend reports HeadlessDesktop.
        h.onRender(() -> {
            Gdx.app = spy(Gdx.app);
            doReturn(Application.ApplicationType.Desktop).when(Gdx.app).getType();
            return null;
        });

        h.tap(lobby.screen.avatarHolder.money);
        h.tap(lobby.button("NẠP IAP"));
        // A product: background, price, icon, value, then its charge button.
        h.tap(lobby.waitFor(Label.class, l -> l.getText().toString().equals("20.000 đ")).getParent().getChildren().get(4));
        h.waitForText("Không thể thực hiện thanh toán này");
        assertEquals(100000, lobby.money());
    }
}
