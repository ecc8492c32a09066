/*
 * Checks the IDeviceInfo that AndroidLauncher gives GameMain: the MAC address, OS version,
 * manufacturer, model and device type it reports, and how free memory turns into megabytes. Build
 * fields and Wi-Fi info are set on Robolectric's shadows before setup(), so they are in place when
 * the launcher starts.
 */
package com.pelmebex.onegame.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.extend.IDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class DeviceInfoTest {

    @Test
    public void reportsTheDeviceAsTheLauncherStartsIt() {
        // Set before setup(), so the launcher sees them when it starts.
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Model 7");
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        // controller.get() gives the activity before any lifecycle call, so its Wi-Fi shadow can
        // be primed before onCreate runs.
        WifiManager wifi = (WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("a0:b1:c2:d3:e4:f5");
        shadowOf(wifi).setConnectionInfo(wifiInfo);

        // setup() starts the launcher, and with it GameMain and its device info.
        AndroidLauncher launcher = controller.setup().get();
        IDeviceInfo info = ((GameMain) launcher.getApplicationListener()).getDeviceInfo();

        // Read once at start: a later change of the address is not seen.
        WifiInfo later = ShadowWifiInfo.newInstance();
        shadowOf(later).setMacAddress("00:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(later);
        assertEquals("a0:b1:c2:d3:e4:f5", info.getMacID());

        assertEquals("35", info.getOSVersion());
        assertEquals("Maker", info.getManufacturer());
        assertEquals("Model 7", info.getModel());
        assertEquals(1, info.getDeviceType());
    }

    @Test
    public void freeMemoryIsInWholeMegabytesRoundedDown() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        IDeviceInfo info = ((GameMain) launcher.getApplicationListener()).getDeviceInfo();
        ActivityManager activityManager = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3670016 bytes is 3.5 MiB (3670016 / 1048576), which must come out as 3, not 4.
        memory.availMem = 3670016L;
        shadowOf(activityManager).setMemoryInfo(memory);
        assertEquals(3, info.getFreeMemory());

        // Read at each call, not at start.
        memory = new ActivityManager.MemoryInfo();
        // 536870913 bytes is one byte over 512 MiB, which is still 512 after rounding down.
        memory.availMem = 512L * 1024 * 1024 + 1;
        shadowOf(activityManager).setMemoryInfo(memory);
        assertEquals(512, info.getFreeMemory());
    }
}
