package com.pelmebex.android.base.action;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Shows each frame in turn, all frames once over the duration. On an Image the frame becomes its
 * drawable, on a Table (e.g. TPTextBtn) its background. Wrap it in Actions.forever to loop.
 * Frames may be Drawables or TextureRegions.
 */
public class FrameAnimationAction extends TemporalAction {

    private final Array<Drawable> frames = new Array<Drawable>();
    private int shownFrame = -1;

    public FrameAnimationAction(float duration, Array<?> frames) {
        super(duration);
        for (Object frame : frames) {
            if (frame instanceof Drawable) {
                this.frames.add((Drawable) frame);
            } else if (frame instanceof TextureRegion) {
                this.frames.add(new TextureRegionDrawable((TextureRegion) frame));
            }
        }
    }

    @Override
    protected void begin() {
        shownFrame = -1;
    }

    @Override
    protected void update(float percent) {
        if (frames.size == 0) return;
        int index = Math.min(frames.size - 1, (int) (percent * frames.size));
        if (index == shownFrame) return;
        shownFrame = index;
        Drawable frame = frames.get(index);
        if (target instanceof Image) {
            ((Image) target).setDrawable(frame);
        } else if (target instanceof Table) {
            ((Table) target).setBackground(frame);
        }
    }
}
