/*
 * Draws an 18-high strip of width w in three parts: 5-wide start and end images with a middle
 * image between them. The middle image sits inside a ScrollPane, which shows only its own width of
 * it. updateDrawable changes all three drawables at once.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;

public class HeaderBackground extends Group {
    Image startImg, midImg, endImg;

    public HeaderBackground(float w) {
        super();
        setTransform(false);

        setSize(w, 18);

        startImg = new Image();
        startImg.setSize(5, 18);
        addActor(startImg);

        midImg = new Image();
        ScrollPane sp = new ScrollPane(midImg, AssetHelper.getInstance().commonAss.defaultSPS);

        // The middle image has a fixed width of 350, and only the part that fits the ScrollPane is
        // shown.
        midImg.setSize(350, 18);
        // The pane's width is w - 8, and it overlaps each end piece by 1. For w = 300 the start
        // covers 0–5, the pane 4–296 and the end 295–300.
        sp.setSize((int) w - startImg.getWidth() * 2 + 2, 18);
        addActor(sp);
        sp.setX(startImg.getWidth() - 1);

        endImg = new Image();
        endImg.setSize(5, 18);
        addActor(endImg);
        endImg.setX(startImg.getWidth() + sp.getWidth() - 2);
    }

    public void updateDrawable(Drawable start, Drawable mid, Drawable end) {
        startImg.setDrawable(start);
        midImg.setDrawable(mid);
        endImg.setDrawable(end);
    }
}
