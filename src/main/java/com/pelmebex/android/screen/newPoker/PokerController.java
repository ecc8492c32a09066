/*
 * Sets up the poker game controller: it creates its PokerScreen, selects the ALL_READY start
 * check, and gives each held player a PokerPlayerExtra.
 */
package com.pelmebex.android.screen.newPoker;

import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;

public class PokerController extends BaseGameController<PokerScreen> {

    @Override
    public void onCreate() {
        super.onCreate();
        screen = new PokerScreen(this);
        checkStartGameType = CheckStartGameType.ALL_READY;
    }

    @Override
    protected void onInitExtraSpriteOfPlayer() {
        // Each player in holderList gets its own new extra instance rather than a shared one.
        for (Player ps : holderList) {
            PokerPlayerExtra es = new PokerPlayerExtra();
            ps.setExtras(es);
        }
    }
}
