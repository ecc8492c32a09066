/*
 * Translates Android connectivity information into the NetworkState and NetworkType values the
 * shared code expects. getState looks at every network the ConnectivityManager reports and
 * collapses them into one state. isConnected is built on top of getState. getType looks only at
 * the active network, classifies it as Wi-Fi, 2G or 3G, and falls back to 2G whenever it cannot
 * tell.
 */
package com.pelmebex.onegame.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelmebex.android.extend.IDeviceNetworkTracker;
import com.pelmebex.android.socket.ISocketImpl;
import com.pelmebex.android.socket.SocketController;

public class DeviceNetworkTracker implements IDeviceNetworkTracker {
    private ConnectivityManager connectivityManager;
    private Context context;

    public DeviceNetworkTracker(Context context){
        this.context = context;
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public ISocketImpl getWebSocket(SocketController socketController) {
        return null;
    }

    @Override
    public NetworkState getState() {
        if(connectivityManager == null){
            return NetworkState.UNKNOWN;
        }
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
        if (networks != null) {
            NetworkState retNetState= NetworkState.UNKNOWN;
                // Ranks the states. Any CONNECTED network returns at once, and CONNECTING beats
                // both disconnect states. Between DISCONNECTED and DISCONNECTING, the later
                // network in the array wins. Other states such as SUSPENDED leave the result
                // unchanged, so they can still give UNKNOWN. For example, [DISCONNECTED,
                // CONNECTING, DISCONNECTED] gives CONNECTING.
                for(NetworkInfo net :networks)
                {
                        if (net.getState() == NetworkInfo.State.CONNECTED) {
                            return NetworkState.CONNECTED;
                        }else if(net.getState() == NetworkInfo.State.CONNECTING){
                            retNetState=NetworkState.CONNECTING;
                        }else if(net.getState() == NetworkInfo.State.DISCONNECTED){
                            if(retNetState!=NetworkState.CONNECTING){
                                retNetState=NetworkState.DISCONNECTED;
                            }
                        }else if(net.getState() == NetworkInfo.State.DISCONNECTING){
                            if(retNetState!=NetworkState.CONNECTING){
                                retNetState=NetworkState.DISCONNECTING;
                            }
                        }              
                }
                
            return retNetState;
        } else {
            return NetworkState.UNKNOWN;
        }
    }

    @Override
    public NetworkType getType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // When no network is active, the result is reported as 2G, not as a separate "none" value.
        if (info == null) {
            return NetworkType.TYPE_2G;
        } else {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    int subType = info.getSubtype();
                    // Only GPRS and EDGE count as 2G. Every other mobile subtype, including faster
                    // ones, is reported as 3G.
                    if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE)
                        return NetworkType.TYPE_2G;
                    else
                        return NetworkType.TYPE_3G;
                // Non-Wi-Fi, non-mobile connection types, such as Ethernet, are also reported as
                // 2G.
                default:
                    return NetworkType.TYPE_2G;
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Only CONNECTED counts, so a network that is still CONNECTING makes this false.
        NetworkState state = getState();
        return (state == NetworkState.CONNECTED);
    }
}
