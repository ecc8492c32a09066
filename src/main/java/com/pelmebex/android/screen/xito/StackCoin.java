package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.util.Util;

/**
 * The heaps of the pot in the middle of the table, one stack of coins each, in the order they
 * were shown: five to a row from y 92, the first in the middle and the next ones alternately to
 * its right and left, a second row 30 higher. Coins fly into the newest stack
 * from the players' stakes, and at game end each stack in turn goes to its winner. The layer
 * covers the screen, in the coordinates of the common layer, and ignores touches.
 */
public class StackCoin extends Group {
    private static final float COIN_SIZE = 9f;
    /** Height one coin adds to a stack. */
    private static final float COIN_STEP = 2f;
    private static final int MAX_COINS = 6;
    private static final int PER_ROW = 5;
    private static final float STACK_SPACE = 28f;
    private static final float FIRST_ROW_Y = 92f;
    private static final float ROW_SPACE = 30f;

    private Array<Group> stackList;
    /** Index of the next stack that End sends to a winner. */
    private int endIndex;

    public StackCoin() {
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        stackList = new Array<Group>();
    }

    /**
     * Adds a stack for a heap of money: one coin per table minimum in it, at least one and at most
     * six, of the coin of the heap's size, with the amount in short form under it.
     */
    public void show(long money, long minMoney) {
        int index = stackList.size;
        Group stack = new Group();
        stack.setTransform(false);
        stack.setTouchable(Touchable.disabled);
        stack.setSize(STACK_SPACE, COIN_SIZE + COIN_STEP * (MAX_COINS - 1));

        long count = minMoney > 0 ? money / minMoney : 1;
        if (count < 1) {
            count = 1;
        }
        if (count > MAX_COINS) {
            count = MAX_COINS;
        }
        TextureRegionDrawable coinTR = coinOf(money);
        for (int i = 0; i < count; i++) {
            Image coin = new Image(coinTR);
            coin.setSize(COIN_SIZE, COIN_SIZE);
            coin.setPosition((STACK_SPACE - COIN_SIZE) / 2f, i * COIN_STEP);
            stack.addActor(coin);
        }
        Label moneyLb = new Label(Util.formShortMoney(money, false), AssetHelper.getInstance().commonAss.smallLS);
        moneyLb.setColor(Color.YELLOW);
        moneyLb.setSize(moneyLb.getPrefWidth(), moneyLb.getPrefHeight());
        moneyLb.setPosition(STACK_SPACE / 2f, 0, Align.top);
        stack.addActor(moneyLb);

        int column = index % PER_ROW;
        int row = index / PER_ROW;
        // columns 0, 1, 2, 3, 4 sit at 0, +1, -1, +2, -2 stack widths from the middle
        int offset = (column + 1) / 2 * (column % 2 == 1 ? 1 : -1);
        float x = ResolutionHelper.getVirtualWidth() / 2f + offset * STACK_SPACE;
        stack.setPosition(x, FIRST_ROW_Y + row * ROW_SPACE, Align.bottom);
        stackList.add(stack);
        addActor(stack);

        stack.getColor().a = 0;
        stack.addAction(Actions.fadeIn(0.3f));
    }

    /**
     * A coin flies from (x, y) into the newest stack (or the middle of the table when there is
     * none) and disappears there.
     */
    public void CoinFly(float x, float y) {
        float toX;
        float toY;
        if (stackList.size > 0) {
            Group stack = stackList.peek();
            toX = stack.getX() + STACK_SPACE / 2f;
            toY = stack.getY();
        } else {
            toX = ResolutionHelper.getVirtualWidth() / 2f;
            toY = FIRST_ROW_Y;
        }
        Image coin = new Image(AssetHelper.getInstance().cardAss.xu1TR);
        coin.setSize(COIN_SIZE, COIN_SIZE);
        coin.setPosition(x, y);
        addActor(coin);
        coin.addAction(Actions.sequence(
                Actions.moveTo(toX - COIN_SIZE / 2f, toY, 0.5f, Interpolation.pow2Out),
                Actions.removeActor()));
    }

    /**
     * Sends the next stack not yet sent, in the order they were shown, to the seat whose
     * position is (x, y): after 0.5 s it glides to the seat's centre (17, 26 from the position)
     * in 0.5 s and fades out. Nothing happens when every stack has gone.
     */
    public void End(float x, float y) {
        if (endIndex >= stackList.size) {
            return;
        }
        Group stack = stackList.get(endIndex);
        endIndex++;
        stack.clearActions();
        stack.getColor().a = 1;
        stack.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveTo(x + 17 - stack.getWidth() / 2f, y + 26, 0.5f, Interpolation.pow2In),
                Actions.fadeOut(0.3f),
                Actions.removeActor()));
    }

    /**
     * Removes every stack and flying coin.
     */
    public void clean() {
        clearChildren();
        stackList.clear();
        endIndex = 0;
    }

    private TextureRegionDrawable coinOf(long money) {
        if (money < 1000) {
            return AssetHelper.getInstance().cardAss.xu1TR;
        } else if (money < 1000000) {
            return AssetHelper.getInstance().cardAss.xu2TR;
        } else if (money < 1000000000) {
            return AssetHelper.getInstance().cardAss.xu3TR;
        }
        return AssetHelper.getInstance().cardAss.xu4TR;
    }
}
