/*
 * Draws a small 70 by 20 status badge: a half-transparent black backdrop stretched from a
 * one-pixel texture, with a caption centered on it. The caption starts as the sorting text, and
 * show switches between two fixed captions according to isSorting.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class StateSprite extends Group {

    private Image bgImg;
    private Label stateLb;

    public StateSprite() {
        super();
        setTransform(false);
        setSize(70f, 20f);
        {
            bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
            bgImg.setSize(getWidth(), getHeight());
            bgImg.setColor(0f, 0f, 0f, 0.5f);
            addActor(bgImg);


            stateLb = new Label("Dang xep...", AssetHelper.getInstance().commonAss.mediumLS);
            addActor(stateLb);
            // Positioned by its center, so the caption sits in the middle of the badge using the
            // label's size at this point.
            stateLb.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        }
    }

    public void show(boolean isSorting) {
        stateLb.setText(isSorting ? "Dang xep..." : "Xep xong");
        // Repeats the centering after the text changes, since the new caption can have a different
        // width.
        stateLb.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    }

}
