/*
 * Builds a fixed header above a body that scrolls vertically. Subclasses fill titleTB and
 * contentTB in initTitle and initContent, and size the parts through the abstract getters. init
 * must be called once, after the subclass's own fields are set, because it calls both fill methods
 * before wrapping contentTB in the ScrollPane.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;

public abstract class SrcollObject extends Table {
	public Table titleTB = new Table();
	public Table contentTB = new Table();
	public ScrollPane contentScroll;

	public void init(float width, float height){
		top();
		contentTB.top();
		titleTB.center();
		// The size is set before the fill methods run, so getWidth() in subclasses already returns
		// the final width.
		setSize(width, height);
		initTitle();
		initContent();
		
		contentScroll = new ScrollPane(contentTB, AssetHelper.getInstance().commonAss.defaultSPS);
		// Horizontal scrolling is off and vertical scrolling is on.
		contentScroll.setScrollingDisabled(true, false);
		add(titleTB).size(getWidth(), getTitleH());
		row();
		add(contentScroll).size(getScollWidth(), getScollHeight());
		
	}

	public abstract void initTitle();

	public abstract void initContent();

	public abstract float getTitleH();

	public abstract float getScollWidth();

	public abstract float getScollHeight();
}
