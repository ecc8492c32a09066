/*
 * Handles server replies while the splash screen is up, chiefly the reply to the auto-login
 * request that SplashScreen sends. captureNotification claims FastLoginResponse and LoginResponse
 * on top of what the base controller claims. receiveNotification acts only on a LoginResponse: it
 * fills the Tracker's self record and then moves to the saved match, the user home or the login
 * screen. userName must be set before the request goes out, because the player's name is taken
 * from it and not from the reply.
 */
package com.pelmebex.android.screen.splash;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseController;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.transition.IScreenTransition;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.tablelist.JoinTableRequest;
import com.pelmebex.android.response.userhome.FastLoginResponse;
import com.pelmebex.android.response.userhome.LoginResponse;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class SplashController extends BaseController<SplashScreen> {

    /**
     * Saved user name, written by SplashScreen just before it sends the auto-login request; on
     * success it becomes the player's name in the Tracker.
     */
    public String userName;

    @Override
    public void onCreate() {
        screen = new SplashScreen(this);
    }

    @Override
    public boolean captureNotification(IResponse response) {
        // Responses the base controller already claims stay claimed; only when it declines are the
        // two login reply classes added.
        boolean cap = super.captureNotification(response);

        if (!cap) {
            Class<?> cls = response.getClass();
            if (cls == FastLoginResponse.class) {
                cap = true;
            } else if (cls == LoginResponse.class) {
                cap = true;
            }
        }
        return cap;
    }

    @Override
    public boolean receiveNotification(IResponse response) {
        super.receiveNotification(response);

        // Stays true only for a LoginResponse; every other response class returns false so it is
        // left unhandled here.
        boolean recv = true;
        Class<?> cls = response.getClass();
        if (cls == LoginResponse.class) {
            screen.hideLoading();
            if (response.statusCode) {
                ToastView.text("Đăng nhập thành công!").duration(1f).show(screen.stage);
                LoginResponse login = (LoginResponse) response;

                // Id, money, exp and the active and gift flags come from the reply, while the
                // avatar starts as the default texture before Util.getAvartarOnLogin runs.
                Tracker.getInstance().self.id = login.self.id;
                Tracker.getInstance().self.setMoney(login.self.money);
                Tracker.getInstance().self.setExp(login.self.exp);
                Tracker.getInstance().self.setName(userName);
                Tracker.getInstance().self.isActive = login.self.isActive;
                Tracker.getInstance().self.isShowGift = login.self.isShowGift;
                Tracker.getInstance().self.setAvatar(AssetHelper.getInstance().userHomeAss.defaultAvatarTR);
                Util.getAvartarOnLogin();

                // Goes straight back into a match only when GameMain.islogAgain is 1 and the reply
                // carries a non-zero match id. The table id is stored first because the
                // JoinTableRequest built below reads it back from the Tracker.
                if (GameMain.islogAgain == 1 && login.matchid != 0L) {
                    //fast join
                    Tracker.getInstance().zone.currentTable.tableId = login.matchid;
                    ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls, ScreenTransitionGear.init(0.5f, true), new Long(100));
                    GameMain.getInstance().getCurScreen().showLoading();
                    JoinTableRequest req = new JoinTableRequest(Tracker.getInstance().zone.currentTable.tableId);
                    SocketController.getInstance().send(req);
                } else {
                     ScreenManager.getInstance().showScreen(UserHomeController.class, ScreenTransitionFade.init(0.3F));
                }

            } else {
                // A failed login shows the server's error text and sends the player to manual
                // login.
                ToastView.text(response.error).duration(1f).show(screen.stage);
                IScreenTransition transition = ScreenTransitionFade.init(0.3F);
                ScreenManager.getInstance().showScreen(LoginController.class, transition);
            }
        } else {
            recv = false;
        }

        return recv;
    }
}
