/*
 * Base group that HeaderRow builds on: it turns off transform and keeps maxWidth, and its three
 * column fractions 0.3, 0.2 and 0.5 add up to the full width.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Group;

public class CustomTable extends Group {
    protected float maxWidth;

    public static final float TABLE_NUM = 0.3f;
    public static final float MONEY = 0.2f;
    public static final float NUM_PLAYER = 0.5f;

    public CustomTable(float maxWidth) {
        setTransform(false);
        this.maxWidth = maxWidth;
    }
}
