/*
 * Draws a bordered frame with a small light image that, once animated, travels around the frame's
 * edge in an endless loop. setup() sets the time per horizontal edge, and animate() builds the
 * movement from the current size and that duration, so setup() and any resize must come first.
 * stop() hides everything, and both setColor overloads pass the tint on to the frame and the
 * light.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;

public class LightFrame extends Group {

    /**
     * Border thickness in pixels; the light's path is inset by half of it so its centre runs along
     * the middle of the border.
     */
    public static final int BORDER_SIZE = 4;

    private Image frameImg;
    private Image lightImg;
    /**
     * Seconds for the light to cross one horizontal edge; vertical edges are scaled by height over
     * width.
     */
    private float duration = 1.0f;

    public LightFrame(float w, float h) {
        setTransform(false);
        setSize(w, h);
        lightImg = new Image(AssetHelper.getInstance().commonAss.lightTR);
        lightImg.setSize(16, 16);
        // The light is added before the frame, so the frame image draws over it.
        addActor(lightImg);
        frameImg = new Image(AssetHelper.getInstance().commonAss.lightFrameNPD);
        frameImg.setSize(w, h);
        addActor(frameImg);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        frameImg.setColor(color);
        lightImg.setColor(color);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        frameImg.setColor(r, g, b, a);
        lightImg.setColor(r, g, b, a);
    }

    public void setup(float speed) {
        this.duration = speed;
    }

    public void animate(boolean isAnimateLight) {
        setVisible(true);
        lightImg.setVisible(true);
        frameImg.setVisible(true);

        if (!isAnimateLight) {
            float border = BORDER_SIZE;
            float minX = border / 2;
            float maxX = getWidth() - border / 2;
            float maxY = getHeight() - border / 2;
            float minY = border / 2;
            // Starts at the top-right corner, centred on the path by subtracting half of the
            // 16-pixel light.
            lightImg.setPosition(maxX - lightImg.getHeight() / 2, maxY - lightImg.getHeight() / 2);

            // The path is clockwise: down the right edge, left along the bottom, up the left edge,
            // right along the top. Vertical legs take duration*h/w so the speed is the same on
            // every side; for example a 200x100 frame with duration 1 spends 0.5 s on each
            // vertical edge and 1 s on each horizontal one.
            MoveToAction topDown = Actions.moveTo(lightImg.getX(), minY - lightImg.getHeight() / 2, duration * getHeight() / getWidth());
            MoveToAction rightLeft = Actions.moveTo(minX - lightImg.getHeight() / 2, minY - lightImg.getHeight() / 2, duration);
            MoveToAction downTop = Actions.moveTo(minX - lightImg.getWidth() / 2, maxY - lightImg.getHeight() / 2, duration * getHeight() / getWidth());
            MoveToAction leftRight = Actions.moveTo(maxX - lightImg.getWidth() / 2, maxY - lightImg.getHeight() / 2, duration);

            // Clearing first keeps repeated animate() calls from stacking loops.
            lightImg.clearActions();
            lightImg.addAction(Actions.forever(Actions.sequence(topDown, rightLeft, downTop, leftRight)));
        } else {
            float border = BORDER_SIZE;
            float minX = border / 2;
            float maxX = getWidth() - border / 2;
            float maxY = getHeight() - border / 2;
            float minY = border / 2;
            lightImg.setPosition(maxX - lightImg.getHeight() / 2, maxY - lightImg.getHeight() / 2);

            MoveToAction topDown = Actions.moveTo(lightImg.getX(), minY - lightImg.getHeight() / 2, duration * getHeight() / getWidth());
            MoveToAction rightLeft = Actions.moveTo(minX - lightImg.getHeight() / 2, minY - lightImg.getHeight() / 2, duration);
            MoveToAction downTop = Actions.moveTo(minX - lightImg.getWidth() / 2, maxY - lightImg.getHeight() / 2, duration * getHeight() / getWidth());
            MoveToAction leftRight = Actions.moveTo(maxX - lightImg.getWidth() / 2, maxY - lightImg.getHeight() / 2, duration);

            lightImg.clearActions();
            lightImg.addAction(Actions.sequence(Actions.forever(Actions.sequence(topDown, rightLeft, downTop, leftRight)), Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            })));
        }
    }

    public void stop() {
        // Only hides; the light's actions are not cleared here, and animate() clears them when it
        // restarts.
        setVisible(false);
        lightImg.setVisible(false);
        frameImg.setVisible(false);
    }
}
