package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The points of a hand ("7 điểm"), on a dark strip as wide as a seat's three cards (three 24-wide
 * cards 12 apart). Its position is its bottom-left corner, which BaCayPlayerExtra puts on the
 * first card's, so the strip covers the foot of the cards.
 */
public class PointSprite extends Group {
    public static final float WIDTH = 48f;
    public static final float HEIGHT = 12f;

    private Image bgImg;
    private Label pointLb;

    public PointSprite() {
        this(WIDTH);
    }

    /** A strip of the given width, for seats whose cards are of another size. */
    protected PointSprite(float width) {
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(width, HEIGHT);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(width, HEIGHT);
        bgImg.setColor(0f, 0f, 0f, 0.6f);
        addActor(bgImg);

        pointLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        pointLb.setColor(Color.YELLOW);
        pointLb.setAlignment(Align.center);
        pointLb.setSize(width, HEIGHT);
        addActor(pointLb);

        setVisible(false);
    }

    public void show(int point) {
        pointLb.setText(point + " \u0111i\u1ec3m");
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
