/*
 * Drives XitoScreen.tatbatnut directly with chosen money and minimum call values and records which
 * bet controls each call leaves visible: the Xem and Theo buttons and the raise bar.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BetButtonsTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /** Whether the turn offers Xem, Theo and the raise bar. */
    private static List<Object> offered(XitoScreen screen) {
        // The triple is compared against fixed lists in this order: Xem shown, Theo shown, raise
        // bar visible.
        return Arrays.asList(Xito.shownButton("Xem") != null, Xito.shownButton("Theo") != null, screen.thanhto.isVisible());
    }

    @Test
    public void aTurnOffersCheckOrCallAndARaiseOfAtLeastTheStakeThatSelfsMoneyCovers() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        // All changes and reads happen in one onRender block, so each snapshot reflects only the
        // tatbatnut call just before it.
        List<List<Object>> offers = h.onRender(() -> {
            game.selfPlayerData.money = 5000;
            // With nothing to call, Xem is expected and the raise bar offers the stake of 1,000.
            screen.minmoney = 0;
            screen.tatbatnut(1);
            List<Object> check = offered(screen);
            boolean raiseByStake = Tables.actors(screen.thanhto, new ArrayList<>()).stream()
                    .anyMatch(a -> a instanceof Label && ((Label) a).getText().toString().equals("Tố thêm 1,000"));
            screen.minmoney = 1000;
            screen.tatbatnut(1);
            List<Object> call = offered(screen);
            // 1,500 covers the 1,000 to call but not a further 1,000 raise, so the bar is expected
            // hidden.
            game.selfPlayerData.money = 1500;
            screen.tatbatnut(1);
            List<Object> noRaise = offered(screen);
            // An argument of 0 is expected to hide every control.
            screen.tatbatnut(0);
            return Arrays.asList(check, Arrays.asList(raiseByStake), call, noRaise, offered(screen));
        });
        assertEquals(Arrays.asList(true, false, true), offers.get(0));
        assertEquals(Arrays.asList(true), offers.get(1));
        assertEquals(Arrays.asList(false, true, true), offers.get(2));
        assertEquals(Arrays.asList(false, true, false), offers.get(3));
        assertEquals(Arrays.asList(false, false, false), offers.get(4));
    }
}
