/*
 * Base for screen controllers bound to one BaseScreen subtype. It reacts to lifecycle calls,
 * server responses and socket state by driving that screen's loading overlay, toasts and dialogs.
 * Every network handler logs, adjusts the loading overlay or shows a dialog, and returns false.
 * The dialogs these handlers show come back through btnPressedDialog, which reopens the socket,
 * switches screens or exits the app. Most methods dereference screen, so a subclass must assign it
 * before any handler or dialog call runs.
 */
package com.pelmebex.android.base.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.base.screen.IScreen;
import com.pelmebex.android.base.transition.IScreenTransition;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.request.userhome.UpdateCashRequest;
import com.pelmebex.android.response.common.AddFriendResponse;
import com.pelmebex.android.response.common.IAPResponse;
import com.pelmebex.android.response.common.InvalidSessionResponse;
import com.pelmebex.android.response.common.NotifyResponse;
import com.pelmebex.android.response.userhome.ChargingCardResponse;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public abstract class BaseController<T extends BaseScreen<?>> implements IController {

    /**
     * Screen this controller drives; it is never assigned in this class, so subclasses set it.
     */
    protected T screen;

    /**
     * Last object passed to setData; null until then.
     */
    public Object userObject = null;

    /**
     * Single generic dialog shared by both showConfirmDialog overloads; it is replaced only once
     * it has left the stage.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Dialog for the latest NotifyResponse; each new notice replaces this reference, so onPause
     * and onDispose hide only the newest one.
     */
    private ConfirmDialog confirmError;

    /**
     * Init controller
     */
    public BaseController() {
        // onCreate runs inside the superclass constructor, before a subclass's field initializers
        // and constructor body, so values it assigns to subclass fields can be overwritten by
        // those initializers.
        initialize();
    }

    protected void initialize() {
        this.onCreate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        if (confirmError != null) {
            confirmError.hide();
        }
    }

    @Override
    public void onDispose() {
        if (confirmError != null) {
            confirmError.hide();
        }
    }

    /**
     * Passes every dialog held in the CustomDialog and ConfirmDialog instance lists to
     * Util.freeActor.
     */
    @Override
    public void show() {
        //Free all dialogs
        for (CustomDialog elem : CustomDialog.instances) {
            Util.freeActor(elem);
        }

        //Free all confirm dialogs
        for (ConfirmDialog elem : ConfirmDialog.instances) {
            Util.freeActor(elem);
        }
    }

    @Override
    public void hide() {
        // Leaving the screen clears any loading overlay it still shows.
        screen.hideLoading();
    }


    @Override
    public void backBtnPressed() {

    }

    /**
     * From the home controller, this logs out and re-logs in directly. From any other controller,
     * it first switches to the home screen with a 0.5 s gear transition, then calls the same two
     * methods on the current controller; that cast requires showScreen to have made a
     * UserHomeController current by the time it returns.
     */
    public void logoutAndShowLoginTabDialog() {
        //Logout
        if (this instanceof UserHomeController) {
            ((UserHomeController) this).logout();
            ((UserHomeController) this).relogin();
        } else {
            ScreenManager.getInstance().showScreen(UserHomeController.class, ScreenTransitionGear.init(0.5f, false));
            ((UserHomeController) ScreenManager.getInstance().getCurrentController()).logout();
            ((UserHomeController) ScreenManager.getInstance().getCurrentController()).relogin();
        }
    }

    /**
     * Goes through showConfirmDialog, so this request is dropped while that dialog is still on the
     * stage; OK switches to the login screen with a 0.3 s fade.
     */
    public void showLoginTabDialog() {
        //Show login dialog
        showConfirmDialog("Vui lòng đăng nhập lại.", new ICallBack() {
            @Override
            public void call() {
                ScreenManager.getInstance().showScreen(LoginController.class, ScreenTransitionFade.init(0.3f));
            }
        });
    }

    public void exitApp() {
        //Turn off input
        Gdx.input.setInputProcessor(null);
        // Input is cut first so nothing is tapped during the 0.1 s delay. The exit runs as an
        // action on commonLayer, so it fires only while that layer's stage is acting; System.exit
        // follows Gdx.app.exit to end the process too.
        screen.commonLayer.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                Gdx.app.exit();
                System.exit(0);
            }
        })));
    }

    @Override
    public boolean captureNotification(IResponse response) {
        SmartLogger.getInstance().info(this, "Check capture response: " + response.getClass().getCanonicalName());
        // Matches exact runtime classes, so a subclass of a listed response is not captured; the
        // five classes are the ones receiveNotification reacts to.
        return (response.getClass() == InvalidSessionResponse.class
                || response.getClass() == AddFriendResponse.class
                || response.getClass() == IAPResponse.class
                || response.getClass() == NotifyResponse.class
                || response.getClass() == ChargingCardResponse.class);
    }

    @Override
    public boolean receiveNotification(IResponse response) {
        //Hide loading
        Util.hideLoading();

        // Loading was hidden before any branch, so every delivered response clears it.
        SmartLogger.getInstance().info(this, "Receive response: " + response.getClass().getCanonicalName());
        if (response.getClass() == InvalidSessionResponse.class) {
            //Show login dialog
            showLoginTabDialog();
            // Only the invalid-session case reports the response as handled; every other path
            // falls through to return false.
            return true;
        } else if (response.getClass() == AddFriendResponse.class) {
            screen.showAddFriendResult((AddFriendResponse) response);
        } else if (response.getClass() == IAPResponse.class) {
            excuteIapChargingResponse((IAPResponse) response);
        } else if (response.getClass() == ChargingCardResponse.class) {
            // A failed card charge leaves the alert dialog up; only success removes it.
            if(response.statusCode) {
                Util.removeAlertDialog();
            }
        } else if (response.getClass() == NotifyResponse.class) {
            NotifyResponse res = (NotifyResponse) response;
            // The title is a single space and the notice text is set afterwards; the new dialog
            // replaces confirmError.
            confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
            confirmError.setText(res.text);
            confirmError.show(screen.stage);
        }

        return false;
    }

    /**
     * Success shows the charged amount formatted by Util.formMoney, then sends an
     * UpdateCashRequest to ask the server for the new cash. Failure shows a fixed error text and
     * sends nothing.
     */
    private void excuteIapChargingResponse(IAPResponse response) {
        screen.hideLoading();
        if (response.statusCode) {
            String content = "Bạn đã nạp thành công " + Util.formMoney(response.chargingAmount, true) +
                    " vào tài khoản. Chúc bạn có những giây phút vui vẻ";
            screen.showIapChargingResultDialog(content);

            //Request update cash from server
            UpdateCashRequest req = new UpdateCashRequest();
            SocketController.getInstance().send(req);
        } else {
            String content = "Xảy ra lỗi trong quá trình thanh toán. Vui lòng đăng nhập lại tài khoản và kiểm tra số tiền trong tài khoản";
            screen.showIapChargingResultDialog(content);
        }
    }

    @Override
    public boolean handleServerMaintain() {
        SmartLogger.getInstance().error(this, "Showing server maintanin dialog");
        screen.hideLoading();
        screen.showServerMaintainDialog();

        return false;
    }

    @Override
    public boolean handleServerNotFeedback() {
        SmartLogger.getInstance().error(this, "Feedback error");
        ToastView.text("Không nhận được phản hồi từ server").duration(2.0f).show(screen.stage);
        screen.hideLoading();

        return false;
    }

    @Override
    public boolean handleNetworkError() {
        SmartLogger.getInstance().error(this, "Socket error");
        screen.hideLoading();
        screen.showNetworkErrorDialog();

        return false;
    }

    /**
     * Connecting and reconnecting show the loading overlay with a status text. Connect,
     * reconnected, feedback timeout and the error handlers hide it again.
     */
    @Override
    public boolean handleNetworkConnecting() {
        SmartLogger.getInstance().error(this, "Opening socket");
        screen.showLoading("Đang kết nối đến server...");

        return false;
    }

    @Override
    public boolean handleNetworkConnect() {
        SmartLogger.getInstance().error(this, "Socket connected");

        ToastView.text("Đã kết nối đến server").duration(1.0f).show(screen.stage);
        screen.hideLoading();

        return false;
    }

    @Override
    public boolean handleNetworkDisconnect() {
        // Only logs; the screen is left as it is.
        SmartLogger.getInstance().info(this, "Network disconnect");

        return false;
    }

    @Override
    public boolean handleNetworkReconnecting() {
        SmartLogger.getInstance().error(this, "Re-connecting socket");
        screen.showLoading("Đang kết nối lại đến server...");

        return false;
    }

    @Override
    public boolean handleNetworkReconnected() {
        SmartLogger.getInstance().info(this, "Socket reconnected");
        screen.hideLoading();

        return false;
    }

    @Override
    public boolean handleFeedbackTimeout() {
        SmartLogger.getInstance().info(this, "Socket feedback timeout");
        screen.hideLoading();
        screen.showFeedBackErrorDialog();

        return false;
    }

    /**
     * Unlike the other error handlers, this does not hide the loading overlay before showing its
     * dialog.
     */
    @Override
    public boolean handleDeviceOffline() {
        SmartLogger.getInstance().error(this, "Device network offline");
        screen.showDeviceOfflineDialog();

        return false;
    }

    @Override
    public boolean handleSlowNetworkSpeed() {
        //Force show loading icon
        if (screen.loadingDialog != null && screen.loadingDialog.getParent() != null) {
            screen.loadingDialog.forceShowLoadingIcon();
        }

        return false;
    }

    public void update() {
    }

    @Override
    public IScreen getScreen() {
        return this.screen;
    }

    @Override
    public void setData(Object obj) {
        // update is a no-op here; because it is called after the store, a subclass override sees
        // the new userObject.
        this.userObject = obj;
        update();
    }

    @Override
    public void btnPressedDialog(ConfirmDialog confirmDialog, String tag) {
        if (confirmDialog == screen.deviceOfflineDialog) {
            if (tag == "ok") {
                SocketController.getInstance().open();
            } else if (tag == "cancel") {
                //Exit game
                exitApp();
            }
        }

        if (confirmDialog == screen.networkErrorDialog) {
            if (tag == "ok") {
                SocketController.getInstance().open();
            } else if (tag == "cancel") {
                //Exit game
                exitApp();
            }
        }

        if (confirmDialog == screen.serverNotBoundDialog) {
            if (tag == "ok") {
                SocketController.getInstance().reOpenByUser();
            } else if (tag == "cancel") {
                //Exit game
                exitApp();
            }
        }

        // Unlike the blocks above, any tag other than ok exits the app here.
        if (confirmDialog == screen.feedbackErrorDialog) {
            if (tag == "ok") {
                SocketController.getInstance().open();
            } else {
                //Exit game
                exitApp();
            }
        }

        if (confirmDialog == screen.versionDialog) {
            // Only cancel is handled: isUpdate 1 fades to the login screen, 2 exits, and any other
            // value does nothing.
            if (tag == "cancel") {
                if (screen.isUpdate == 1) {
                    IScreenTransition transition = ScreenTransitionFade.init(0.3f);
                    ScreenManager.getInstance().showScreen(LoginController.class, transition);
                } else if(screen.isUpdate == 2) {
                    //Exit game
                    exitApp();
                }
            }
        }
    }

    /**
     * A new dialog is built only when none exists or the previous one is no longer among the
     * stage's actors (identity check); otherwise msg and whenOkClick are discarded. This overload
     * uses a fixed title and hides the close button.
     */
    public void showConfirmDialog(String msg, ICallBack whenOkClick) {
        if (confirmDialog == null || !screen.stage.getActors().contains(confirmDialog, true)) {
            confirmDialog = new ConfirmDialog("Thông Báo");
            confirmDialog.button("OK", "ok", whenOkClick);
            confirmDialog.setText(msg);
            confirmDialog.hideClose();
            confirmDialog.show(screen.stage);
        }
    }

    /**
     * Same single-dialog rule as above, but with a caller-given title and the close button left
     * visible.
     */
    public void showConfirmDialog(String msg, String title, ICallBack whenOkClick) {
        if (confirmDialog == null || !screen.stage.getActors().contains(confirmDialog, true)) {
            confirmDialog = new ConfirmDialog(title);
            confirmDialog.button("OK", "ok", whenOkClick);
            confirmDialog.setText(msg);
            confirmDialog.show(screen.stage);
        }
    }

}
