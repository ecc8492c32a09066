/*
 * Splash screen that drives start-up. show() sends a version-check HTTP request, the ConfigManager
 * callback starts asset loading, and render() polls that loading each frame while it grows a
 * progress bar. Once the assets are ready, it opens the socket and either logs in with saved
 * credentials, leaving the reply to SplashController, or shows the login screen. A 13-second
 * fallback moves to login if the player is still here while connected, and two flags keep both
 * navigation steps from repeating.
 */
package com.pelmebex.android.screen.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.base.transition.IScreenTransition;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.LoginRequest;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.socket.SocketController;

public class SplashScreen extends BaseScreen<SplashController> implements ConfigManager.ConfigManagerListener{
    public Image loadingImg, BgLoadingImg;
    /**
     * Seconds since show(), kept in a static field. It sets how fast the bar grows and when the 13
     * s fallback may fire.
     */
    public static float timcount = 0;
    /**
     * Full width of the bar, set in onCreate to half the loading texture's width so it matches the
     * halved display size.
     */
    public static float widthmax = 0;
    /**
     * Set on the first frame after the assets finish, so the login or navigation branch runs only
     * once.
     */
    private boolean isNexScreen = false;
    /**
     * Set when the 13 s fallback fires, so it fires only once.
     */
    private boolean isCheck = false;

    public SplashScreen(IController controller) {
        super(controller);
    }

    @Override
    public void show() {
        // Reset before anything else, so the timer counts from this showing.
        timcount = 0;
        super.show();
        loadHttpRequest();
    }

    /**
     * The config version file's address: the system property "onegame.config.url" where a run or a
     * test sets it, else the stand-in server on this machine.
     */
    public static String configUrl() {
        return System.getProperty("onegame.config.url", "http://127.0.0.1:8888/xml_control.xml");
    }

    private void loadHttpRequest() {
        //check update mode
        Net.HttpRequest req = new Net.HttpRequest(Net.HttpMethods.GET);

            req.setUrl(configUrl());

        req.setTimeOut(3000);


        SmartLogger.getInstance().info(this, "Start checkversion request");

        // The reply body is ignored: success and failure both hand over to
        // ConfigManager.checkVersion with the same URL, so start-up goes on even when the request
        // fails. A cancelled request makes no checkVersion call.
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                ConfigManager.getInstance().checkVersion(SplashScreen.this, configUrl());
            }

            @Override
            public void failed(Throwable t) {
                ConfigManager.getInstance().checkVersion(SplashScreen.this, configUrl());

            }

            @Override
            public void cancelled() {
            }
        });
    }
    @Override
    public void onCheckingVersion() {

    }

    @Override
    public void onComplete() {
        AssetHelper.getInstance().load();
    }


    @Override
    public void onNeedUpdateData() {
    }
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void render(float delta) {
        timcount += delta;
        updateLoading(timcount);
        // update() is polled only after the common asset task has started, so nothing moves on
        // before onComplete.
        if (AssetHelper.getInstance().isStartLoadCommonAssTask() && AssetHelper.getInstance().update()) {
            if (!isNexScreen) {

                isNexScreen = true;
                // When getChangeVersion() returns true, nothing is sent and no screen change
                // happens here.
                if (!getChangeVersion()) {
                    if (!SocketController.getInstance().isConnected())
                        SocketController.getInstance().open();
                    if (PreferenceManager.getInstance().get("username",String.class) != null) {
                        // Auto-login needs both a saved username and a saved pass that are
                        // non-empty. Otherwise the login screen is shown.
                        if (!PreferenceManager.getInstance().get("username",String.class).equalsIgnoreCase("") && PreferenceManager.getInstance().get("pass",String.class) != null && !PreferenceManager.getInstance().get("pass",String.class).equalsIgnoreCase("")) {
                            String pass = PreferenceManager.getInstance().get("pass",String.class);
                            controller.userName = PreferenceManager.getInstance().get("username",String.class);
                            // The stored pass preference is sent unchanged and is also kept in the
                            // Tracker's self.passInMd5.
                            Tracker.getInstance().self.passInMd5 = pass;
                            LoginRequest req = new LoginRequest(PreferenceManager.getInstance().get("username",String.class), pass);
                            SocketController.getInstance().send(req);

                        } else {
                            IScreenTransition transition = ScreenTransitionFade.init(0.3F);
                            ScreenManager.getInstance().showScreen(LoginController.class, transition);

                        }
                    } else {
                        IScreenTransition transition = ScreenTransitionFade.init(0.3F);
                        ScreenManager.getInstance().showScreen(LoginController.class, transition);
                    }
                }
            } else {
                if (timcount > 13 && !isCheck) {
                    // still on the splash screen after 13 s while connected: fall back to the login screen
                    if (SocketController.getInstance().isConnected()) {
                        // isCheck is set only once the socket is connected, so while it is
                        // disconnected this check repeats every frame.
                        isCheck = true;
                        IScreenTransition transition = ScreenTransitionFade.init(0.3F);
                        ScreenManager.getInstance().showScreen(LoginController.class, transition);
                    }
                }
            }
        }

        super.render(delta);

    }
    /**
     * Each frame adds timcount / 5 to the width, so the bar speeds up: at 1 s a frame adds 0.2,
     * and at 5 s it adds 1. Growth stops once the width exceeds widthmax - 10; with widthmax 200,
     * it stops past 190.
     */
    private void updateLoading(float timcount) {
        if (!(loadingImg.getWidth() > widthmax - 10)) {
            if (loadingImg != null) {
                float time = timcount / 5;
                float newWidth = loadingImg.getWidth() + time;
                loadingImg.setWidth(newWidth);
            }
        }
    }

    @Override
    protected void onCreateBackground(OnBackgroundCallBack bgCallBack) {
        backgroundActor = new Image(AssetHelper.getInstance().splashAss.background);
        commonLayer.addActor(backgroundActor);
        bgCallBack.setFillMode(OnBackgroundCallBack.FillMode.CROP);
    }

    @Override
    protected void onCreate() {
        BgLoadingImg = new Image(AssetHelper.getInstance().splashAss.bgLoadingTr);
        BgLoadingImg.setSize(BgLoadingImg.getWidth() / 2, BgLoadingImg.getHeight() / 2);
        stage.addActor(BgLoadingImg);
        // Both images are drawn at half texture size, and the bar background is centered
        // horizontally on the virtual screen.
        BgLoadingImg.setPosition((ResolutionHelper.getVirtualWidth() / 2 - BgLoadingImg.getWidth() / 2), (ResolutionHelper.getVirtualWidth() / 8 - 12));

        loadingImg = new Image(AssetHelper.getInstance().splashAss.loadingTr);
        widthmax = loadingImg.getWidth() / 2;
        // The bar starts at zero width, 10 units in from the background's left edge and centered
        // vertically on it, and updateLoading widens it.
        loadingImg.setSize(0, loadingImg.getHeight() / 2);
        loadingImg.setPosition(BgLoadingImg.getX() + 10, (BgLoadingImg.getY() + (BgLoadingImg.getHeight() / 2) - loadingImg.getHeight() / 2));
        stage.addActor(loadingImg);
    }

}
