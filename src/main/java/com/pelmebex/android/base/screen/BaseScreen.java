/*
 * Base for libGDX screens: it owns a Stage on an ExtendViewport with three stacked layers (common,
 * dialog, loading), passes lifecycle calls on to a controller, and offers shared loading, error,
 * info, charging and version-update dialogs. The constructor builds the stage, the input filter
 * and the layers, then calls the subclass hooks onCreateBackground and onCreate in that order.
 * Input goes through a multiplexer that drops secondary touches before the stage sees them. Most
 * dialogs are built lazily, kept in public fields and reused, with the controller as their
 * listener. Resize relies on the background actor that the subclass supplies.
 */
package com.pelmebex.android.base.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.dialog.LoadingDialog;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.VersionData;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.response.common.AddFriendResponse;
import com.pelmebex.android.socket.SocketController;

public abstract class BaseScreen<T extends IController> implements IScreen {
    public Stage stage;
    public Group commonLayer;
    public Group dialogLayer;
    protected Viewport viewport;
    public T controller;
    protected Image backgroundActor;
    /**
     * Set through backgroundCallBack. Only CROP uses the fixed background size; null or STRETCH
     * both fill the virtual size in updateBackgroundActor.
     */
    private OnBackgroundCallBack.FillMode backgroundFillMode;

    protected float profilerLogDelay;
    protected InputMultiplexer inputMultiplexer;

    public interface OnBackgroundCallBack {
        enum FillMode {
            STRETCH,
            CROP
        }

        void setFillMode(FillMode fillMode);
    }

    public ConfirmDialog deviceOfflineDialog;
    public ConfirmDialog feedbackErrorDialog;
    public ConfirmDialog networkErrorDialog;
    public ConfirmDialog infoDialog;
    public LoadingDialog loadingDialog;
    public ConfirmDialog serverNotBoundDialog;
    public ConfirmDialog chargingSuggestDialog;
    public ConfirmDialog iapChargingResultDialog;
    public ConfirmDialog versionDialog;

    /**
     * Update level of the version entry that opened the version dialog, which the check only lets
     * through as 1 or 2; stays 0 until then.
     */
    public int isUpdate = 0;

    public Group loadingLayer;
    public float MAX_USERINFO_WIDTH = 76;

    /**
     * Handed to onCreateBackground. A subclass must assign backgroundActor before calling
     * setFillMode, or this throws IllegalStateException.
     */
    private final OnBackgroundCallBack backgroundCallBack = new OnBackgroundCallBack() {
        @Override
        public void setFillMode(FillMode fillMode) {
            if (backgroundActor == null) {
                throw new IllegalStateException("Need instance background actor first");
            }
            backgroundFillMode = fillMode;
        }
    };
    boolean isValidBackPress = true;

    public BaseScreen(IController controller) {
        this.controller = (T) controller;
        // ExtendViewport keeps at least the minimum world size and extends one dimension to match
        // the screen's aspect ratio.
        viewport = new ExtendViewport(ResolutionHelper.MIN_WIDTH, ResolutionHelper.MIN_HEIGHT);
        stage = new Stage(viewport);
        inputMultiplexer = new InputMultiplexer();
        // Added before the stage so it sees events first. Returning true for pointer above 0
        // consumes the second and later fingers, while the first finger (pointer 0) returns false
        // and falls through to the stage.
        inputMultiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return pointer > 0; // ignore multi-touch
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return pointer > 0; // ignore multi-touch
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return pointer > 0; // ignore multi-touch
            }
        });
        inputMultiplexer.addProcessor(stage);
        // Layers are added in the order common, dialog, loading, so later ones draw on top and
        // receive hits first. childrenOnly lets touches on empty areas pass to the layers below,
        // and setTransform(false) skips the group's transform matrix, so scale or rotation set on
        // the group itself is not applied.
        commonLayer = new Group();
        commonLayer.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        stage.addActor(commonLayer);
        commonLayer.setTouchable(Touchable.childrenOnly);
        commonLayer.setTransform(false);

        dialogLayer = new Group();
        dialogLayer.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        stage.addActor(dialogLayer);
        dialogLayer.setTouchable(Touchable.childrenOnly);
        dialogLayer.setTransform(false);

        loadingLayer = new Group();
        loadingLayer.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        stage.addActor(loadingLayer);
        loadingLayer.setTouchable(Touchable.childrenOnly);
        loadingLayer.setTransform(false);

        // Runs inside the superclass constructor, so subclass field initializers have not yet run
        // when onCreateBackground and onCreate execute.
        initiliaze();
    }

    @Override
    public void render(float delta) {
        // Clears to transparent black each frame. stage.act() with no argument reads the frame
        // time from Gdx.graphics itself, capped by Stage.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recenters the camera on the new world size.
        stage.getViewport().update(width, height, true);
        // Needs backgroundActor to be non-null; it runs on every resize, before the width is
        // rounded.
        updateBackgroundActor();
        // Rounds the world width up to a whole unit, e.g. 853.33 becomes 854.
        stage.getViewport().setWorldWidth((float) Math.ceil(stage.getViewport().getWorldWidth()));
        // Culling to the visible world rectangle lets groups skip drawing children that lie fully
        // outside it.
        stage.getRoot().setCullingArea(new Rectangle(0, 0, stage.getViewport().getWorldWidth(),
                stage.getViewport().getWorldHeight()));
    }

    @Override
    public void show() {
        controller.show();
    }

    @Override
    public void hide() {
        controller.hide();
        try {
            // An ExceptionInInitializerError from the toast singleton is swallowed, so hiding the
            // screen still completes.
            ToastView.getInstance().remove();
        } catch (ExceptionInInitializerError e) {
        }

    }

    @Override
    public void pause() {
        controller.onPause();
    }

    @Override
    public void resume() {
        controller.onResume();
    }

    @Override
    public void dispose() {
        // The controller is told first, while the stage and its actors still exist.
        controller.onDispose();
        stage.dispose();
    }

    @Override
    public InputProcessor getInputProcessor() {
        // Returns the bare stage, without the multi-touch filter held by the multiplexer.
        return stage;
    }

    @Override
    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public IController getController() {
        return controller;
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Dots are shown only when a message is given.
     */
    public void showLoading(String message) {
        if (message == null) showLoading(message, false);
        else showLoading(message, true);
    }

    public void showLoading(String message, boolean showDots) {
        // With no message, the icon is shown only when the socket reports a fast network;
        // otherwise the dialog appears with the icon hidden.
        boolean hiddenLoadingIcon = true;
        // Keeps the loading layer above any layers added to the stage later.
        loadingLayer.toFront();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (message == null) {
            if (SocketController.getInstance().isNetworkFast()) {
                hiddenLoadingIcon = false;
            }
            loadingDialog.show(loadingLayer, hiddenLoadingIcon);
        } else {
            loadingDialog.show(loadingLayer, message, showDots);
        }

        // Clearing first restarts the auto-hide on every call instead of stacking timers; if
        // hideLoading is not called within 15 s, the dialog hides itself.
        loadingDialog.clearActions();
        loadingDialog.addAction(
                Actions.delay(
                        15f,
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        })
                )
        );
    }

    /**
     * Scans the version list and stops at the first entry for the running platform (id "ios" on
     * iOS, "ad" on Android, case ignored) whose value is above 2 and whose isUpdate is 1 or 2. For
     * that entry it shows the update dialog and returns true, and it returns false if no entry
     * matches. Example: on Android, an entry "AD" with value 3 and isUpdate 2 matches, but value 2
     * or isUpdate 0 is skipped.
     */
    public boolean getChangeVersion() {
        for (int i = 0; i < ConfigManager.getInstance().getVersionData().size; i++) {
            if (ConfigManager.getInstance().getVersionData().get(i).id.equalsIgnoreCase("ios") && Gdx.app.getType() == Application.ApplicationType.iOS) {
                if (2 < ConfigManager.getInstance().getVersionData().get(i).value &&
                        (ConfigManager.getInstance().getVersionData().get(i).isUpdate == 1 || ConfigManager.getInstance().getVersionData().get(i).isUpdate == 2)) {
                    showChageVersionDialog(ConfigManager.getInstance().getVersionData().get(i).link, ConfigManager.getInstance().getVersionData().get(i).msg, ConfigManager.getInstance().getVersionData().get(i).isUpdate);
                    return true;
                }
            } else if (ConfigManager.getInstance().getVersionData().get(i).id.equalsIgnoreCase("ad") && Gdx.app.getType() == Application.ApplicationType.Android) {
                if (2 < ConfigManager.getInstance().getVersionData().get(i).value &&
                        (ConfigManager.getInstance().getVersionData().get(i).isUpdate == 1 || ConfigManager.getInstance().getVersionData().get(i).isUpdate == 2)) {
                    showChageVersionDialog(ConfigManager.getInstance().getVersionData().get(i).link, ConfigManager.getInstance().getVersionData().get(i).msg, ConfigManager.getInstance().getVersionData().get(i).isUpdate);
                    return true;
                }
            }
        }
        return false;
    }

    private void showChageVersionDialog(final String link, String msg, int update) {
        // A new dialog is made on each call and replaces the field, unlike the reused dialogs
        // below.
        isUpdate = update;
        versionDialog = new ConfirmDialog("Update Version");
        versionDialog.button("Tải Về", "ok", new ICallBack() {
            @Override
            public void call() {
                // Exceptions from opening the link are only printed, so they never leave the
                // callback.
                try {
                    GameMain.getInstance();
                    GameMain.extendAction.callWebsite(link);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        versionDialog.setListener(controller);
        versionDialog.setText(msg);
        // Shown on the stage of the screen that GameMain reports as current, which may not be this
        // one.
        versionDialog.show(GameMain.getInstance().getCurScreen().stage);
    }

    public void hideLoading() {
        // Does nothing before the first showLoading; otherwise it also drops the pending 15-second
        // auto-hide.
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog.clearActions();
        }
    }

    public void showNetworkErrorDialog() {
        // Built once and reused: title, text and button are fixed at creation, so later calls only
        // show it again.
        if (networkErrorDialog == null) {
            networkErrorDialog = new ConfirmDialog("Lỗi kết nối");
            networkErrorDialog.button("Thử lại", "ok");
            networkErrorDialog.setText("Vui lòng kiểm tra lại kết nối trên thiết bị của bạn");
            networkErrorDialog.setListener(controller);
        }
        networkErrorDialog.show(stage);
    }

    public void showFeedBackErrorDialog() {
        if (feedbackErrorDialog == null) {
            feedbackErrorDialog = new ConfirmDialog("Lỗi kết nối");
            feedbackErrorDialog.setText("Không nhận được phản hồi từ server");
            feedbackErrorDialog.button("Thử lại", "ok");
            feedbackErrorDialog.setListener(controller);
        }
        feedbackErrorDialog.show(stage);
    }

    public void showDeviceOfflineDialog() {
        if (deviceOfflineDialog == null) {
            deviceOfflineDialog = new ConfirmDialog("Lỗi kết nối");
            deviceOfflineDialog.button("Thử lại", "ok");
            deviceOfflineDialog.setText("Vui lòng kiểm tra lại kết nối trên thiết bị của bạn");
            deviceOfflineDialog.setListener(controller);
        }
        deviceOfflineDialog.show(stage);
    }

    public void showInfoDialog(String text) {
        // Made without a title; the text is replaced on each call before showing.
        if (infoDialog == null) {
            infoDialog = new ConfirmDialog(null);
        }
        infoDialog.setText(text);
        infoDialog.show(stage);
    }

    public void showServerMaintainDialog() {
        if (serverNotBoundDialog == null) {
            serverNotBoundDialog = new ConfirmDialog("SERVER KHÔNG PHẢN HỒI");
            serverNotBoundDialog.setText("Vui lòng kiểm tra kết nối mạng, nếu vẫn chưa được vui lòng thử lại sau ít phút nhé");
            serverNotBoundDialog.button("Thử lại", "ok");
            serverNotBoundDialog.setListener(controller);
        }
        serverNotBoundDialog.show(stage);
    }

    public void showAddFriendResult(AddFriendResponse response) {
        // statusCode true shows content and false shows error, each as a 2-second toast.
        if (response.statusCode) {
            ToastView.text(response.content).duration(2f).show(stage);
        } else {
            ToastView.text(response.error).duration(2f).show(stage);
        }
    }

    public void showChargingSuggestDialog(String string) {
        // The text changes on each call, while the title, button and listener are set only on
        // first creation.
        if (chargingSuggestDialog == null) {
            chargingSuggestDialog = new ConfirmDialog("  ");
            chargingSuggestDialog.button("Nạp Tiền", "ok");
            chargingSuggestDialog.setListener(controller);
        }
        chargingSuggestDialog.setText(string);
        chargingSuggestDialog.show(stage);
    }

    public void showIapChargingResultDialog(String string) {
        if (iapChargingResultDialog == null) {
            iapChargingResultDialog = new ConfirmDialog(null);
        }
        iapChargingResultDialog.setText(string);
        iapChargingResultDialog.show(stage);
    }

    private void initiliaze() {
        onCreateBackground(backgroundCallBack);
        onCreate();
    }


    private void updateBackgroundActor() {
        // CROP places the actor at the helper's left offset with the fixed background size. Any
        // other mode, including none set, stretches it from x 0 across the virtual size.
        if (backgroundFillMode == OnBackgroundCallBack.FillMode.CROP) {
            backgroundActor.setX(ResolutionHelper.getLeft());
            backgroundActor.setSize(ResolutionHelper.BACKGROUND_WIDTH, ResolutionHelper.BACKGROUND_HEIGHT);
        } else {
            backgroundActor.setX(0);
            backgroundActor.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        }
    }

    /**
     * Called once from the constructor, after onCreateBackground.
     */
    protected abstract void onCreate();

    /**
     * Subclasses create backgroundActor here and may pick a fill mode through the callback.
     */
    protected abstract void onCreateBackground(OnBackgroundCallBack callBack);

}
