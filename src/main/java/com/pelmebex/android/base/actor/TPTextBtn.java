/*
 * Builds a touchable Table that holds one centred Label over a background, sized to its preferred
 * size, and tracks a pressed flag from its own listener. While pressed, draw turns on transform
 * and scales by 0.9 about the centre for one super.draw. It then restores scale, origin and
 * transform.
 */
package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * A text centred on a background drawable, used as a button: while pressed it is drawn shrunk
 * about its centre. The background can be swapped (e.g. by FrameAnimationAction) to animate it.
 */
public class TPTextBtn extends Table {

    private static final float PRESSED_SCALE = 0.9f;

    private boolean pressed;

    public TPTextBtn(String text, Label.LabelStyle labelStyle, Drawable background) {
        setBackground(background);
        // Tables by default pass touches only to their children; enabled lets touches on the
        // background itself reach the listener below.
        setTouchable(Touchable.enabled);
        Label label = new Label(text, labelStyle);
        label.setAlignment(Align.center);
        add(label).expand().fill();
        // Sized to its preferred size so it has a touch area and a centre before any layout places
        // it.
        setSize(getPrefWidth(), getPrefHeight());
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 presses it; returning true gets this listener the matching
                // touchUp.
                if (pointer != 0) return false;
                pressed = true;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressed = false;
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!pressed) {
            super.draw(batch, parentAlpha);
            return;
        }
        boolean transform = isTransform();
        float scaleX = getScaleX(), scaleY = getScaleY(), originX = getOriginX(), originY = getOriginY();
        // Without transform a Table does not apply its own scale when drawing.
        setTransform(true);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(scaleX * PRESSED_SCALE, scaleY * PRESSED_SCALE);
        super.draw(batch, parentAlpha);
        setScale(scaleX, scaleY);
        setOrigin(originX, originY);
        setTransform(transform);
    }
}
