package com.pelmebex.android.screen.lieng.base;

import com.pelmebex.android.screen.bacay.PointSprite;

/**
 * The points of a three-card hand ("7 điểm") on a dark strip as wide as a seat's three cards at
 * half size (three 20-wide cards 10 apart). Its size is fixed, so callers may place it by its
 * width and height before the first show.
 */
public class PointSpriteL extends PointSprite {
    public static final float WIDTH = 40f;

    public PointSpriteL() {
        super(WIDTH);
    }
}
