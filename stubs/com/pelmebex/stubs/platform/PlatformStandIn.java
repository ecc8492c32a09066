package com.pelmebex.stubs.platform;

import com.badlogic.gdx.Gdx;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.screen.login.ExtendAction;

/**
 * Stand-in for the platform services that this project can't have here: Facebook and Google sign-in
 * (each signs in one fixed stand-in account), AppsFlyer and screen tracking (they only log), and
 * the SMS app where there is none (it logs the message). The desktop's and Android's ExtendAction
 * extend it and do the rest themselves.
 */
public abstract class PlatformStandIn implements ExtendAction {
    public static final String FACEBOOK_ID = "100000000000001";
    public static final String FACEBOOK_NAME = "Facebook Player";
    public static final String GOOGLE_ID = "200000000000001";
    public static final String GOOGLE_NAME = "Google Player";

    /** Signs in the stand-in Facebook account; it comes back to the game on the render thread. */
    @Override
    public void facebookLogin(String action) {
        log("facebook login: " + action);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameMain.getInstance().setFbUserName(FACEBOOK_ID, "", FACEBOOK_NAME);
            }
        });
    }

    /** Signs in the stand-in Google account; it comes back to the game on the render thread. */
    @Override
    public void googleLogin() {
        log("google login");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameMain.getInstance().setGoogleUserName(GOOGLE_ID, "", GOOGLE_NAME);
            }
        });
    }

    @Override
    public boolean isSupportGP() {
        return true;
    }

    @Override
    public void onUserSignIn(long userId) {
        log("user signed in: " + userId);
    }

    @Override
    public void callFacebookLogout() {
        log("facebook logout");
    }

    @Override
    public void facebookShare(String title, String message, String link) {
        log("facebook share: " + title + " " + link);
    }

    @Override
    public void callGPLogout() {
        log("google logout");
    }

    @Override
    public void getAppflyer(String event, String params, int type) {
        log("appsflyer: " + event + " " + params + " " + type);
    }

    @Override
    public void sentTracker() {
        log("tracker sent");
    }

    @Override
    public void screenGameStatic(String screenName) {
        log("screen: " + screenName);
    }

    @Override
    public void AppsFlyerPurchase(long value, String JFGID, String reciveInfo) {
        log("appsflyer purchase: " + value + " " + JFGID);
    }

    /** Every caller hands the number first. */
    @Override
    public void launchSMSApp(String number, String body) throws Exception {
        log("SMS to " + number + ": " + body);
    }

    public static void log(String message) {
        Gdx.app.log("PlatformStandIn", message);
    }
}
