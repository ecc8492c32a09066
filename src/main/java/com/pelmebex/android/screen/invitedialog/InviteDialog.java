/*
 * Builds a scene2d popup that lists invitable players. It has a dimmed strip, a background panel,
 * a title icon, a close button and a vertically scrolling table with one InviteRow per entry of
 * inviteList. The constructor stores the dialog in the static instance field. Rows use that field
 * at click time to shrink the list and rebuild it, or to remove the dialog. show adds the group to
 * a stage, either at once or with a delayed fade-and-scale in. hide removes it either at once or
 * after a shrink-and-fade. Both socket-listener callbacks do nothing.
 */
package com.pelmebex.android.screen.invitedialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPImageButton;
import com.pelmebex.android.base.actor.TPScrollPane;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.socket.SocketController;

import java.util.ArrayList;

public class InviteDialog extends Group implements SocketController.IResponseListener {

	public Stage mStage;
	private Image dimImg;
	public BaseGameController<BaseGameScreen<?>> controller;

	private Image bgImg;
	private Image titleImg;
	private TPImageButton closeBtn;
	private Table rootTable;
	public static InviteDialog instance;
	public ArrayList<InvitePlayerData> inviteList;

	public InviteDialog(ArrayList<InvitePlayerData> inviteList) {
		// Each new dialog overwrites this static field, so rows clicked later always act on the
		// most recently built dialog.
		instance = this;
		SmartLogger.getInstance().error(this, "checking friend invite player");
		this.inviteList = new ArrayList<>();
		// The caller's list object itself is kept, replacing the empty list from the previous
		// line, so rows removing entries also change the caller's list.
		this.inviteList = inviteList;
		dimImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		dimImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		addActor(dimImg);
		dimImg.setColor(0, 0, 0, .6f);

		// The group matches the dim strip's 240 px height and virtual width, and its origin is
		// centred, so the scale animations in show and hide grow and shrink toward the middle.
		this.setSize(dimImg.getWidth(), 240);
		setOrigin(getWidth() / 2, getHeight() / 2);

		// Background:
		bgImg = new Image(AssetHelper.getInstance().dialogAss.confirmDialogBgNP);
		bgImg.setSize(265, 160);
		// The 265x160 panel is centred horizontally and sits 23 px above the group's bottom.
		bgImg.setPosition(getWidth() / 2 - bgImg.getWidth() / 2, 23);

		addActor(bgImg);

		titleImg = new Image(AssetHelper.getInstance().commonAss.iconInviteRg);
		addActor(titleImg);
		titleImg.setSize(titleImg.getWidth() / 2, titleImg.getHeight() / 2);
		// The title icon is drawn at half its texture size and straddles the panel's top edge.
		titleImg.setPosition(bgImg.getX() + 5, bgImg.getY() + bgImg.getHeight() - titleImg.getHeight() / 2 + 2);

		// Button close:
		closeBtn = new TPImageButton(AssetHelper.getInstance().dialogAss.cancelBtnIBS);
		closeBtn.setSize(22, 22);
		// The close button is centred on the panel's top-right corner.
		closeBtn.setPosition(bgImg.getX() + bgImg.getWidth() - closeBtn.getWidth() / 2, bgImg.getY() + bgImg.getHeight() - closeBtn.getHeight() / 2);
		addActor(closeBtn);

		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide(false);
			}

		});

		// rootTable: top, centered horizontally
		rootTable = new Table();
		rootTable.align(3);
		ScrollPane rootScroll = new TPScrollPane(rootTable, AssetHelper.getInstance().commonAss.defaultSPS);
		addActor(rootScroll);
		// Horizontal scrolling is off and vertical scrolling is on, so long lists scroll up and
		// down only.
		rootScroll.setScrollingDisabled(true, false);
		// The pane is inset 3 px on each side and is 125 px tall from 5 px above the panel bottom.
		// This leaves a 30 px strip at the top for the title and close button.
		rootScroll.setSize(bgImg.getWidth() - 6, bgImg.getHeight() - 35);
		rootScroll.setPosition(bgImg.getX() + 3, bgImg.getY() + 5);
		// Rows are built before pack so the table takes its preferred size from them.
		initListInvite();
		rootTable.pack();

	}

	/**
	 * The animated path hides the dim strip first. It then runs a 0.5 s scale to zero alongside a
	 * 0.4 s fade, and removes the actor only after both finish.
	 */
	protected void hide(final boolean animated) {
		if (!animated) {
			remove();
		} else {
			dimImg.setVisible(false);
			RemoveActorAction remove = Actions.removeActor();
			AlphaAction alpha = Actions.alpha(0, 0.4f);
			ScaleToAction scaleto = Actions.scaleTo(0, 0, 0.5f, Interpolation.exp5In);
			addAction(Actions.sequence(Actions.parallel(scaleto, alpha), remove));
		}
	}

	@Override
	public boolean captureNotification(String msgId) {
		return false;
	}

	public void show(Stage stage) {
		show(stage, Transition.SHOW);
	}

	/**
	 * SHOW restores full alpha, scale 1 and the dim strip, undoing an earlier animated hide.
	 * RESHOW starts invisible at scale 0, waits 0.2 s, then fades in over 0.3 s while scaling up
	 * over 0.4 s. It leaves the dim strip's visibility as it was.
	 */
	public void show(Stage stage, Transition transition) {
		stage.addActor(this);
		switch (transition) {
		case SHOW: {
			dimImg.setVisible(true);
			getColor().a = 1f;
			setScale(1f);
			break;
		}
		case RESHOW: {
			getColor().a = 0;
			setScale(0);

			final AlphaAction alpha = Actions.alpha(1, 0.3f);
			final ScaleToAction scaleTo = Actions.scaleTo(1, 1, 0.4f, Interpolation.exp5Out);

			addAction(Actions.delay(.2f, Actions.sequence(Actions.parallel(alpha, scaleTo))));
			break;
		}
		}
	}

	public enum Transition {
		SHOW, RESHOW
	}

	@Override
	public void receiveNotification(IResponse response) {

	}

	/**
	 * This rebuilds every row from inviteList, numbering them from 1. A row later uses its number
	 * minus one as its list index, so rebuilding after each removal keeps numbers and indices in
	 * step.
	 */
	public void initListInvite() {

		rootTable.clearChildren();

		for (int i = 0; i < inviteList.size(); i++) {
			InviteRow row = new InviteRow(i + 1, 265, inviteList.get(i).playerName, inviteList.get(i).playerMoney, inviteList.get(i).playerId);
			rootTable.add(row);

			rootTable.row();
		}

		// With an empty list, a message label is added to the group itself rather than to the
		// table, centred horizontally.
		if (inviteList.size() == 0) {
			Label lable = new Label("Hiện tại không có người chơi rảnh", AssetHelper.getInstance().commonAss.mediumLS);
			addActor(lable);
			lable.setPosition(getWidth() / 2 - lable.getPrefWidth() / 2, bgImg.getPrefHeight() / 2);
		}

	}

}
