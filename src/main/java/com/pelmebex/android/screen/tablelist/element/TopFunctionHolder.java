/*
 * Builds the 35px-high top bar of the table list screen: six buttons that forward clicks to the
 * TableListController, a background strip and a title image. The constructor creates every actor
 * and then calls updateLayout once, which derives one spacing unit from the bar width and places
 * the buttons and background with it. The leaderboard dialog is created on first use and kept in a
 * public field for later clicks.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPImageBtn;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.leaderboard.LeaderBoardDialog;
import com.pelmebex.android.screen.tablelist.TableListController;

public class TopFunctionHolder extends Group {
	private TableListController controller;

	private Image bgImg;
	private TPImageBtn backBtn, leaderBoardBtn, friendListBtn, chargingBtn,
			ruleBtn, refreshBtn;
	private Image titleImg;
	public LeaderBoardDialog leaderBoardDialog;
	public TopFunctionHolder(TableListController controller) {
		this.controller = controller;
		this.setTransform(false);
		this.setSize(ResolutionHelper.getVirtualWidth(), 35);

		bgImg = new Image(AssetHelper.getInstance().tableListAss.topFunctionBgNP);
		this.addActor(bgImg);

		backBtn = new TPImageBtn(AssetHelper.getInstance().tableListAss.backTR);
		backBtn.setSize(backBtn.getWidth()/2 , backBtn.getHeight()/2);
		this.addActor(backBtn);
		backBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first touch pointer may start a click here, so a second finger cannot
				// trigger it. The charging, rule and refresh buttons accept any pointer.
				if (pointer != 0)
					return false;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.backBtnPressed();
			}
		});

		leaderBoardBtn = new TPImageBtn(AssetHelper.getInstance().tableListAss.leaderBoardTR);
		leaderBoardBtn.setSize(27,27);
		this.addActor(leaderBoardBtn);
		leaderBoardBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer != 0)
					return false;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.leaderBoardBtnPressed();
				// Created on the first click and reused afterwards, shown on this group's stage.
				if (leaderBoardDialog == null)
					leaderBoardDialog = new LeaderBoardDialog(
							AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
				leaderBoardDialog.show(getStage(), BaseTabDialog.TabDialogTransition.FAST);
			}

		});
		
		friendListBtn = new TPImageBtn(AssetHelper.getInstance().tableListAss.friendListTR);
		friendListBtn.setSize(friendListBtn.getWidth()/2 , friendListBtn.getHeight()/2);
		this.addActor(friendListBtn);
		friendListBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer != 0)
					return false;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.friendListBtnPressed();
			}
		});

		chargingBtn = new TPImageBtn(AssetHelper.getInstance().tableListAss.chargingTR);
		chargingBtn.setSize(chargingBtn.getWidth()/2 , chargingBtn.getHeight()/2);
		this.addActor(chargingBtn);
		chargingBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.getChargingSMSList();
			}
		});

		ruleBtn = new TPImageBtn(AssetHelper.getInstance().tableListAss.ruleTR);
		ruleBtn.setSize(ruleBtn.getWidth()/2 , ruleBtn.getHeight()/2);
		this.addActor(ruleBtn);
		ruleBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.ruleBtnPressed();
			}
		});

		refreshBtn = new TPImageBtn(AssetHelper.getInstance().newuserHomeAss.btnRefreshTR);
		refreshBtn.setSize(refreshBtn.getWidth()/2 , refreshBtn.getHeight()/2);
		this.addActor(refreshBtn);
		refreshBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.refreshBtnPressed();
			}
		});

		titleImg = new Image(AssetHelper.getInstance().getZone(Tracker.getInstance().zone.id).logoTR);
		titleImg.setSize(195, 42);
		this.addActor(titleImg);
		// Placed relative to backBtn before updateLayout has positioned it; the title starts
		// hidden.
		titleImg.setPosition(5, backBtn.getY() - titleImg.getHeight() - 8);
		titleImg.setVisible(false);

		updateLayout();
	}

	private void updateLayout() {
		final float padBg = 4;
		// Every button's width is taken from backBtn. The space left after six buttons, 6px and
		// the title is cut into 26 units: a 480px bar with 20px buttons gives (480 - 120 - 6 -
		// 195) / 26 ≈ 6.1, and the title gap is 8 units, about 48.9.
		float spaceBtn = (this.getWidth() - backBtn.getWidth() * 6 - 6 - titleImg
				.getWidth()) / 26;
		float spaceTitle = 8 * spaceBtn;
		// Centres the buttons vertically, one pixel higher.
		float y = getHeight() / 2 - backBtn.getHeight() / 2 +1;
		float wbtn = backBtn.getWidth();
		backBtn.setPosition(spaceBtn, y);
		leaderBoardBtn.setPosition(spaceBtn * 3 + wbtn, y);
		friendListBtn.setPosition(spaceBtn * 5 + wbtn * 2 + padBg , y);
		// The charging button sits past the friend list, leaving two title gaps and the title
		// width between them.
		chargingBtn.setPosition(friendListBtn.getX() + wbtn + spaceTitle * 2 +
				titleImg.getWidth() - 2, y);
		ruleBtn.setPosition(chargingBtn.getX() + wbtn + padBg +
				spaceBtn * 2, y);
		// Anchored to the right edge, one unit in from it.
		refreshBtn.setPosition(ResolutionHelper.getVirtualWidth() - wbtn
				- spaceBtn, y);

		// The background spans two title gaps, 8px of padding, the title and two buttons: about
		// 97.8 + 8 + 195 + 40 = 340.8 in the example. It is then centred horizontally at a fixed
		// height.
		bgImg.setSize(spaceTitle * 2 + padBg * 2 + titleImg.getWidth()
				+ wbtn * 2, 34);
		bgImg.setPosition(ResolutionHelper.getVirtualWidth() / 2
				- bgImg.getWidth() / 2, 1.5f);
	}
	
	/**
	 * Swaps only the drawable; the title keeps its 195x42 size.
	 */
	public void setTitle(Drawable drawable){
		titleImg.setDrawable(drawable);
	}
}
