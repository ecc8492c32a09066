/*
 * Table-list screen for the current zone. init() builds the zone logo, title, table holder, a
 * fast-play button and a refresh button on commonLayer, and their clicks go to the controller. The
 * other public methods open dialogs on the stage, such as create-game, shop, rules, settings and
 * confirmations. pause() and dispose() both hide the controller's YNDialog and swap
 * controller.inviDataList for an empty Array. The layout chains off tableHolder's position and
 * size, so tableHolder is placed before the rest.
 */
package com.pelmebex.android.screen.tablelist;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPImageBtn;
import com.pelmebex.android.base.actor.TPImageButton;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.dialog.RuleDialog;
import com.pelmebex.android.base.screen.BaseUIScreen;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.creategame.CreateGameDialog;
import com.pelmebex.android.screen.leaderboard.LeaderBoardDialog;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.settingdialog.SettingDialog;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.screen.tablelist.element.RoomHolder;
import com.pelmebex.android.screen.tablelist.element.TableHolder;
import com.pelmebex.android.screen.tablelist.element.TopAndBottomView;
import com.pelmebex.android.screen.tablelist.element.TopFunctionHolder;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.MailDialog;
import com.pelmebex.android.util.Util;

public class TableListScreen extends BaseUIScreen<TableListController> {

    public Table rootScreenTB;
    protected MailDialog mailDialog;
    public EventDialog eventTab;
    public LeaderBoardDialog leaderBoardDialog;
    public TableListScreen(IController controller) {
        super(controller);
    }

    /**
     * Bar view registered as a listener on the Tracker's self record in init, so it receives
     * changes to the player's data.
     */
    private TopAndBottomView topAndBottom;

    @Override
    protected void onCreateBackground(OnBackgroundCallBack bgCallBack) {
        backgroundActor = new Image(AssetHelper.getInstance().newTableAss.background);
        commonLayer.addActor(backgroundActor);

        bgCallBack.setFillMode(OnBackgroundCallBack.FillMode.CROP);
    }


    public RoomHolder roomHolder;
    public TopFunctionHolder topFunctionHolder;
    public TableHolder tableHolder;
    Image logoGame, titleImg, titleBg;
    /**
     * Group on commonLayer with touch disabled, so anything placed in it never intercepts input
     * meant for the buttons underneath.
     */
    public Group textLayer;

    @Override
    protected void onCreate() {
        init();
    }


    public void updateTableList(Array<TableData> tableList) {
    }

    private CreateGameDialog createGameDialog;

    /**
     * The dialog is created on first use and reused afterwards. Each call refreshes it with the
     * zone's minimum room money, player-count list and table-name data before showing it.
     */
    public void showCreateGameDialog() {
        if (createGameDialog == null)
            createGameDialog = new CreateGameDialog(controller);
        createGameDialog.update(Tracker.getInstance().zone.minRoomMoney, Tracker.getInstance().zone.numPlayerList.shrink(), Tracker.getInstance().zone.tableNameData);
        createGameDialog.show(stage);
    }



    @Override
    public void render(float delta) {
        super.render(delta);
    }


    public ShopScreen shopTab;
    public SettingDialog settingDialog;

    /**
     * Hides the loading indicator and builds a new ShopScreen on every call from the player id,
     * this stage, the SMS charging list and a white dialog background.
     */
    public void showShopTab(ChargingSMSListRespone res) {
            hideLoading();

            shopTab = new ShopScreen(Tracker.getInstance().self.id, stage, res, AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
            shopTab.show(stage);
    }

    private RuleDialog ruleDialog;

    /**
     * The rule text is the first guide entry's text joined directly to the first money entry's
     * text, with no separator.
     */
    public void showRuleDialog(Zone zone) {
        ruleDialog = new RuleDialog("Chi tiết");
        ruleDialog.setText(zone.ruleGameData.guideList.first().getText() + zone.ruleGameData.moneyList.first().getText());
        ruleDialog.show(stage);
    }

    /**
     * Creates a new SettingDialog on every call and shows it on the stage passed in, with this
     * screen's controller.
     */
    public void friendListBtnPressed(Stage stage) {
        settingDialog = new SettingDialog();
        settingDialog.show(stage, controller);
    }

    /**
     * Frees the actors from any earlier build before making new ones, so calling init again
     * replaces them instead of stacking duplicates.
     */
    public void init() {
        Util.freeActor(topAndBottom);
        Util.freeActor(topFunctionHolder);
        Util.freeActor(roomHolder);
        Util.freeActor(tableHolder);
        Util.freeActor(titleImg);
        ChangeColorClickListener.time = 0;
        topAndBottom = new TableListTopAndBottomView(this);
        topFunctionHolder = new TopFunctionHolder(controller);
        // The function and room holders are created hidden.
        topFunctionHolder.setVisible(false);
        roomHolder = new RoomHolder(controller);
        roomHolder.setVisible(false);
        Tracker.getInstance().self.addListener(topAndBottom);

        textLayer = new Group();
        commonLayer.addActor(textLayer);
        textLayer.setTransform(false);

        Group touchableTextLayer = new Group();
        touchableTextLayer.setTransform(false);
        commonLayer.addActor(touchableTextLayer);
        // childrenOnly lets the group's children take touches while the group itself does not.
        touchableTextLayer.setTouchable(Touchable.childrenOnly);

        textLayer.setTouchable(Touchable.disabled);

        // table holder
        tableHolder = new TableHolder(controller);
        // Everything else is placed from tableHolder's box. For example, with a height of 400 its
        // top edge is at 436, and a 40-high title then sits at y = 436 - 40 - 5 = 391.
        tableHolder.setPosition(65, 36);
        titleImg = new Image(AssetHelper.getInstance().getZone(Tracker.getInstance().zone.id).logoTR);
        titleImg.setSize(titleImg.getWidth() / 2, titleImg.getHeight() / 2);
        titleImg.setPosition((10), (tableHolder.getY() + tableHolder.getHeight() - titleImg.getHeight() - 5));

        logoGame = new Image(AssetHelper.getInstance().getZone(Tracker.getInstance().zone.id).zoneIconTR);
        logoGame.setSize(logoGame.getWidth() / 2, logoGame.getHeight() / 2);
        // The logo goes 5 units below the title. The title is then re-centered over the logo: with
        // the logo at x 2 and width 60, its center is 32, so a 40-wide title moves to x 12.
        logoGame.setPosition((2), (titleImg.getY() - logoGame.getHeight() - 5));
        titleImg.setX((logoGame.getX() + logoGame.getWidth() / 2 - titleImg.getWidth() / 2));
        titleBg = new Image(AssetHelper.getInstance().newuserHomeAss.bgIconTR);
        titleBg.setSize(titleBg.getWidth() / 2, titleBg.getHeight() / 2);
        titleBg.setPosition((10), (tableHolder.getY() + tableHolder.getHeight() - titleBg.getHeight() - 3));
        // The title background uses the same horizontal centering on the logo, but sits 3 units
        // below the table holder's top instead of 5.
        titleBg.setX((logoGame.getX() + logoGame.getWidth() / 2 - titleBg.getWidth() / 2));
        commonLayer.addActor(logoGame);

        tableHolder.setZIndex(2);
        topAndBottom.setZIndex(2);
        titleImg.setZIndex(2);

        final TPImageButton choi_ngay = new TPImageButton(AssetHelper.getInstance().newuserHomeAss.fastPlayStyle);
        choi_ngay.setSize(70, 30);
        // Centered under the logo, overlapping its bottom edge by half the button's height plus 3.
        choi_ngay.setPosition(logoGame.getX() + logoGame.getWidth() / 2 - choi_ngay.getWidth() / 2, logoGame.getY() - choi_ngay.getHeight() / 2 - 3);
          choi_ngay.setPressEffect(TPImageButton.PressEffect.COLORIZE);

        choi_ngay.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                controller.fastPlayerBtnPressed();
            }
        });

        TPImageBtn ref = new TPImageBtn(AssetHelper.getInstance().newuserHomeAss.btnRefreshTR);
        ref.setPressEffect(TPImageBtn.PressEffect.COLORIZE);
        ref.setSize(ref.getWidth() / 2, ref.getHeight() / 2);
        // Refresh sits 10 units in from tableHolder's right edge, with its center 16.5 units below
        // the holder's top edge.
        ref.setPosition(tableHolder.getX() + tableHolder.getWidth() - 10 - ref.getWidth(), tableHolder.getY() + tableHolder.getHeight() - 16.5f - ref.getHeight() / 2);
        ref.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {
                controller.refreshBtnPressed();
            }
        });




        // Actors added later draw on top, so titleBg sits behind titleImg and topAndBottom covers
        // everything added before it.
        commonLayer.addActor(titleBg);
        commonLayer.addActor(choi_ngay);
        commonLayer.addActor(titleImg);
        commonLayer.addActor(tableHolder);
        commonLayer.addActor(ref);

        commonLayer.addActor(topAndBottom);
    }


    @Override
    public void pause() {
        super.pause();
        if (controller.YNDialog != null) {
            controller.YNDialog.hide();
            controller.inviDataList = new Array<>();
        }
    }

    public ConfirmDialog confirmError;

    public CustomDialog phoneDialog;

    /**
     * Each call replaces confirmError with a new dialog. The OK button's "ok" result goes to the
     * controller, which is set as the listener.
     */
    public void showConfirmDialog(String msg) {
        confirmError = new ConfirmDialog("Thông Báo");
        confirmError.button("OK", "ok");
        confirmError.setText(msg);
        confirmError.setListener(controller);
        confirmError.show(stage);
    }
    /**
     * Replaces confirmError with a dialog that has only a title and text; no button or listener is
     * added here.
     */
    public void showDialog(String msg) {
        confirmError = new ConfirmDialog("Thông Báo");
        confirmError.setText(msg);
        confirmError.show(stage);
    }

    /**
     * The OK button runs whenOkClick instead of notifying the controller, since no listener is
     * set.
     */
    public void showConfirmDialog(String msg, ICallBack whenOkClick) {
        confirmError = new ConfirmDialog("Thông Báo");
        confirmError.button("OK", "ok", whenOkClick);
        confirmError.setText(msg);
        confirmError.show(stage);
    }


    @Override
    public void dispose() {
        super.dispose();

        if (controller.YNDialog != null) {
            controller.YNDialog.hide();
            controller.inviDataList = new Array<>();
        }
    }

}
