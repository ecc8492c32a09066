/*
 * Checks that the server's reply to UpdateCashRequest arrives as an UpdateCashResponse carrying
 * the account's money. It must reach a listener whose captureNotification accepts its code, and
 * also update Tracker's self money in the lobby.
 */
package com.pelmebex.android.socket;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.UpdateCashRequest;
import com.pelmebex.android.response.common.UpdateCashResponse;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class SocketControllerTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aServerMessageBecomesItsResponseClassForTheControllerAndTheListenersThatCaptureItsCode() {
        h.startInLobby("player1");
        // Changed at the server after login, so 4242 can only reach the client through the reply
        // to this request.
        h.server.world.byName("player1").money = 4242;
        // Atomic because the listener sets it and the test thread polls it, and these are
        // different threads.
        AtomicReference<IResponse> heard = new AtomicReference<>();
        h.onRender(() -> {
            SocketController.getInstance().addResponseListener(new SocketController.IResponseListener() {
                @Override
                public boolean captureNotification(String code) {
                    // Only responses of code 121002 are handed on to receiveNotification.
                    return code.equals("121002");
                }

                @Override
                public void receiveNotification(IResponse response) {
                    heard.set(response);
                }
            });
            SocketController.getInstance().send(new UpdateCashRequest());
            return null;
        });
        h.waitUntil("the listener", () -> heard.get() != null);
        assertEquals(UpdateCashResponse.class, heard.get().getClass());
        assertEquals(4242L, ((UpdateCashResponse) heard.get()).player.money);
        // The lobby took it too.
        assertEquals(4242L, (long) h.onRender(() -> Tracker.getInstance().self.money));
    }
}
