/*
 * Shows a single image that pops in from scale 0 to full size with a one-second bounce, or hides
 * the whole group. The group does not apply its own transform, so the effect comes from the
 * image's own scale about its centre.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TaiMomIndicator extends Group {
    private Image indicatorImg;

    public TaiMomIndicator() {
        
        setTransform(false);
        indicatorImg = new Image();
        addActor(indicatorImg);
    }

    public void show(Drawable drawable,float width,float height) {
        setVisible(true);
        indicatorImg.setVisible(true);
        indicatorImg.setDrawable(drawable);
        indicatorImg.setSize(width,height);
        indicatorImg.setOrigin(indicatorImg.getWidth() / 2,
                indicatorImg.getHeight() / 2);
        // Centres the image on the group's own size; with the default zero size, the image is
        // centred on the group's position.
        indicatorImg.setPosition(getWidth() / 2 - indicatorImg.getWidth() / 2,
                getHeight() / 2 - indicatorImg.getHeight() / 2);
        // Clearing earlier actions restarts the pop-in animation each time the indicator is shown.
        indicatorImg.clearActions();
        indicatorImg.setScale(0f);
        indicatorImg.addAction(Actions.scaleTo(1f, 1f, 1f, Interpolation.bounceOut));

    }

    public void hide() {
        setVisible(false);
        indicatorImg.setVisible(false);
    }
}
