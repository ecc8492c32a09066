package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The notice that the winner of the match reached the match's duty: a small panel with a title,
 * the duty (name and multiplier, as DutyLayer shows it during the match) and a line saying whether
 * it is the user who reached it. Its size is fixed, so it can be placed before it is shown; it
 * takes no touches and hides until showIWinAndReach.
 */
public class ReachDutyDialog extends Group {
	private static final float WIDTH = 180;
	private static final float HEIGHT = 64;

	private Image bgImg;
	private Label titleLb;
	private Label dutyLb;
	private Label messageLb;

	public ReachDutyDialog() {
		setSize(WIDTH, HEIGHT);
		setOrigin(WIDTH / 2, HEIGHT / 2);
		setTouchable(Touchable.disabled);

		bgImg = new Image(new NinePatchDrawable(AssetHelper.getInstance().commonAss.dialogBgNP));
		bgImg.setSize(WIDTH, HEIGHT);
		addActor(bgImg);

		titleLb = newLabel("HOÀN THÀNH NHIỆM VỤ", AssetHelper.getInstance().commonAss.mediumLS, HEIGHT - 20);
		titleLb.setColor(1, 0.85f, 0.2f, 1);

		dutyLb = newLabel("", AssetHelper.getInstance().cardAss.dutyLS, HEIGHT / 2 - 10);

		messageLb = newLabel("", AssetHelper.getInstance().commonAss.smallLS, 6);

		setVisible(false);
	}

	private Label newLabel(String text, Label.LabelStyle style, float y) {
		Label lb = new Label(text, style);
		lb.setAlignment(Align.center);
		lb.setEllipsis(true);
		lb.setSize(WIDTH - 16, lb.getPrefHeight());
		lb.setPosition(8, y);
		addActor(lb);
		return lb;
	}

	/** The duty line, e.g. its name and " x2". */
	public void setDuty(String duty) {
		dutyLb.setText(duty);
	}

	/**
	 * Pops the panel up. isWin tells that the user is the winner who reached the duty; otherwise it
	 * is another player.
	 */
	public void showIWinAndReach(boolean isWin) {
		messageLb.setText(isWin ? "Bạn đã thắng và đạt nhiệm vụ" : "Người thắng đã đạt nhiệm vụ");
		clearActions();
		setVisible(true);
		setScale(0.3f);
		getColor().a = 0;
		addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));
	}

	public void hide() {
		clearActions();
		setVisible(false);
	}
}
