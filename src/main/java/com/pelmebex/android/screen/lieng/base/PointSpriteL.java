package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The points of a three-card hand ("7 điểm") on a dark strip as wide as a seat's three cards at
 * half size (three 20-wide cards 10 apart). Its size is fixed, so callers may place it by its
 * width and height before the first show.
 */
public class PointSpriteL extends Group {
    public static final float WIDTH = 40f;
    public static final float HEIGHT = 12f;

    private Image bgImg;
    private Label pointLb;

    public PointSpriteL() {
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(WIDTH, HEIGHT);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(WIDTH, HEIGHT);
        bgImg.setColor(0f, 0f, 0f, 0.6f);
        addActor(bgImg);

        pointLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        pointLb.setColor(Color.YELLOW);
        pointLb.setAlignment(Align.center);
        pointLb.setSize(WIDTH, HEIGHT);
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
