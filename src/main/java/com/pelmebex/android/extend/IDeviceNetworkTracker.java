package com.pelmebex.android.extend;

import com.pelmebex.android.socket.ISocketImpl;
import com.pelmebex.android.socket.SocketController;

/**
 * The device's network as the platform sees it, supplied through
 * GameMain.setDeviceNetworkTracker. SocketController asks it whether the device is online before
 * each connection.
 */
public interface IDeviceNetworkTracker {

	enum NetworkState {
		CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, UNKNOWN
	}

	enum NetworkType {
		TYPE_2G, TYPE_3G, TYPE_WIFI
	}

	/**
	 * The connection SocketController should use, reporting back to socketController. Null means
	 * SocketController's default WebSocket connection.
	 */
	ISocketImpl getWebSocket(SocketController socketController);

	NetworkState getState();

	NetworkType getType();

	/**
	 * True when the device has a working network.
	 */
	boolean isConnected();
}
