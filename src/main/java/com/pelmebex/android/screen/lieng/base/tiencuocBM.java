package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.pelmebex.android.screen.bacay.element.BaCayBetSprite;
import com.pelmebex.android.util.Util;

/**
 * A player's stake next to the seat: Ba Cay's bet sprite (a coin and the amount on a dark strip)
 * that stays hidden until show is called and counts its amount up to the new one. The height is
 * fixed (HEIGHT); the width follows the amount on each show, so show comes before placing the
 * badge by its centre.
 */
public class tiencuocBM extends BaCayBetSprite {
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

    public tiencuocBM() {
        setVisible(false);
    }

    /**
     * Shows the amount in its short form ("1.5K") with the coin of its size, counting the text
     * from the amount shown last.
     */
    public void show(long money) {
        // The size is taken from the final amount, so the badge does not move while counting.
        bet(money);

        clearActions();
        final long from = memory;
        final long to = money;
        memory = money;
        if (from != to) {
            betLb.setText(Util.formShortMoney(from, false));
            addAction(new TemporalAction(COUNT_TIME) {
                @Override
                protected void update(float percent) {
                    betLb.setText(Util.formShortMoney(from + (long) ((to - from) * percent), false));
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
}
