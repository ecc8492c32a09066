/*
 * Builds an opaque libGDX Color from 0–255 channel values, so (255, 128, 0) becomes about (1,
 * 0.502, 0, 1).
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;

public class Color255 extends Color {
    public Color255(float r, float g, float b) {
        super(r/255f, g/255f, b/255f, 1);
    }
}
