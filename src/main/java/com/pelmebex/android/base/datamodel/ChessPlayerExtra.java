/*
 * Chess-specific per-player data holding only a win counter, which both initData and reset set to
 * zero. The sprite, position and update hooks do nothing, and copy returns null.
 */
package com.pelmebex.android.base.datamodel;

public class ChessPlayerExtra implements IExtraData {
    public int numWin;

    @Override
    public void hideAllSprite() {
    }

    @Override
    public void updatePosition() {
    }

    @Override
    public void initSprite(Player commonPlayerModel) {
    }

    @Override
    public void initData() {
        numWin = 0;
    }

    @Override
    public void reset() {
        numWin = 0;
    }

    @Override
    public void update(IExtraData orginData) {

    }

    @Override
    public IExtraData copy() {
        return null;
    }
}
