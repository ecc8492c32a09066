package com.pelmebex.onegame.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pelmebex.android.GameMain;
import com.pelmebex.stubs.platform.BillingStandIn;

/**
 * The Android start: GameMain with the Android platform hooks, the device info, the network
 * tracker, the native text fields and the in-app billing.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameMain game = new GameMain(new AndroidExtendAction(this));
        game.setDeviceInfo(new DeviceInfo(this));
        game.setDeviceNetworkTracker(new DeviceNetworkTracker(this));
        game.setTextFieldAdapter(new TextFieldAdapter(this));
        game.setIiapAction(new BillingStandIn());

        initialize(game, new AndroidApplicationConfiguration());
    }
}
