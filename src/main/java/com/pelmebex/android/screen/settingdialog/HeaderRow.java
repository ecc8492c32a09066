/*
 * Builds the header bar of a settings section. A 255 by 22 background fixes the group's size, a
 * table filling the group lays out the icon and the upper-cased title from the left, and an arrow
 * icon sits at the right. expand and collapse only rotate that arrow, to 0 and 90 degrees.
 */
package com.pelmebex.android.screen.settingdialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;

public class HeaderRow extends Group {

	private Image bgImg;
	private Image iconImg;
	private Label titleLb;
	private Image expandIconImg;

	public HeaderRow(Drawable icon, String title) {
		bgImg = new Image(AssetHelper.getInstance().commonAss.headerSettingBgTR);
		addActor(bgImg);
		bgImg.setSize(255, 22);
		setSize(bgImg.getWidth(), bgImg.getHeight());

		Table table = new Table();
		addActor(table);
		// left, vertically centered
		table.align(9);
		table.padLeft(3);
		iconImg = new Image(icon);
		iconImg.setSize(18, 18);
		table.add(iconImg).size(18, 18);
		titleLb = new Label(title.toUpperCase(), AssetHelper.getInstance().commonAss.mediumLS);
		table.add(titleLb);
		table.setFillParent(true);

		expandIconImg = new Image(AssetHelper.getInstance().commonAss.sortIconTR);
		expandIconImg.setSize(15, 15);
		// With the origin at the centre, the 90-degree turn in collapse spins the arrow in place.
		expandIconImg.setOrigin(expandIconImg.getWidth() / 2, expandIconImg.getHeight() / 2);
		addActor(expandIconImg);
		// Sits 3 units in from the right edge and is centred vertically: x = 255 - 15 - 3 = 237, y
		// = 11 - 7.5 = 3.5.
		expandIconImg.setPosition(getWidth() - expandIconImg.getWidth() - 3,
				getHeight() / 2 - expandIconImg.getHeight() / 2);
	}

	public void expand() {
		expandIconImg.setRotation(0);
	}

	public void collapse() {
		expandIconImg.setRotation(90);
	}
}
