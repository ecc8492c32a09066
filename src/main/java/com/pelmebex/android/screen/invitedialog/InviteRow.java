/*
 * Builds one 28 px row of the invite list. It has a striped background, a player cell (number,
 * status icon, name) taking 70% of the width, and a money cell and an accept-button cell taking
 * 15% each. The cells are inner classes, and they set the row's orderLB and btnDongY fields.
 * Clicking the button sends an invite request for that player and the current table. It then drops
 * the row's entry from InviteDialog.instance.inviteList and rebuilds the list, or removes the
 * dialog when at most one entry remains.
 */
package com.pelmebex.android.screen.invitedialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.SendInviteRequest;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class InviteRow extends Table {

	private Image bgTable;
	PlayerTable playerTable;
	ButtonTable btnTable;
	MoneyTable moneyTable;
	private Image btnDongY;
	private Label orderLB;
	private int order;

	public InviteRow(int order, float maxWidth, String playerName, long playerMoney, long playerId) {
		this.order = order;
		// Odd numbers get a half-transparent white stripe and even numbers get a faint red one.
		// For example, order 1 gives (1+1)%2 == 0, so white; order 2 gives red.
		if ((order + 1) % 2 == 0) {
			bgTable = new Image(AssetHelper.getInstance().userHomeAss.t1);
			bgTable.setColor(1, 1, 1, .5f);
		} else {
			bgTable = new Image(AssetHelper.getInstance().userHomeAss.t1);
			bgTable.setColor(1, 0, 0, .3f);
		}

		// The background is added as a plain actor, not a cell, so it sits behind the cells
		// without taking part in the layout.
		bgTable.setSize(maxWidth, 28);
		addActor(bgTable);

		playerTable = new PlayerTable(order, maxWidth * 0.7f, playerName, playerId);
		btnTable = new ButtonTable(maxWidth * 0.15f, playerId);
		moneyTable = new MoneyTable(maxWidth * 0.15f, playerMoney);

		// With a maxWidth of 265, the cells are 185.5, 39.75 and 39.75 px wide.
		add(playerTable).width(maxWidth * 0.7f).height(28);
		add(moneyTable).width(maxWidth * 0.15f).height(28);
		add(btnTable).width(maxWidth * 0.15f).height(28);

	}

	private class PlayerTable extends Table {

		private Image verticalLine1, verticalLine3, iconStatus;
		private Label nameLb;

		PlayerTable(int order, float width, String playerName, long playerId) {

			// Alignment values: 1 center, 8 left, 16 right
			orderLB = new Label("" + order, AssetHelper.getInstance().commonAss.mediumLS);
			orderLB.setAlignment(1);
			verticalLine1 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			verticalLine3 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);

			iconStatus = new Image(AssetHelper.getInstance().tableListAss.waitIconTR);

			add(orderLB).padLeft(5).align(8).spaceLeft(5);

			add(verticalLine1).size(1.8F, 22).padLeft(5);

			setWidth(width);
			// Alignment 9 combines center and left, so the contents hug the left edge and are
			// centred vertically.
			align(9);

			add(iconStatus).size(10, 10).padLeft(7).padTop(3).padRight(5);

			// Logs the name's length, so a null playerName throws here.
			SmartLogger.getInstance().error(this, "AAAAAAAAAAAAAAAAA: " + playerName.length());
			nameLb = new Label(playerName + "", AssetHelper.getInstance().commonAss.mediumLS);

			nameLb.setEllipsis(true);

			// Names are limited to 80 px, and the ellipsis cuts off longer ones.
			add(nameLb).width(80);

			add(verticalLine3).size(1.8F, 22).padLeft(18);
		}
	}

	private class MoneyTable extends Table {

		private Label lb;

		MoneyTable(float width, long playerMoney) {
			setWidth(width);
			align(17);

			// The width handed to formMoney is 35% of the cell width, about 13.9 px for a 39.75 px
			// cell.
			lb = new Label(Util.formMoney(playerMoney, false, width / 2 * 0.7f, AssetHelper.getInstance().commonAss.mediumFont),
					AssetHelper.getInstance().commonAss.mediumLS);
			add(lb).spaceRight(5).align(16);

			Image typeImg;

			typeImg = new Image(AssetHelper.getInstance().userHomeAss.coinIconTR);

			typeImg.setSize(10, 10);

			add(typeImg).size(10).padRight(width * .7f).align(16).padTop(3);

		}
	}

	private class ButtonTable extends Table {

		private Image verticalLine1;
		private Label lb;

		public ButtonTable(float width, long playerId) {
			verticalLine1 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			add(verticalLine1).size(2.2f, 22).padLeft(5);
			setWidth(width);
			align(17);

			lb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);

			add(lb).spaceRight(5).align(16);

			btnDongY = AssetHelper.getInstance().userHomeAss.getImage("btn_dongy");

			// The player id is stored as the image's name and read back as a string when the
			// request is built.
			btnDongY.setName("" + playerId);

			btnDongY.setSize(btnDongY.getWidth() / 2, btnDongY.getHeight() / 2);

			add(btnDongY).size(btnDongY.getWidth(), btnDongY.getHeight()).padRight(5);

			new ChangeColorClickListener(btnDongY) {

				@Override
				public void click() {
					super.click();

					// The invite targets the table currently held by Tracker's zone.
					SendInviteRequest inviteReq = new SendInviteRequest(btnDongY.getName(), Tracker.getInstance().zone.currentTable.tableId);

					SocketController.getInstance().send(inviteReq);

					// With more than one entry, the row's entry at index order - 1 is removed and
					// the list is rebuilt. For example, clicking row 2 of 3 removes index 1,
					// leaving rows numbered 1 and 2. A null list, or one with one or no entries,
					// removes the dialog immediately.
					if (InviteDialog.instance.inviteList != null && InviteDialog.instance.inviteList.size()>1) {
						InviteDialog.instance.inviteList.remove(order - 1);
						InviteDialog.instance.initListInvite();
					} else {
						InviteDialog.instance.remove();
					}

				}
			};

		}
	}

}
