/*
 * Draws a small 80 by 32 panel with a background image and three left-aligned text lines, one for
 * each chi. showDecription rewrites one line with its number prefix, and clearText resets all
 * three lines to dash placeholders.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class DescriptionChiSprite extends Group {
	
	private Table table;
	private Image bgImg;
	private Label chi1TypeLb, chi2TypeLb, chi3TypeLb;
	
	public DescriptionChiSprite() {
		setTransform(false);
		setSize(80, 32);
		
		bgImg = new Image(AssetHelper.getInstance().cardAss.descriptionBgTR);
		// The background stretches to the group size set just above, so the size must be set
		// before this call.
		bgImg.setSize(getWidth(), getHeight());
		addActor(bgImg);
		
		// Labels start empty until showDecription or clearText fills them.
		chi1TypeLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		addActor(chi1TypeLb);
		chi2TypeLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		addActor(chi2TypeLb);
		chi3TypeLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		addActor(chi3TypeLb);
		
		chi1TypeLb.setAlignment(Align.left);
		chi2TypeLb.setAlignment(Align.left);
		chi3TypeLb.setAlignment(Align.left);
		
		table = new Table();
		table.setFillParent(true);
		table.align(Align.left);
		table.defaults().align(Align.left);
		table.padLeft(3);
		addActor(table);
		
		// Rows go from chi 3 down to chi 1, so chi 1 shows at the bottom of the panel.
		table.add(chi3TypeLb);
		table.row();
		table.add(chi2TypeLb);
		table.row();
		table.add(chi1TypeLb);
	}
	
	/**
	 * Display description of chi
	 * @param chi chi index from 1 to 3
	 * @param des text description
	 */
	public void showDecription(int chi, String des) {
		// An index outside 1 to 3 matches no case and leaves every label unchanged.
		switch (chi) {
		case 1:
			chi1TypeLb.setText("1. " + des);
			break;
			
		case 2:
			chi2TypeLb.setText("2. " + des);
			break;
			
		case 3:
			chi3TypeLb.setText("3. " + des);
			break;
		}
	}
	
	public void clearText() {
		chi1TypeLb.setText("1. ---------");
		chi2TypeLb.setText("2. ---------");
		chi3TypeLb.setText("3. ---------");
	}
}
