/*
 * Fulfils the per-player extra-data contract for poker with no state: copy returns null, and the
 * other six methods have empty bodies, so none of these calls changes anything.
 */
package com.pelmebex.android.screen.newPoker;

import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;

public class PokerPlayerExtra implements IExtraData {

    @Override
    public IExtraData copy() {
        return null;
    }

    @Override
    public void update(IExtraData newExtraData) {
    }

    @Override
    public void initSprite(Player player) {
    }

    @Override
    public void updatePosition() {
    }

    @Override
    public void hideAllSprite() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void reset() {
    }
}
