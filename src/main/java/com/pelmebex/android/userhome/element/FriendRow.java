/*
 * Builds one row of a friends list as a Table laid out across maxRowWidth at a height of 28. The
 * response class picks the layout. FriendListResponse rows get a player column and a money column,
 * while FriendListAddResponse rows get a player column and two buttons that send an
 * AddFriendRequest over the socket. The inner tables write to the row's orderLB and button fields,
 * and update or updateFriendAdd fill in the text after construction.
 */
package com.pelmebex.android.userhome.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.request.common.AddFriendRequest;
import com.pelmebex.android.response.userhome.FriendListAddResponse;
import com.pelmebex.android.response.userhome.FriendListResponse;
import com.pelmebex.android.socket.SocketController;

public class FriendRow extends Table{
	private Image bgImg;
	PlayerTable playerTable;
	MoneyTable moneyTable;
	ButtonTable btnTable;
	private Label orderLB;
	private TextButton btnDongY,  btnTuChoi;
	
	/**
	 * Any other response class leaves the row empty. Cells split the width 85/15 or 75/25: at 400
	 * pixels that is 340 + 60 for a friend row and 300 + 100 for an add row.
	 */
	public FriendRow(int order, int size, float maxRowWidth, Class<? extends IResponse> type, final Player data) {
		if(type == FriendListResponse.class){
			// The background is added as a plain child, not a cell, so it spans the full row
			// behind the cells.
			bgImg = new Image(AssetHelper.getInstance().leaderBoardAss.tableRowBgNP);
			bgImg.setSize(maxRowWidth, 28);
			addActor(bgImg);
			playerTable = new PlayerTable(order, maxRowWidth * 0.80f);
			add(playerTable).width(maxRowWidth * 0.85f).height(28);
			moneyTable = new MoneyTable(maxRowWidth * 0.15f);
			add(moneyTable).width(maxRowWidth * 0.15f).height(28);
		}
		else{
			if(type == FriendListAddResponse.class){
				bgImg = new Image(AssetHelper.getInstance().leaderBoardAss.tableRowBgNP);
				bgImg.setSize(maxRowWidth, 28);
				addActor(bgImg);
				playerTable = new PlayerTable(order, maxRowWidth * 0.75f);
				add(playerTable).width(maxRowWidth * 0.75f).height(28);
				btnTable = new ButtonTable(maxRowWidth * 0.25f, data);
				add(btnTable).width(maxRowWidth * 0.25f).height(28);
			}
		}
	}
	
	/**
	 * Needs a row built for FriendListResponse, since only that branch creates moneyTable.
	 */
	public void update(String name, boolean isOnline, long userMoney){
		playerTable.update(name, isOnline);
		moneyTable.update(userMoney);
	}
	
	/**
	 * For rows built for FriendListAddResponse, which have no money column.
	 */
	public void updateFriendAdd(String name, boolean isOnline){
		playerTable.update(name, isOnline);
		
	}
	
	private class PlayerTable extends Table{
		private Image verticalLine1,verticalLine2, iconStatus;
		private Group avatarHolder;
		private Image defaultAvatarImg;
		private Label nameLb;
		
		PlayerTable(int order, float maxWidth){
			orderLB = new Label("" + order, AssetHelper.getInstance().commonAss.mediumLS);
			orderLB.setAlignment(Align.center);
			verticalLine1 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			verticalLine2 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			iconStatus = new Image( AssetHelper.getInstance().tableListAss.waitIconTR);
			GlyphLayout gly = new GlyphLayout();
			gly.setText(orderLB.getStyle().font, orderLB.getText());
			// Centres the order number in about 35 pixels: a number 8 pixels wide gets padLeft
			// 13.5, putting its centre at 17.5, and the separator then gets padLeft 10.
			add(orderLB).padLeft(17.5f - gly.width / 2).align(Align.left).spaceLeft(5);
			add(verticalLine1).size(1.8f, 22).padLeft(14 - gly.width * 0.5f);
			setWidth(maxWidth);
			align(Align.center | Align.left);
			// The avatar background and default avatar are stacked in a 28x28 group so they fill
			// one cell.
			avatarHolder = new Group();
			Image avatarBgImg = new Image(AssetHelper.getInstance().leaderBoardAss.avatarBgTR);
			avatarBgImg.setSize(28, 28);
			avatarHolder.setSize(avatarBgImg.getWidth(), avatarBgImg.getHeight());
			avatarHolder.addActor(avatarBgImg);
			defaultAvatarImg = new Image(AssetHelper.getInstance().leaderBoardAss.defaultAvatarTR);
			defaultAvatarImg.setSize(28, 28);
			avatarHolder.addActor(defaultAvatarImg);
			add(avatarHolder).size(28).padLeft(7);
			add(verticalLine2).size(1.8f, 22).padLeft(7);
			add(iconStatus).size(10, 10).padLeft(7);
			nameLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
			add(nameLb).spaceLeft(7);
		}
		
		/**
		 * name must be non-null because it is trimmed; the label shows it above a second line with
		 * the status word, and the status icon switches between the wait icon and the empty icon.
		 */
		void update(String name, boolean isOnline){
			String status;
			if(isOnline)
				status = "Online";
			else
				status = "Offline";
			nameLb.setText(name.trim() + "\n" + status);
			if(isOnline)
				iconStatus.setDrawable(AssetHelper.getInstance().tableListAss.waitIconTR);
			else
				iconStatus.setDrawable(AssetHelper.getInstance().tableListAss.emptyIconTR);
			}
	}
		
	private class MoneyTable extends Table{
		private Label lb;
		
		MoneyTable(float maxWidth){
			setWidth(maxWidth);
			// A right-aligned amount followed by the coin icon; the icon leaves 20 percent of the
			// column free on its right, which is 12 pixels for a 60-pixel column.
			align(Align.center | Align.right);
			lb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
			add(lb).spaceRight(5).align(Align.right);
			Image typeImg =new Image(AssetHelper.getInstance().leaderBoardAss.xuIconTR);
			typeImg.setSize(10, 10);
			add(typeImg).size(10).padRight(0.2f * maxWidth).align(Align.right);
		}
		
		void update(long userMoney){
			// The amount is printed as the raw number with no grouping.
			lb.setText("" + userMoney);
		}
	}
	
	private class ButtonTable extends Table{
		private Image verticalLine1;
		private Label lb;
		/**
		 * Both click handlers capture data, and its id is read when the button is clicked.
		 */
		ButtonTable(float maxWidth, final Player data){
			verticalLine1 = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
			add(verticalLine1).size(1.8f, 22).padLeft(10);
			setWidth(maxWidth);
			align(Align.center | Align.right);
			lb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
			add(lb).spaceRight(5).align(Align.right);
			btnDongY = new TextButton("ĐỒNG Ý", AssetHelper.getInstance().commonAss.btn_DongyStyle);
			// Each button is drawn at half of its style's preferred size, and both leave 9 percent
			// of the column free on their right.
			btnDongY.setSize(btnDongY.getWidth()/2f, btnDongY.getHeight()/2f);
			
			add(btnDongY).size(btnDongY.getWidth(), btnDongY.getHeight()).padRight(0.09f * maxWidth);
			btnDongY.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The first button sends the request with true and the second with false, both
					// for the same player id; the row itself is not changed here.
					AddFriendRequest res = new AddFriendRequest(data.id, true);
					SocketController.getInstance().send(res);
				}
			});
			btnTuChoi = new TextButton("TỪ CHỐI", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
			btnTuChoi.setSize(btnTuChoi.getWidth()/2f, btnTuChoi.getHeight()/2f);
			btnTuChoi.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					AddFriendRequest res = new AddFriendRequest(data.id, false);
					SocketController.getInstance().send(res);
				}
			});
			add(btnTuChoi).size(btnTuChoi.getWidth(), btnTuChoi.getHeight()).padRight(0.09f * maxWidth).align(Align.right);
		}
	}
}
