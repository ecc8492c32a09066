/*
 * Each tab's content is a container built once in the constructor, holding a scroll pane over a
 * table. The dialog registers for socket responses on show and unregisters on hide. Opening a tab,
 * by show or by a click, attaches only that tab's container and sends the request for its list.
 * The matching response then rebuilds that tab's table, with one row per player or a single
 * centred message when the list is empty.
 */
package com.pelmebex.android.screen.friendlist;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.request.userhome.FriendListAddRequest;
import com.pelmebex.android.request.userhome.FriendListRequest;
import com.pelmebex.android.response.userhome.FriendListAddResponse;
import com.pelmebex.android.response.userhome.FriendListResponse;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.userhome.element.FriendRow;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

/**
 * Friend list with two tabs: the player's friends (tab 0) and the friend requests waiting for an
 * answer (tab 1). Each time a tab is shown its list is requested again; the rows of a request
 * answer them with AddFriendRequest themselves.
 */
public class FriendListDialog extends BaseTabDialog implements SocketController.IResponseListener {

	/**
	 * The screen controller that opened the dialog.
	 */
	public interface FriendScreenDialogListener {
	}

	private FriendScreenDialogListener listener;
	private Table friendTable, requestTable;

	public FriendListDialog(NinePatch dialogBgNP) {
		super(dialogBgNP);
		TabItem[] items = new TabItem[]{
				new TabItem("BẠN BÈ", AssetHelper.getInstance().commonAss.tab1BtnStyle),
				new TabItem("LỜI MỜI", AssetHelper.getInstance().commonAss.tab2BtnStyle)};
		setTabItems(items);
		// The order matters: showTab tells the tabs apart by the container's user object, so
		// friendTable must be the table built for the first tab.
		friendTable = initTabContent(items[0]);
		requestTable = initTabContent(items[1]);
	}

	public void setListener(FriendScreenDialogListener listener) {
		this.listener = listener;
	}

	public void setListeners(FriendScreenDialogListener listener) {
		setListener(listener);
	}

	@Override
	public void show(Stage stage, TabDialogTransition transition, int focusTabIndex) {
		super.show(stage, transition, focusTabIndex);
		SocketController.getInstance().addResponseListener(this);
		// Requests the focused tab's list at once; when no tab has focus, showTab does nothing.
		showTab(getCurFocusTabBtn());
	}

	@Override
	public void hide() {
		SocketController.getInstance().removeResponseListener(this);
		super.hide();
	}

	@Override
	public void onTabClicked(TextButton tabBtn) {
		super.onTabClicked(tabBtn);
		showTab(tabBtn);
	}

	@Override
	public boolean captureNotification(String msgId) {
		// Only the two list message ids are claimed. receiveNotification then tells the answers
		// apart by their exact response class.
		int id = Util.toIntegerNotNull(msgId);
		return id == Constant.GET_FRIEND_LIST_BLOG || id == Constant.GET_LIST_REQUEST_FRIEND;
	}

	@Override
	public void receiveNotification(IResponse response) {
		if (response.getClass() == FriendListResponse.class) {
			updateList(friendTable, FriendListResponse.class,
					((FriendListResponse) response).playersList, "Bạn chưa có bạn bè nào");
		} else if (response.getClass() == FriendListAddResponse.class) {
			updateList(requestTable, FriendListAddResponse.class,
					((FriendListAddResponse) response).result, "Không có lời mời kết bạn nào");
		}
	}

	/**
	 * Shows the content of the tab and asks the server for its list.
	 */
	private void showTab(TextButton tabBtn) {
		if (tabBtn == null) {
			return;
		}
		// Every container is detached first, so only the chosen tab's content stays in the dialog.
		for (TabItem item : getTabItems()) {
			item.contentContainer.remove();
		}
		TabItem item = (TabItem) tabBtn.getUserObject();
		getDialogContainer().addActor(item.contentContainer);
		// Any tab whose table is not the friends table is treated as the request tab.
		if (item.contentContainer.getUserObject() == friendTable) {
			SocketController.getInstance().send(new FriendListRequest());
		} else {
			SocketController.getInstance().send(new FriendListAddRequest());
		}
	}

	private void updateList(Table table, Class<? extends IResponse> type, ArrayList<Player> players,
							String emptyText) {
		// The table is emptied before each rebuild, so a repeated answer replaces the rows instead
		// of adding to them.
		table.clearChildren();
		// Rows are 6 narrower than the container, which is itself 6 narrower than the frame. A
		// 400-wide frame gives a 394-wide container and 388-wide rows.
		float rowWidth = getDialogContainer().getWidth() - 12;
		if (players == null || players.isEmpty()) {
			Label emptyLb = new Label(emptyText, AssetHelper.getInstance().commonAss.mediumLS);
			emptyLb.setAlignment(Align.center);
			table.add(emptyLb).width(rowWidth).padTop(20);
			return;
		}
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			// Each row gets its 1-based position and the total count.
			FriendRow row = new FriendRow(i + 1, players.size(), rowWidth, type, p);
			// The response type picks the row's content: friends show their money, and requests
			// show only the name and online state.
			if (type == FriendListResponse.class) {
				row.update(p.name, p.isOnline, p.money);
			} else {
				row.updateFriendAdd(p.name, p.isOnline);
			}
			// Each row takes 28 plus a gap of 2, so ten players fill 300 of height.
			table.add(row).width(rowWidth).height(28).padBottom(2);
			table.row();
		}
	}

	/**
	 * A container filling the frame below the tab strip, holding a vertically scrolling table of
	 * rows. The container keeps the table as its user object.
	 */
	private Table initTabContent(TabItem item) {
		Group container = new Group();
		// Placed at (3, 3) with 6 taken off the width, the container leaves a margin of 3 on each
		// side.
		container.setSize(getDialogContainer().getWidth() - 6, getDialogContainer().getHeight() - 25);
		container.setPosition(3, 3);

		Table table = new Table();
		table.top();
		ScrollPane sp = new ScrollPane(table, AssetHelper.getInstance().commonAss.defaultSPS);
		// Horizontal scrolling is off, so the table scrolls only vertically.
		sp.setScrollingDisabled(true, false);
		sp.setSize(container.getWidth(), container.getHeight() - 5);
		container.addActor(sp);

		container.setUserObject(table);
		item.contentContainer = container;
		return table;
	}
}
