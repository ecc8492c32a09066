/*
 * Wraps a subclass-filled content table in a ScrollPane sized to the whole table. The sizing
 * constructor calls init, which sets the size, lets the subclass fill contentTB and only then
 * wraps contentTB. The no-argument constructor leaves contentScroll null until init is called.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;

public abstract class ScrollTable extends Table {
    public ScrollPane contentScroll;
    public Table contentTB;

	public ScrollTable(
			boolean scrollX,
			boolean scrollY,
			float width, float height)
    {
    	contentTB = new Table();
    	init(scrollX, scrollY, width, height);
    }

	public void init(
			boolean scrollX,
			boolean scrollY,
			float width, float height)
    {
    	this.setSize(width, height);
    	
    	 // Must run before the pane is created, because a subclass may assign a new contentTB
    	 // here, as the one in TableHolder does.
    	 initContentTB();
    	
        contentScroll = new ScrollPane(contentTB, AssetHelper.getInstance().commonAss.defaultSPS);
        // The flags go in swapped, since setScrollingDisabled takes x first: scrollY true disables
        // horizontal scrolling, so TableHolder's (false, true) gives a pane that scrolls only
        // vertically.
        contentScroll.setScrollingDisabled(scrollY, scrollX);
        add(contentScroll).size(getWidth(), getHeight());

    }
	
	public ScrollTable() {
		super();
		contentTB = new Table();
	}


	abstract public void initContentTB();
}
