package com.pelmebex.android.screen.bacay.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.util.Util;

/**
 * A player's bet: a coin and the amount on a dark strip. The height is fixed (HEIGHT) from the
 * start, so callers may read it before the first bet; the width follows the amount on every bet
 * call, so call bet before placing the sprite by its centre.
 */
public class BaCayBetSprite extends Group {
    public static final float HEIGHT = 12f;
    private static final float COIN_SIZE = 9f;
    private static final float PAD = 2f;

    private Image bgImg;
    private Image coinImg;
    protected Label betLb;

    public BaCayBetSprite() {
        setTransform(false);
        setTouchable(Touchable.disabled);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setColor(0f, 0f, 0f, 0.5f);
        addActor(bgImg);

        coinImg = new Image(AssetHelper.getInstance().cardAss.xu1TR);
        coinImg.setSize(COIN_SIZE, COIN_SIZE);
        coinImg.setPosition(PAD, (HEIGHT - COIN_SIZE) / 2f);
        addActor(coinImg);

        betLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        addActor(betLb);

        setHeight(HEIGHT);
        bet(0);
    }

    /**
     * Shows the amount in its short form ("1.5K"), with the coin of its size: under 1,000, under
     * a million, under a billion, and above.
     */
    public void bet(long money) {
        if (money < 1000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu1TR);
        } else if (money < 1000000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu2TR);
        } else if (money < 1000000000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu3TR);
        } else {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu4TR);
        }

        betLb.setText(Util.formShortMoney(money, false));
        betLb.setSize(betLb.getPrefWidth(), betLb.getPrefHeight());
        betLb.setPosition(coinImg.getX() + COIN_SIZE + PAD, (HEIGHT - betLb.getHeight()) / 2f);

        setWidth(betLb.getX() + betLb.getWidth() + PAD);
        bgImg.setSize(getWidth(), HEIGHT);
    }
}
