/*
 * Stacks two tables at full width, one above the other, with heights set as fractions of the total
 * height that a subclass supplies.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class TableUD extends Table {

	Table tableU = new Table();
	Table tableD = new Table();

	public abstract Table initTableU();

	public abstract Table initTableD();

	public abstract float getTableU_RatioHeight();

	public abstract float getTableD_RatioHeight();

	/**
	 * The hooks run inside this superclass constructor, before subclass field initializers. Ratios
	 * 0.4 and 0.6 with height 200 give rows of 80 and 120.
	 */
	public TableUD(float width, float height) {

		setSize(width, height);
		tableU.setSize(getWidth(), getTableU_RatioHeight() * getHeight());
		tableD.setSize(getWidth(), getTableD_RatioHeight() * getHeight());

		tableU = initTableU();
		tableD = initTableD();

		this.add(tableU).size(getWidth(),
				getTableU_RatioHeight() * getHeight());
		row();
		this.add(tableD).size(getWidth(),
				getTableD_RatioHeight() * getHeight());
	}

	public TableUD(float x, float y, float width, float height) {
		this(width, height);
		setPosition(x, y);
	}

}
