/*
 * Splits a TableLR panel into a player info table on the left and a win/lose table on the right,
 * each a fixed share of the panel's width at full height.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class AboutMeTable extends TableLR {

    private final static float tableL_RatioWidth = 0.39f;
    /**
     * The two shares sum to 0.99, so a 500-wide table gives 195 to the left and 300 to the right.
     */
    private final static float tableR_RatioWidth = 0.6f;

    public AboutMeTable(float width, float height) {
        super(width, height);
    }

    public AboutMeTable(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    @Override
    public Table initTableL() {
        tableL = new InfoTable(getWidth() * tableL_RatioWidth, getHeight());
        return tableL;
    }

    @Override
    public Table initTableR() {
        tableR = new WinLoseTable(getWidth() * tableR_RatioWidth, getHeight());
        return tableR;
    }

    @Override
    public float getTableL_RatioWidth() {
        return tableL_RatioWidth;
    }

    @Override
    public float getTableR_RatioWidth() {
        return tableR_RatioWidth;
    }


}
