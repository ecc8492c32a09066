/*
 * Places a fixed 32 by 32 emotion image around a centre point from setOriginPosition, shifted up
 * or down by the seat location from updateLocation. Both setters and show recompute the position
 * through updatePosition, so they can be called in any order. Each show clears the running
 * animation, resets alpha and scale, and queues a sequence that ends by hiding the sprite.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;

/**
 * An emotion shown over a player's avatar for a few seconds. Effect 1 bounces it, any other effect
 * pops it in.
 */
public class CardStyleEmotionSprite extends Group {
    private static final float SIZE = 32f;
    private static final float SHOW_TIME = 2.5f;
    /** Seats at the top show the emotion a little lower, seats at the bottom a little higher. */
    private static final float LOCATION_OFFSET = 10f;

    private Image emotionImg;
    private float originX, originY;
    private float offsetY;

    public CardStyleEmotionSprite() {
        setTouchable(Touchable.disabled);
        setSize(SIZE, SIZE);
        // The origin is the centre so that the pop-in scale grows from the middle rather than from
        // a corner.
        setOrigin(SIZE / 2, SIZE / 2);
        emotionImg = new Image();
        emotionImg.setSize(SIZE, SIZE);
        addActor(emotionImg);
        setVisible(false);
    }

    /** The centre the emotion is shown around, the avatar's centre. */
    public void setOriginPosition(float x, float y) {
        originX = x;
        originY = y;
        updatePosition();
    }

    public void updateLocation(Player.Location location) {
        switch (location) {
        case TOP:
        case TOP_LEFT:
        case TOP_RIGHT:
            offsetY = -LOCATION_OFFSET;
            break;
        case BOTTOM:
        case BOTTOM_LEFT:
        case BOTTOM_RIGHT:
            offsetY = LOCATION_OFFSET;
            break;
        default:
            offsetY = 0;
            break;
        }
        updatePosition();
    }

    public void show(AssetHelper.EmotionDescription ed) {
        emotionImg.setDrawable(ed.drawable);
        clearActions();
        // Repositioning after clearActions drops any leftover offset from a bounce that was cut
        // short by a new emotion.
        updatePosition();
        setVisible(true);
        getColor().a = 1f;
        setScale(1f);
        if (ed.effect == 1) {
            // The three bounces take 3 x (0.2 + 0.2) = 1.2 s, so the delay of 2.5 - 1.2 = 1.3 s
            // keeps the total visible time at SHOW_TIME before the 0.3 s fade.
            addAction(Actions.sequence(
                    Actions.repeat(3, Actions.sequence(Actions.moveBy(0, 6, 0.2f, Interpolation.pow2Out),
                            Actions.moveBy(0, -6, 0.2f, Interpolation.pow2In))),
                    Actions.delay(SHOW_TIME - 1.2f), Actions.fadeOut(0.3f), Actions.visible(false)));
        } else {
            // Starts at a fifth of its size and swings past full size before settling at 1.
            setScale(0.2f);
            addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut),
                    Actions.delay(SHOW_TIME), Actions.fadeOut(0.3f), Actions.visible(false)));
        }
    }

    public void hide() {
        clearActions();
        setVisible(false);
    }

    private void updatePosition() {
        // Centres the image on the origin point, e.g. origin (100, 50) at a top seat (offsetY -10)
        // gives position (84, 24).
        setPosition(originX - SIZE / 2, originY + offsetY - SIZE / 2);
    }
}
