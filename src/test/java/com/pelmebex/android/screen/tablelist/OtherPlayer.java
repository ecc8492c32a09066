package com.pelmebex.android.screen.tablelist;

import static com.pelmebex.stubs.server.StandInServer.E;
import static com.pelmebex.stubs.server.StandInServer.N4;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.util.MD5;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A second player at the stand-in server, speaking the protocol on its own connection. */
public class OtherPlayer extends WebSocketClient {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** Registers the account and logs it in. */
    public OtherPlayer(GameHarness h, String name) throws InterruptedException {
        super(URI.create("ws://127.0.0.1:" + h.server.wsPort() + "/"));
        connectBlocking(10, TimeUnit.SECONDS);
        h.server.world.create(name, MD5.toMD5("secret"));
        ask(1000, name, MD5.toMD5("secret"));
    }

    /** Sends the request and returns the content of its answer. */
    public String ask(int code, String... fields) throws InterruptedException {
        send(code + N4 + String.join(E, fields));
        return await(code);
    }

    /** Waits for a message of the code, passing over the others, and returns its content. */
    public String await(int code) throws InterruptedException {
        for (String m; (m = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (m.startsWith(code + N4)) {
                return m.split(N4, 3)[2];
            }
        }
        throw new AssertionError("no answer to " + code);
    }

    @Override
    public void onMessage(String message) {
        received.add(message);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
