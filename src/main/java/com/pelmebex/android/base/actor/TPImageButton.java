/*
 * Gives an ImageButton a press look. While isPressed is true, draw changes either the colours of
 * the button and its image or the button's transform for one super.draw call, then restores every
 * changed value.
 */
package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * An ImageButton that, while pressed, is drawn shrunk about its centre (SCALE, the default) or
 * darkened together with its image (COLORIZE).
 */
public class TPImageButton extends ImageButton {

    public enum PressEffect {
        SCALE, COLORIZE
    }

    private static final float PRESSED_SCALE = 0.9f;
    private static final float PRESSED_TINT = 0.6f;

    private PressEffect pressEffect = PressEffect.SCALE;

    public TPImageButton(ImageButtonStyle style) {
        super(style);
    }

    public void setPressEffect(PressEffect pressEffect) {
        this.pressEffect = pressEffect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // isPressed comes from the button's own ClickListener, so no extra listener is added here.
        if (!isPressed()) {
            super.draw(batch, parentAlpha);
            return;
        }
        if (pressEffect == PressEffect.COLORIZE) {
            Color color = getColor();
            // The image carries its own colour, so it is darkened by the same 0.6 to dim the icon
            // along with the background.
            Color imageColor = getImage().getColor();
            float r = color.r, g = color.g, b = color.b;
            float ir = imageColor.r, ig = imageColor.g, ib = imageColor.b;
            color.set(r * PRESSED_TINT, g * PRESSED_TINT, b * PRESSED_TINT, color.a);
            imageColor.set(ir * PRESSED_TINT, ig * PRESSED_TINT, ib * PRESSED_TINT, imageColor.a);
            super.draw(batch, parentAlpha);
            color.set(r, g, b, color.a);
            imageColor.set(ir, ig, ib, imageColor.a);
        } else {
            boolean transform = isTransform();
            float scaleX = getScaleX(), scaleY = getScaleY(), originX = getOriginX(), originY = getOriginY();
            // A Group without transform ignores its own scale when drawing, so transform is forced
            // on here and its previous setting is put back afterwards.
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            setScale(scaleX * PRESSED_SCALE, scaleY * PRESSED_SCALE);
            super.draw(batch, parentAlpha);
            setScale(scaleX, scaleY);
            setOrigin(originX, originY);
            setTransform(transform);
        }
    }
}
