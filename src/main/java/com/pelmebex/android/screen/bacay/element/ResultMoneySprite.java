package com.pelmebex.android.screen.bacay.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.util.Util;

/**
 * The money a player won or lost at the end of a match, in the win style ("+1,000") or the lose
 * style ("-1,000"). The group takes the size of its text on every update, so callers can place it
 * with setPosition(x, y, align). Its alpha is applied to the text, so it can be faded in.
 */
public class ResultMoneySprite extends Group {

    private Label moneyLb;

    public ResultMoneySprite() {
        setTransform(false);
        setTouchable(Touchable.disabled);

        moneyLb = new Label("", AssetHelper.getInstance().cardAss.winLabelStyle);
        addActor(moneyLb);
        update(0);
        setVisible(false);
    }

    /**
     * Shows the amount. Zero and above count as a win: "+" prefix and the win style; below zero
     * the lose style with its minus sign. Any running animation is dropped.
     */
    public void update(long money) {
        clearActions();
        if (money > -1) {
            moneyLb.setStyle(AssetHelper.getInstance().cardAss.winLabelStyle);
            moneyLb.setText("+" + Util.formMoney(money, true));
        } else {
            moneyLb.setStyle(AssetHelper.getInstance().cardAss.loseLabelStyle);
            moneyLb.setText(Util.formMoney(money, true));
        }
        moneyLb.setSize(moneyLb.getPrefWidth(), moneyLb.getPrefHeight());
        moneyLb.setPosition(0, 0);
        setSize(moneyLb.getWidth(), moneyLb.getHeight());
        setVisible(true);
    }

    public void hide() {
        clearActions();
        setVisible(false);
    }
}
