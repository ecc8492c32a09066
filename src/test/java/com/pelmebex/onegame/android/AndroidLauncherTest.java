/*
 * Launches AndroidLauncher under Robolectric and checks that the GameMain it runs was given
 * DeviceInfo, DeviceNetworkTracker, TextFieldAdapter, BillingStandIn and AndroidExtendAction. It
 * also checks that libGDX's Android backend is the running application and serves the game's asset
 * files.
 */
package com.pelmebex.onegame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.pelmebex.android.GameMain;
import com.pelmebex.stubs.platform.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void startsGameMainWithTheAndroidClasses() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameMain game = (GameMain) launcher.getApplicationListener();
        assertTrue(game.getDeviceInfo() instanceof DeviceInfo);
        assertTrue(game.getDeviceNetworkTracker() instanceof DeviceNetworkTracker);
        assertTrue(game.getTextFieldAdapter() instanceof TextFieldAdapter);
        assertTrue(game.getIiapAction() instanceof BillingStandIn);
        assertTrue(GameMain.extendAction instanceof AndroidExtendAction);
        // libGDX's Android backend runs the game, reading the one assets folder.
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        // A non-empty font file and a zone_info.xml that contains "zone" show that
        // Gdx.files.internal resolves the game's assets.
        assertTrue(Gdx.files.internal("data/font/Helve-Bold.ttf").length() > 0);
        assertTrue(Gdx.files.internal("data/config/zone_info.xml").readString("UTF-8").contains("zone"));
    }
}
