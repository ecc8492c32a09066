package com.pelmebex.android.socket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * SocketController's connection when the platform hands in none: a WebSocket client. Each
 * connect makes a new client; callbacks from a client that is no longer the current one are
 * dropped, so a closed connection never reports.
 */
public class DefaultWebSocketImpl implements ISocketImpl {

	private final SocketController socketController;

	private WebSocketClient client;

	public DefaultWebSocketImpl(SocketController socketController) {
		this.socketController = socketController;
	}

	@Override
	public synchronized void connect(String url) {
		client = new WebSocketClient(URI.create(url)) {
			private Exception error;

			@Override
			public void onOpen(ServerHandshake handshake) {
				if (isCurrent(this)) {
					socketController.onSocketOpen();
				}
			}

			@Override
			public void onMessage(String message) {
				if (isCurrent(this)) {
					socketController.onSocketMessage(message);
				}
			}

			@Override
			public void onError(Exception ex) {
				// onClose follows and reports it.
				error = ex;
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				if (release(this)) {
					socketController.onSocketClose(error);
				}
			}
		};
		// The client's threads must not keep the program alive.
		client.setDaemon(true);
		client.connect();
	}

	@Override
	public synchronized void send(String text) {
		if (client != null && client.isOpen()) {
			client.send(text);
		}
	}

	@Override
	public void close() {
		WebSocketClient c;
		synchronized (this) {
			c = client;
			client = null;
		}
		if (c != null) {
			c.close();
		}
	}

	private synchronized boolean isCurrent(WebSocketClient c) {
		return c == client;
	}

	/**
	 * Forgets c if it is the current client. True when it was.
	 */
	private synchronized boolean release(WebSocketClient c) {
		if (c == client) {
			client = null;
			return true;
		}
		return false;
	}
}
