/*
 * Contract for screen controllers. It covers lifecycle hooks, data hand-off through setData,
 * server-response capture and handling, and network-state callbacks, plus the dialog button
 * callback inherited from ConfirmDialog.DialogListener.
 */
package com.pelmebex.android.base.controller;

import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.IScreen;

public interface IController extends ConfirmDialog.DialogListener{
    void onCreate();

    void onResume();

    void onPause();

    void onDispose();

    void show();

    void hide();

    void backBtnPressed();

    IScreen getScreen();

    void setData(Object obj);

    /**
     * BaseController returns true from this only for an invalid-session response.
     */
    boolean receiveNotification(IResponse response);

    boolean captureNotification(IResponse response);

    boolean handleNetworkError();

    boolean handleNetworkConnecting();

    boolean handleNetworkConnect();

    boolean handleNetworkDisconnect();

    boolean handleNetworkReconnecting();

    boolean handleNetworkReconnected();

    boolean handleFeedbackTimeout();

    boolean handleServerMaintain();

    boolean handleServerNotFeedback();

    boolean handleDeviceOffline();

    boolean handleSlowNetworkSpeed();

}
