/*
 * Turns an Image into a pressable button. Its own input listener keeps a pressed flag. While the
 * flag is set, draw changes the image's colour, or its scale and origin, for one super.draw call
 * and restores them right after. Every constructor calls init, so the listener is present however
 * the image is built. Because the changes are undone straight after drawing, layout, hit testing
 * and actions see the unchanged values.
 */
package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * An Image used as a button: while pressed it is drawn shrunk about its centre (SCALE, the
 * default) or darkened (COLORIZE). The look changes only while drawing, so the touch area stays
 * the same. Clicks are heard by the ClickListener its owner adds.
 */
public class TPImageBtn extends Image {

    public enum PressEffect {
        SCALE, COLORIZE
    }

    private static final float PRESSED_SCALE = 0.9f;
    private static final float PRESSED_TINT = 0.6f;

    private PressEffect pressEffect = PressEffect.SCALE;
    private boolean pressed;

    public TPImageBtn() {
        super();
        init();
    }

    public TPImageBtn(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
        init();
    }

    public TPImageBtn(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        init();
    }

    public TPImageBtn(Drawable drawable) {
        super(drawable);
        init();
    }

    public TPImageBtn(NinePatch patch) {
        super(patch);
        init();
    }

    public TPImageBtn(Skin skin, String drawableName) {
        super(skin, drawableName);
        init();
    }

    public TPImageBtn(Texture texture) {
        super(texture);
        init();
    }

    public TPImageBtn(TextureRegion region) {
        super(region);
        init();
    }

    private void init() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer presses it. Returning false leaves the state alone for a
                // second finger, and returning true for pointer 0 makes the stage send this
                // listener the matching touchUp.
                if (pointer != 0) return false;
                pressed = true;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cleared on release wherever the finger ends, including outside the image.
                pressed = false;
            }
        });
    }

    public void setPressEffect(PressEffect pressEffect) {
        this.pressEffect = pressEffect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!pressed) {
            super.draw(batch, parentAlpha);
            return;
        }
        if (pressEffect == PressEffect.COLORIZE) {
            Color color = getColor();
            // The original channels are saved and alpha is kept, so a tint of 0.6 turns a white
            // image (1, 1, 1) into (0.6, 0.6, 0.6) for this frame only.
            float r = color.r, g = color.g, b = color.b;
            color.set(r * PRESSED_TINT, g * PRESSED_TINT, b * PRESSED_TINT, color.a);
            super.draw(batch, parentAlpha);
            color.set(r, g, b, color.a);
        } else {
            float scaleX = getScaleX(), scaleY = getScaleY(), originX = getOriginX(), originY = getOriginY();
            // Scaling about the centre keeps the shrunk image centred: at scale 1, a 100-wide
            // image is drawn 90 wide, 5 in from each side.
            setOrigin(getWidth() / 2, getHeight() / 2);
            setScale(scaleX * PRESSED_SCALE, scaleY * PRESSED_SCALE);
            super.draw(batch, parentAlpha);
            setScale(scaleX, scaleY);
            setOrigin(originX, originY);
        }
    }
}
