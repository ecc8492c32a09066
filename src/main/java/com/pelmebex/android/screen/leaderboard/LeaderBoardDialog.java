/*
 * Shows a tabbed leaderboard dialog: two fixed tabs list the richest and the most experienced
 * players, and more tabs are added at runtime from a list of named categories sent by the server.
 * Opening the dialog registers it as a socket response listener and requests the richest list and
 * the category list. Each tab click swaps the visible content group, sends the matching request
 * and shows a spinning image that locks the tab buttons until a reply arrives. Replies are routed
 * by response class to rebuild the matching table's rows, and tapping a row opens one shared
 * player-info dialog.
 */
package com.pelmebex.android.screen.leaderboard;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.request.common.AddFriendRequest;
import com.pelmebex.android.request.leaderboard.GetDetailTopRequest;
import com.pelmebex.android.request.leaderboard.GetTopListRequest;
import com.pelmebex.android.request.leaderboard.TopExpestRequest;
import com.pelmebex.android.request.leaderboard.TopRichestRequest;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.response.leaderboard.GetDetailTopResponse;
import com.pelmebex.android.response.leaderboard.GetTopListResponse;
import com.pelmebex.android.response.leaderboard.TopExpestResponse;
import com.pelmebex.android.response.leaderboard.TopRichestResponse;
import com.pelmebex.android.screen.leaderboard.datamodel.DetailTopData;
import com.pelmebex.android.screen.leaderboard.datamodel.TopData;
import com.pelmebex.android.screen.leaderboard.datamodel.TopPlayerData;
import com.pelmebex.android.screen.leaderboard.element.HeaderRow;
import com.pelmebex.android.screen.leaderboard.element.TableRow;
import com.pelmebex.android.screen.leaderboard.element.TopHeaderRow;
import com.pelmebex.android.screen.leaderboard.element.TopTableRow;
import com.pelmebex.android.screen.playerinfo.PlayerInfoDialog;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class LeaderBoardDialog extends BaseTabDialog implements SocketController.IResponseListener {

    /**
     * Set as the actor name of each category tab's row table.
     */
    private final String CONTENT_TABLE ="content_table";

    /**
     * Categories from the server, in arrival order; onTabClicked matches a clicked tab to an entry
     * by case-insensitive name to get the id for the detail request. Each top-list reply appends
     * to it, and hide empties it.
     */
    private Array<TopData> topList = new Array<TopData>();

    /**
     * A non-null list means its table was filled earlier, so getRichest and getExpest clear that
     * table before asking again.
     */
    private Array<TopPlayerData> richestList;
    private Array<TopPlayerData> expestList;

    /**
     * Stored as the content containers of the first and second tab items, so removeAllContentTab
     * detaches them along with the category containers.
     */
    Group richContainer;
    Group expContainer;

    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private Image loadingImg;

    private Table richTable;
    private Table expTable;

    private PlayerInfoDialog playerInfoDialog;

    /**
     * Builds no tabs, containers or tables; only the NinePatch constructor sets them up.
     */
    public LeaderBoardDialog() {

    }

    public LeaderBoardDialog(NinePatch dialogBgNP) {
        super(dialogBgNP);

        // The order is relied on elsewhere: index 0 is the rich tab and index 1 the experience
        // tab, in onTabClicked and in both init methods.
        TabItem[] it = new TabItem[]{new TabItem("ĐẠI GIA", AssetHelper.getInstance().commonAss.tab1BtnStyle)
                , new TabItem("CAO THỦ", AssetHelper.getInstance().commonAss.tab2BtnStyle)};
        setTabItems(it);

        // Tab items must already be set, because each init method stores its container into
        // getTabItems().first() or get(1).
        initExpTab();
        initRichTab();
    }

    @Override
    public void onTabClicked(TextButton tabBtn) {
        super.onTabClicked(tabBtn);
        // The fixed tabs are matched by identity against the first two buttons; any other button
        // is a category tab whose TabItem is its user object.
        if (tabBtn == getTabBtnArray().first()) {
            showRichTab();
            getRichest();
        } else if (tabBtn == getTabBtnArray().get(1)) {
            showExpTab();
            getExpest();
        } else {
            TabItem tabItem = (TabItem) tabBtn.getUserObject();
            // If no category name matches, nothing is sent and the previous content stays
            // attached.
            for (final TopData data : topList) {
                if (tabItem.name.equalsIgnoreCase(data.name)) {
                    removeAllContentTab();
                    getDialogContainer().addActor(tabItem.contentContainer);

                    // The reply is drawn into whichever tab has focus when it arrives (see
                    // updateDetailTop), so showLoading disables the tab buttons to keep the focus
                    // on this tab until then.
                    GetDetailTopRequest req = new GetDetailTopRequest(data.id);
                    SocketController.getInstance().send(req);
                    showLoading();
                    break;
                }
            }
        }
    }

    // Socket message ids this dialog listens for
    @Override
    public boolean captureNotification(String msgId) {
        // A message id is accepted when it converts to any of these four constants.
        return Util.toIntegerNotNull(msgId) == Constant.GET_RICHESTS
                || Util.toIntegerNotNull(msgId) == Constant.TOP_EXPEST
                || Util.toIntegerNotNull(msgId) == Constant.LIST_ACHIEVEMENT
                || Util.toIntegerNotNull(msgId) == Constant.LIST_DETAIL;
    }

    @Override
    public void receiveNotification(IResponse response) {
        // Exact class comparison, so a subclass of these responses matches no branch and is
        // ignored.
        if (response.getClass() == TopExpestResponse.class
                || response.getClass() == TopRichestResponse.class) {
            updateData(response);
        } else if (response.getClass() == GetTopListResponse.class) {
            updateTopList((GetTopListResponse) response);
        } else if (response.getClass() == GetDetailTopResponse.class) {
            updateDetailTop((GetDetailTopResponse) response);
        }
    }

    @Override
    public void show(Stage stage, TabDialogTransition transition) {
        // The rich tab is shown and focused on every opening, and the listener is added before
        // either request is sent so neither reply can arrive unheard.
        super.show(stage, transition);
        showRichTab();
        focusTab(getTabBtnArray().first());
        SocketController.getInstance().addResponseListener(this);
        getRichest();

        GetTopListRequest req = new GetTopListRequest();
        SocketController.getInstance().send(req);
    }

    @Override
    public void hide() {
        // Detaches all content before the base hide, then unregisters so late replies no longer
        // rebuild tables; emptying topList lets the next opening's category reply start fresh.
        removeAllContentTab();
        super.hide();
        SocketController.getInstance().removeResponseListener(this);
        topList.clear();
    }

    /**
     * hideLoading runs first, so the tab buttons are re-enabled whichever list arrived.
     */
    public void updateData(IResponse response) {
        hideLoading();
        if (response.getClass() == TopRichestResponse.class) {
            richestList = ((TopRichestResponse)response).list;
            richTable.clearChildren();
            for (final TopPlayerData data : richestList) {
                // Row width equals the container width, so rows fill the scroll pane horizontally.
                final TableRow row = new TableRow(AssetHelper.getInstance().leaderBoardAss.xuIconTR
                        , 10f, richContainer.getWidth());
                row.update(data.rank, data.playerName, data.asset);
                // Each listener captures its own final loop variable, so a tap opens the player of
                // that row.
                row.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        showDetailPlayerInfo(data.playerId);
                    }
                });
                richTable.add(row);
                richTable.row();
            }
            // pack sizes the table to its rows, which gives the scroll pane the height it scrolls
            // over.
            richTable.pack();
        } else if (response.getClass() == TopExpestResponse.class) {
            expestList = ((TopExpestResponse)response).list;
            expTable.clearChildren();
            for (final TopPlayerData data : expestList) {
                // Same as the rich branch, but with the experience icon and 13f.
                final TableRow row = new TableRow(AssetHelper.getInstance().leaderBoardAss.expIconTR
                       , 13f, expContainer.getWidth() );
                row.update(data.rank, data.playerName, data.asset);
                row.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        showDetailPlayerInfo(data.playerId);
                    }
                });
                expTable.add(row);
                expTable.row();
            }
            expTable.pack();
        }
    }

    /**
     * A false status or an empty list changes nothing and shows no message; unlike the other
     * replies, this one does not call hideLoading.
     */
    private void updateTopList(GetTopListResponse r) {
        if (r.statusCode == true) {
            if (r.topList != null && r.topList.size > 0) {
                topList.addAll(r.topList);
                // Each new tab gets 0.2 more delay than the previous one (0, 0.2, 0.4 …), which
                // staggers the tabs passed to addTab.
                float delay = 0;
                for (TopData data : r.topList) {
                    TextButton.TextButtonStyle tbs;
                    // The style follows the current last tab item: tab1 gives tab2, tab2 gives
                    // tab3, tab3 or anything else gives tab1. The fixed tabs end with tab2, so the
                    // first category tab gets tab3.
                    if (getTabItems().peek().textButtonStyle == AssetHelper.getInstance().commonAss.tab1BtnStyle)
                        tbs = AssetHelper.getInstance().commonAss.tab2BtnStyle;
                    else if (getTabItems().peek().textButtonStyle == AssetHelper.getInstance().commonAss.tab2BtnStyle)
                        tbs = AssetHelper.getInstance().commonAss.tab3BtnStyle;
                    else if (getTabItems().peek().textButtonStyle == AssetHelper.getInstance().commonAss.tab3BtnStyle)
                        tbs = AssetHelper.getInstance().commonAss.tab1BtnStyle;
                    else
                        tbs = AssetHelper.getInstance().commonAss.tab1BtnStyle;
                    TabItem item = new TabItem(data.name, tbs, false);
                    addTab(item, delay);
                    // Builds the tab's container but does not attach it; onTabClicked attaches it
                    // when the tab is clicked.
                    initTopTab(item);
                    delay += 0.2f;
                }
            }
        }
    }

    /**
     * hideLoading runs on success and failure alike. Rows go into the focused tab, whose row table
     * initTopTab stored as the container's user object.
     */
    private void updateDetailTop(GetDetailTopResponse r) {
        hideLoading();
        if (r.statusCode == true) {
            // An empty detail list leaves the previous rows in place.
            if (r.detailTopList != null && r.detailTopList.size != 0) {
                final Group root = ((TabItem)getCurFocusTabBtn().getUserObject()).contentContainer;

                if (root != null) {
                    Table table = (Table) root.getUserObject();
                    table.clearChildren();
                    // Ranks are numbered from 1 in the order the server sent the entries, not
                    // taken from the data.
                    int rank = 1;
                    for (final DetailTopData data : r.detailTopList) {
                        final TopTableRow row = new TopTableRow(root.getWidth());
                        row.addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                showDetailPlayerInfo(data.playerId);
                            }
                        });
                        row.update(rank, data.content);
                        table.add(row).row();
                        rank++;
                    }
                }
            }
        } else {
            // On failure the server's error text is shown as a toast with duration 2.
            ToastView.text(r.error).duration(2).show(getStage());
        }
    }

    /**
     * The player dialog is created on first use with its listener and then reused for every row
     * tap; each call loads the new player id and shows the dialog again.
     */
    private void showDetailPlayerInfo(long playerId) {
        if (playerInfoDialog == null) {
            playerInfoDialog = new PlayerInfoDialog(PlayerInfoDialog.Type.STRANGER);

            playerInfoDialog.setListener(new PlayerInfoDialog.PlayerInfoDialogListener() {
                @Override
                public void redBtnPressed(PlayerInfoDialog dialog) {
                    // The red button sends an AddFriendRequest with false and the green button one
                    // with true, both for the player the dialog shows.
                    AddFriendRequest req = new AddFriendRequest(dialog.playerId, false);
                    SocketController.getInstance().send(req);
                }

                @Override
                public void greenBtnPressed(PlayerInfoDialog dialog) {
                    AddFriendRequest req = new AddFriendRequest(dialog.playerId, true);
                    SocketController.getInstance().send(req);
                }
            });
        }

        playerInfoDialog.update(playerId);
        playerInfoDialog.show(getStage());
    }

    /**
     * Public entry for player-info replies; they are forwarded only while the player dialog exists
     * and is visible.
     */
    public void updatePlayerInfoData(GetPlayerInfoResponse r) {
        if (playerInfoDialog != null && playerInfoDialog.isVisible()) {
            playerInfoDialog.updateDetail(r);
        }
    }

    /**
     * Disables every tab button so no other request can start while one is pending.
     */
    private void showLoading() {
        for (TextButton tb : getTabBtnArray())
            tb.setTouchable(Touchable.disabled);
        if (loadingImg == null) {
            loadingImg = new Image(AssetHelper.getInstance().userHomeAss.loadingTR);
            getDialogContainer().addActor(loadingImg);
            // A 41×41 image centered in the dialog container, with its origin at its center so it
            // spins in place.
            loadingImg.setSize(41, 41);
            loadingImg.setPosition(getDialogContainer().getWidth() / 2 - loadingImg.getWidth() / 2
                    , getDialogContainer().getHeight() / 2 - loadingImg.getHeight() / 2);
            loadingImg.setScaling(Scaling.stretch);
            loadingImg.setOrigin(loadingImg.getWidth() / 2, loadingImg.getHeight() / 2);

            // Rotates to -359 over 2 seconds, then resets to 0. Without the reset, the second
            // repeat would already be at -359 and nothing would move.
            RotateToAction roby = Actions.rotateTo(-359, 2f, Interpolation.linear);

            RunnableAction resetAct = Actions.run(new Runnable() {
                @Override
                public void run() {
                    loadingImg.setRotation(0);
                }
            });
            RepeatAction act = new RepeatAction();

            act.setAction(Actions.sequence(roby, resetAct));
            act.setCount(RepeatAction.FOREVER);
            loadingImg.addAction(act);

            loadingImg.toFront();
        }
        // Runs on every call because hideLoading detaches the image. addActor appends it last, so
        // it is drawn above any content attached before it.
        getDialogContainer().addActor(loadingImg);
    }

    private void hideLoading() {
        for (TextButton tb : getTabBtnArray())
            tb.setTouchable(Touchable.enabled);
        // remove detaches the image but keeps its repeating action, so it spins again when next
        // re-attached.
        if (loadingImg != null) loadingImg.remove();
    }

    /**
     * Clears old rows so stale data doesn't show while waiting; on the first load the list is null
     * and the table is still empty.
     */
    private void getRichest() {
        if (richestList != null) {
            richTable.clear();
        }
        showLoading();
        TopRichestRequest req = new TopRichestRequest();
        SocketController.getInstance().send(req);
    }

    private void getExpest() {
        if (expestList != null) {
            expTable.clear();
        }
        showLoading();
        TopExpestRequest req = new TopExpestRequest("1");
        SocketController.getInstance().send(req);
    }

    /**
     * Detaches each tab's container from its parent; the containers are kept and can be attached
     * again later.
     */
    private void removeAllContentTab() {
        for (TabItem item : getTabItems()) {
            item.contentContainer.remove();
        }
    }

    /**
     * Only one content group is attached at a time; it replaces whatever was shown.
     */
    private void showRichTab() {
        removeAllContentTab();
        getDialogContainer().addActor(richContainer);
    }

    private void showExpTab() {
        removeAllContentTab();
        getDialogContainer().addActor(expContainer);
    }

    /**
     * The container is 6 narrower than the dialog container and sits at x 3, leaving a 3 margin on
     * each side; for a width of 600 it is 594 wide.
     */
    private void initRichTab() {
        richContainer = new Group();
        getDialogContainer().addActor(richContainer);
        richContainer.setSize(getDialogContainer().getWidth() - 6, getDialogContainer().getHeight());
        richContainer.setX(3);

        Image richLogoImg = new Image(AssetHelper.getInstance().leaderBoardAss.richLogoTR);
        richLogoImg.setSize(141, 146);
        richContainer.addActor(richLogoImg);

        // Centered using the dialog container's size while placed inside a group shifted by 3, so
        // the logo sits 3 right of the dialog's center.
        richLogoImg.setPosition(getDialogContainer().getWidth() / 2 - richLogoImg.getWidth() / 2
                , getDialogContainer().getHeight() / 2 - richLogoImg.getHeight() / 2);

        HeaderRow header = new HeaderRow(AssetHelper.getInstance().leaderBoardAss.biHeaderTR
                , 21f, richContainer.getWidth());
        richContainer.addActor(header);
        // The header sits 10 below the top; for a height of 400 and a header 40 tall, its y is
        // 350.
        header.setPosition(0, richContainer.getHeight() - header.getHeight() - 10);

        richTable = new Table();
        ScrollPane richSP = new ScrollPane(richTable, AssetHelper.getInstance().commonAss.defaultSPS);
        // Only vertical scrolling is allowed.
        richSP.setScrollingDisabled(true, false);

        // Starts at y 3 and ends at the header's bottom; with header y 350 the pane is 347 tall.
        richSP.setSize(richContainer.getWidth(), header.getY() -3);
        richSP.setY(3);
        richContainer.addActor(richSP);

        // Registers the container on the first tab item so removeAllContentTab can detach it.
        getTabItems().first().contentContainer = richContainer;
    }

    /**
     * Mirrors initRichTab with the experience logo, the experience header and 70f, and registers
     * the result on the second tab item.
     */
    private void initExpTab() {
        expContainer = new Group();
        getDialogContainer().addActor(expContainer);
        expContainer.setSize(getDialogContainer().getWidth() - 6, getDialogContainer().getHeight());
        expContainer.setX(3);

        Image richLogoImg = new Image(AssetHelper.getInstance().leaderBoardAss.expLogoTR);
        richLogoImg.setSize(141, 146);
        expContainer.addActor(richLogoImg);

        richLogoImg.setPosition(getDialogContainer().getWidth() / 2 - richLogoImg.getWidth() / 2
                , getDialogContainer().getHeight() / 2 - richLogoImg.getHeight() / 2);

        HeaderRow header = new HeaderRow(AssetHelper.getInstance().leaderBoardAss.expHeaderTR
                , 70f, expContainer.getWidth());
        expContainer.addActor(header);
        header.setPosition(0, expContainer.getHeight() - header.getHeight() - 10);

        expTable = new Table();
        ScrollPane expSP = new ScrollPane(expTable, AssetHelper.getInstance().commonAss.defaultSPS);
        expSP.setScrollingDisabled(true, false);

        expSP.setSize(expContainer.getWidth(), header.getY() -3);
        expSP.setY(3);
        expContainer.addActor(expSP);

        getTabItems().get(1).contentContainer = expContainer;
    }

    /**
     * The container is not attached here; onTabClicked adds it when its tab is clicked. It uses
     * the same margins and layout as the fixed tabs.
     */
    private void initTopTab(TabItem tabItem) {
        final Group rootContainer = new Group();
        rootContainer.setSize(getDialogContainer().getWidth() - 6, getDialogContainer().getHeight());
        rootContainer.setX(3);

        tabItem.contentContainer = rootContainer;

        Image richLogoImg = new Image(AssetHelper.getInstance().leaderBoardAss.expLogoTR);
        richLogoImg.setSize(141, 146);
        rootContainer.addActor(richLogoImg);

        richLogoImg.setPosition(getDialogContainer().getWidth() / 2 - richLogoImg.getWidth() / 2
                , getDialogContainer().getHeight() / 2 - richLogoImg.getHeight() / 2);

        TopHeaderRow header = new TopHeaderRow(rootContainer.getWidth());
        rootContainer.addActor(header);
        header.setPosition(0, rootContainer.getHeight() - header.getHeight() - 10);

        Table table = new Table();
        table.setName(CONTENT_TABLE);
        ScrollPane expSP = new ScrollPane(table, AssetHelper.getInstance().commonAss.defaultSPS);
        expSP.setScrollingDisabled(true, false);

        expSP.setSize(rootContainer.getWidth(), header.getY() -3);
        expSP.setY(3);
        rootContainer.addActor(expSP);
        // updateDetailTop finds this table through the container's user object, so this link must
        // stay.
        rootContainer.setUserObject(table);
    }
}
