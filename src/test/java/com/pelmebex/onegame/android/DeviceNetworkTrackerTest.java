/*
 * Checks how DeviceNetworkTracker reduces Android's connectivity to a NetworkState and a
 * NetworkType. Tests fill Robolectric's static network map through networks(), so
 * getAllNetworkInfo returns exactly the states listed, and they set the active network directly
 * for getType. For getState the expected order is: any CONNECTED wins, otherwise any CONNECTING.
 * DISCONNECTED or DISCONNECTING alone gives itself, and an empty or null list gives UNKNOWN.
 */
package com.pelmebex.onegame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.extend.IDeviceNetworkTracker.NetworkState;
import com.pelmebex.android.extend.IDeviceNetworkTracker.NetworkType;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class DeviceNetworkTrackerTest {
    /**
     * Taken from the launcher's GameMain and cast to the concrete class the launcher installs.
     */
    private DeviceNetworkTracker tracker;
    private ConnectivityManager connectivityManager;
    /**
     * Shadow of connectivityManager, through which tests set the networks and the active network.
     */
    private ShadowConnectivityManager connectivity;

    @Before
    public void startLauncher() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        tracker = (DeviceNetworkTracker) ((GameMain) launcher.getApplicationListener()).getDeviceNetworkTracker();
        connectivityManager = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity = shadowOf(connectivityManager);
        // Robolectric starts with a mobile and a Wi-Fi network and has no call that removes them.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo").clear();
    }

    /**
     * Builds an available NetworkInfo with no detailed state and the given type, subtype and
     * state.
     */
    private static NetworkInfo network(int type, int subtype, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(null, type, subtype, true, state);
    }

    /**
     * Clears the map first, so states from an earlier call in the same test do not linger. For
     * example, networks(DISCONNECTED, CONNECTED) gives mobile DISCONNECTED and Wi-Fi CONNECTED.
     */
    private void networks(NetworkInfo.State... states) {
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo").clear();
        for (int i = 0; i < states.length; i++) {
            // Network types 0, 1, 2...: mobile, Wi-Fi, and on.
            connectivity.setNetworkInfo(i, network(i, 0, states[i]));
        }
    }

    /**
     * One CONNECTED network is enough, whatever the others are doing.
     */
    @Test
    public void connectedWhenANetworkIsConnected() {
        networks(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING);
        assertEquals(NetworkState.CONNECTED, tracker.getState());
        assertTrue(tracker.isConnected());
    }

    /**
     * List order does not matter: CONNECTING is first in one case and second in the other, and
     * wins both times.
     */
    @Test
    public void connectingWinsOverDisconnectedAndDisconnecting() {
        networks(NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED);
        assertEquals(NetworkState.CONNECTING, tracker.getState());
        networks(NetworkInfo.State.DISCONNECTING, NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED);
        assertEquals(NetworkState.CONNECTING, tracker.getState());
        assertFalse(tracker.isConnected());
    }

    @Test
    public void disconnectedAndDisconnectingAlone() {
        networks(NetworkInfo.State.DISCONNECTED);
        assertEquals(NetworkState.DISCONNECTED, tracker.getState());
        networks(NetworkInfo.State.DISCONNECTING);
        assertEquals(NetworkState.DISCONNECTING, tracker.getState());
        assertFalse(tracker.isConnected());
    }

    /**
     * Relies on the map cleared in startLauncher, so the array is empty rather than null.
     */
    @Test
    public void noNetworkIsUnknown() {
        assertEquals(0, connectivityManager.getAllNetworkInfo().length);
        assertEquals(NetworkState.UNKNOWN, tracker.getState());
        assertFalse(tracker.isConnected());
        // No list at all, as well.
        connectivity.setDefaultNetworkActive(false);
        // With the default network inactive, Robolectric's getAllNetworkInfo returns null, which
        // must also give UNKNOWN.
        assertNull(connectivityManager.getAllNetworkInfo());
        assertEquals(NetworkState.UNKNOWN, tracker.getState());
    }

    /**
     * The mobile subtype decides the generation: GPRS and EDGE give 2G, while UMTS and LTE give
     * 3G.
     */
    @Test
    public void typeByTheActiveNetwork() {
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_WIFI, tracker.getType());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_GPRS, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_2G, tracker.getType());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_2G, tracker.getType());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_UMTS, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_3G, tracker.getType());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_3G, tracker.getType());
        // Ethernet, neither Wi-Fi nor mobile, is expected to come out as 2G.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, 0, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkType.TYPE_2G, tracker.getType());
    }

    @Test
    public void noActiveNetworkIs2G() {
        connectivity.setActiveNetworkInfo(null);
        assertEquals(NetworkType.TYPE_2G, tracker.getType());
    }

    @Test
    public void handsNoWebSocketSoSocketControllerUsesItsDefault() {
        assertNull(tracker.getWebSocket(null));
    }
}
