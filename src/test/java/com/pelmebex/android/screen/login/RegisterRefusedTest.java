/*
 * Checks two refusals at the register form. A name already on the server brings the server's
 * message, and a password made of letters only brings a message from the client. A helper fills
 * the three fields on the render thread and then taps the register button.
 */
package com.pelmebex.android.screen.login;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class RegisterRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /**
     * The fields are set inside onRender so the widgets are touched only on the render thread; the
     * lambda returns null because onRender expects a value back.
     */
    private void register(String name, String password, String again) {
        h.onRender(() -> {
            LoginAndRegister.INSTANCE.registryName.setText(name);
            LoginAndRegister.INSTANCE.registryPW.setText(password);
            LoginAndRegister.INSTANCE.registryRePW.setText(again);
            return null;
        });
        h.tap(LoginAndRegister.INSTANCE.registryBT);
    }

    @Test
    public void aTakenNameShowsTheServersMessageAndAPasswordWithoutDigitsIsRefusedByTheClient() {
        h.server.world.create("player1", MD5.toMD5("secret1"));
        h.start();
        h.waitForController(LoginController.class);
        // choiceBT switches the form from login to register before either attempt.
        h.tap(LoginAndRegister.INSTANCE.choiceBT);

        register("player1", "pass123", "pass123");
        h.waitForText("Tên tài khoản đã tồn tại");

        register("player2", "password", "password");
        h.waitForText("Mật khẩu phải có cả số và chữ");
    }
}
