/*
 * Splits its area into a left and a right table whose widths are fractions of the total, and
 * leaves the rest as a gap after the left one. Subclasses supply both fractions and both tables,
 * and all four are called from the constructor.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class TableLR extends Table {
	Table tableL;
	Table tableR;
	public TableLR(
			float width, float height) {
		this.setSize(width, height);
		
		// These abstract calls run during construction, before a subclass's own field initializers
		// have run.
		tableL = initTableL();
		tableR = initTableR();
		
		// With width 100 and ratios 0.3 and 0.6, the left table is 30 wide, the gap 10 and the
		// right table 60; ratios that sum to 1 leave no gap.
		add(tableL).size(getTableL_RatioWidth()*getWidth(), getHeight()).padRight((1-getTableL_RatioWidth()-getTableR_RatioWidth())*getWidth());
		add(tableR).size(getTableR_RatioWidth()*getWidth(), getHeight());
	}
	
	public TableLR(
			float x, float y,
			float width, float height) {
		this(width, height);
		this.setPosition(x, y);
	}
	
	public abstract float getTableL_RatioWidth();
	public abstract float getTableR_RatioWidth();

	public abstract Table initTableL();
	public abstract Table initTableR();
}
