/*
 * Lays out actors as one table row whose cell widths are fractions (cols) of the row width, with
 * optional vertical separators between cells. A horizontal line is added as a free actor outside
 * the cell layout and can be hidden. Cells must be added through addCellToRow in column order,
 * because index counts the cells already added and picks the next fraction.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class RowTable extends Table {
	private boolean isEnableVLine = true;
	int index = 0;
	public float[] cols;
	private Image hLine;

	public RowTable(float[] cols, float width, float height) {
		center();
		setSize(width, height);
		this.cols = cols;
		hLine = getHLine();
		addActor(hLine);
		// Because it is added with addActor and not add, the line sits at the row's origin and is
		// 12 narrower than the row.
		hLine.setSize(getWidth() - 12, 1);
	}

	public RowTable(float[] cols, float width, float height,
			boolean isEnableVLine, boolean isEnableHLine) {
		this(cols, width, height);
		this.isEnableVLine = isEnableVLine;
		hLine.setVisible(isEnableHLine);
	}

	public void disableHLine() {
		hLine.setVisible(false);
	}

	public Image getVLine() {
		return new Image(AssetHelper.getInstance().commonAss.verticalLineTR);
	}

	public Image getHLine() {
		return new Image(AssetHelper.getInstance().userHomeAss.hLine);
	}

	public Cell<Actor> addCellToRow(Actor actor) {
		// separator before every cell except the first
		if ((index > 0 & index < cols.length) && isEnableVLine) {
			add(getVLine()).size(1, getHeight() - 6).align(Align.center);
		}
		Cell<Actor> cell = add(actor).size(getWidth() * cols[index], getHeight())
				.align(Align.center);
		// The actor is also resized to the cell size, so its own bounds match the layout.
		actor.setSize(getWidth() * cols[index], getHeight());
		index++;
		return cell;
	}

}
