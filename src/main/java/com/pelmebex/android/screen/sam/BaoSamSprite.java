package com.pelmebex.android.screen.sam;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The mark of a player who declared Sam, beside the seat: "BÁO SÂM" on a small plate. Its size is
 * fixed, so the seat's extra can place it before it is ever shown. It stays up until the match
 * ends.
 */
public class BaoSamSprite extends Group {
	private static final float WIDTH = 44;
	private static final float HEIGHT = 16;

	private Image bgImg;
	private Label textLb;

	public BaoSamSprite() {
		setTransform(false);
		setTouchable(Touchable.disabled);
		setSize(WIDTH, HEIGHT);

		bgImg = new Image(AssetHelper.getInstance().cardAss.descriptionBgTR);
		bgImg.setSize(WIDTH, HEIGHT);
		addActor(bgImg);

		textLb = new Label("BÁO SÂM", AssetHelper.getInstance().commonAss.smallLS);
		textLb.setColor(Color.ORANGE);
		textLb.setSize(WIDTH, HEIGHT);
		textLb.setAlignment(Align.center);
		addActor(textLb);
	}

	/** Appears with a short fade. */
	public void show() {
		clearActions();
		getColor().a = 0;
		setVisible(true);
		addAction(Actions.fadeIn(0.3f));
	}

	public void hide() {
		clearActions();
		getColor().a = 1;
		setVisible(false);
	}
}
