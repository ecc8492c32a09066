package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.util.Util;

/**
 * A player's stake next to the seat: a coin and the amount on a dark strip. It stays hidden and
 * ignores touches until show is called. The height is fixed (HEIGHT); the width follows the
 * amount on each show, so show comes before placing the badge by its centre.
 */
public class tiencuocBM extends Group {
    public static final float HEIGHT = 12f;
    private static final float COIN_SIZE = 9f;
    private static final float PAD = 2f;
    private static final float COUNT_TIME = 0.3f;

    /**
     * The amount shown last. show counts the text up (or down) from it to the new amount, so
     * setting it to 0 makes the next show count from 0.
     */
    public long memory;
    /**
     * The seat number that the calling game gave with the last setPosition (each game numbers its
     * seats its own way). The badge looks the same at every seat.
     */
    public int seat;

    private Image bgImg;
    private Image coinImg;
    private Label moneyLb;

    public tiencuocBM() {
        setTransform(false);
        setTouchable(Touchable.disabled);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setColor(0f, 0f, 0f, 0.5f);
        addActor(bgImg);

        coinImg = new Image(AssetHelper.getInstance().cardAss.xu1TR);
        coinImg.setSize(COIN_SIZE, COIN_SIZE);
        coinImg.setPosition(PAD, (HEIGHT - COIN_SIZE) / 2f);
        addActor(coinImg);

        moneyLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        addActor(moneyLb);

        setHeight(HEIGHT);
        layoutFor(0);
        setVisible(false);
    }

    /**
     * Shows the amount in its short form ("1.5K") with the coin of its size: under 1,000, under a
     * million, under a billion, and above.
     */
    public void show(long money) {
        if (money < 1000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu1TR);
        } else if (money < 1000000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu2TR);
        } else if (money < 1000000000) {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu3TR);
        } else {
            coinImg.setDrawable(AssetHelper.getInstance().cardAss.xu4TR);
        }
        // The size is taken from the final amount, so the badge does not move while counting.
        layoutFor(money);

        clearActions();
        final long from = memory;
        final long to = money;
        memory = money;
        if (from != to) {
            moneyLb.setText(Util.formShortMoney(from, false));
            addAction(new TemporalAction(COUNT_TIME) {
                @Override
                protected void update(float percent) {
                    moneyLb.setText(Util.formShortMoney(from + (long) ((to - from) * percent), false));
                }
            });
        }
        setVisible(true);
    }

    /**
     * Places the badge as Group.setPosition(x, y, alignment) does, and keeps the seat number.
     */
    public void setPosition(float x, float y, int alignment, int seat) {
        this.seat = seat;
        setPosition(x, y, alignment);
    }

    private void layoutFor(long money) {
        moneyLb.setText(Util.formShortMoney(money, false));
        moneyLb.setSize(moneyLb.getPrefWidth(), moneyLb.getPrefHeight());
        moneyLb.setPosition(coinImg.getX() + COIN_SIZE + PAD, (HEIGHT - moneyLb.getHeight()) / 2f);
        setWidth(moneyLb.getX() + moneyLb.getWidth() + PAD);
        bgImg.setSize(getWidth(), HEIGHT);
    }
}
