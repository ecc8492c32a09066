package com.pelmebex.android.socket;

/**
 * One connection to the game server, used by SocketController. An implementation reports to the
 * SocketController it was made for: onSocketOpen once the connection is up, onSocketMessage for
 * each text message from the server, and onSocketClose once when the connection ends or could not
 * be made. After close() it reports nothing more.
 */
public interface ISocketImpl {

	/**
	 * Starts connecting to url ("ws://host:port/") and returns at once.
	 */
	void connect(String url);

	/**
	 * Sends one text message on the open connection.
	 */
	void send(String text);

	/**
	 * Ends the connection, or the attempt to make it, without reporting it.
	 */
	void close();
}
