package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A NinePatch whose fixed edges scale down with it: drawn narrower or lower than its left and
 * right (or top and bottom) edges together, the edges shrink in proportion instead of overlapping.
 * The edge sizes set with setLeftWidth etc. are the drawn sizes at full size.
 */
public class TPScalableNinePatch extends NinePatch {

    public TPScalableNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
        super(region, left, right, top, bottom);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        float left = getLeftWidth(), right = getRightWidth(), top = getTopHeight(), bottom = getBottomHeight();
        boolean scaled = fitEdges(width, height);
        super.draw(batch, x, y, width, height);
        if (scaled) restoreEdges(left, right, top, bottom);
    }

    @Override
    public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {
        float left = getLeftWidth(), right = getRightWidth(), top = getTopHeight(), bottom = getBottomHeight();
        boolean scaled = fitEdges(width, height);
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        if (scaled) restoreEdges(left, right, top, bottom);
    }

    /** Shrinks the edges to fit width x height; returns true if it changed any. */
    private boolean fitEdges(float width, float height) {
        boolean scaled = false;
        float horizontal = getLeftWidth() + getRightWidth();
        if (horizontal > width && horizontal > 0) {
            float scale = Math.max(0, width) / horizontal;
            setLeftWidth(getLeftWidth() * scale);
            setRightWidth(getRightWidth() * scale);
            scaled = true;
        }
        float vertical = getTopHeight() + getBottomHeight();
        if (vertical > height && vertical > 0) {
            float scale = Math.max(0, height) / vertical;
            setTopHeight(getTopHeight() * scale);
            setBottomHeight(getBottomHeight() * scale);
            scaled = true;
        }
        return scaled;
    }

    private void restoreEdges(float left, float right, float top, float bottom) {
        setLeftWidth(left);
        setRightWidth(right);
        setTopHeight(top);
        setBottomHeight(bottom);
    }
}
