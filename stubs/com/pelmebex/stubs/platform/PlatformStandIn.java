package com.pelmebex.stubs.platform;

import com.badlogic.gdx.Gdx;
import com.pelmebex.android.GameMain;

/**
 * Stand-in for the platform services that this project can't have here: Facebook and Google sign-in
 * (each signs in one fixed stand-in account), AppsFlyer and screen tracking (they only log), and the
 * SMS app (it only logs the message it would have sent). The desktop and Android starts hand their
 * ExtendAction's calls for these services to it.
 */
public final class PlatformStandIn {
    public static final String FACEBOOK_ID = "100000000000001";
    public static final String FACEBOOK_NAME = "Facebook Player";
    public static final String GOOGLE_ID = "200000000000001";
    public static final String GOOGLE_NAME = "Google Player";

    private PlatformStandIn() {
    }

    /** Signs in the stand-in Facebook account; it comes back to the game on the render thread. */
    public static void facebookLogin(String action) {
        log("facebook login: " + action);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameMain.getInstance().setFbUserName(FACEBOOK_ID, "", FACEBOOK_NAME);
            }
        });
    }

    /** Signs in the stand-in Google account; it comes back to the game on the render thread. */
    public static void googleLogin() {
        log("google login");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameMain.getInstance().setGoogleUserName(GOOGLE_ID, "", GOOGLE_NAME);
            }
        });
    }

    public static void log(String message) {
        Gdx.app.log("PlatformStandIn", message);
    }
}
