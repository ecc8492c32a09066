package com.pelmebex.android.screen.creategame;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.GameSettingDialog;
import com.pelmebex.android.config.model.TableNameData;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.CreateGameRequest;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.socket.SocketController;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a table in the current room: its name (tapping the name steps through the zone's table
 * names), its bet (the room minimum times 1, 2, 5 or 10, up to a quarter of the player's money)
 * and its number of players (the zone's capacities). The button hands the choice to the table
 * list controller, or without one sends the create request itself.
 */
public class CreateGameDialog extends GameSettingDialog {
	private TableListController controller;
	private TableNameData nameData;
	private int nameIndex;
	private Label nameLb;

	public CreateGameDialog() {
		this(null);
	}

	public CreateGameDialog(TableListController controller) {
		super(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
		this.controller = controller;
		titleLb.setText("TẠO BÀN");
		okBtn.setText("TẠO BÀN");
		setOkBtnVisible(true);
	}

	@Override
	protected void initSettingLayer() {
		table.add(new Label("TÊN BÀN", AssetHelper.getInstance().commonAss.smallLS)).align(Align.left);
		table.row();
		nameLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		table.add(nameLb).align(Align.left);
		table.row();
		new ChangeColorClickListener(nameLb) {
			@Override
			public void click() {
				if (nameData != null && nameData.nameList.size > 0) {
					nameIndex = (nameIndex + 1) % nameData.nameList.size;
					nameLb.setText(nameData.nameList.get(nameIndex));
				}
			}
		};
		super.initSettingLayer();
	}

	/**
	 * Fills the choices. The largest capacity and the lowest bet are selected first, and the
	 * zone's default table name.
	 */
	public void update(long minRoomMoney, int[] numPlayers, TableNameData nameData) {
		this.nameData = nameData;
		nameIndex = Math.max(0, nameData.nameIdList.indexOf(nameData.defaultNameId));
		nameLb.setText(nameData.nameList.size > 0 ? nameData.nameList.get(nameIndex) : nameData.getDefault());

		updateMinMoney(minRoomMoney);
		updateMaxPlayer(numPlayers);
		Map<String, Object> bundle = new HashMap<String, Object>();
		bundle.put(CUR_MONEY, minRoomMoney);
		bundle.put(PLAYER, numPlayers.length > 0 ? numPlayers[numPlayers.length - 1] : 0);
		bundle.put(MAX_MONEY, Tracker.getInstance().self.money / 4);
		updateData(bundle);
		setOkBtnVisible(true);
	}

	/**
	 * Creating is always possible, so the button stays visible whatever is chosen.
	 */
	@Override
	protected boolean isChangeSetting() {
		setOkBtnVisible(true);
		return true;
	}

	@Override
	protected void okBtnPressed() {
		int nameId = nameData != null && nameData.nameIdList.size > 0 ? nameData.nameIdList.get(nameIndex) : 0;
		if (controller != null) {
			controller.createGame(nameId, getSelectedMoney(), getSelectedPlayer());
		} else {
			SocketController.getInstance().send(new CreateGameRequest(nameId, getSelectedMoney(),
					getSelectedPlayer(), Tracker.getInstance().zone.roomId));
		}
		hide();
	}
}
