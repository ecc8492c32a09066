/*
 * Plays a stacked Phom match to its end. The master's cards never make a phom, so he is marked
 * mom, while the user lays down A-2-3 of suit 0 and wins four stakes. The user's leftover points
 * decide the result text. The test then checks that the next match deals the user ten cards and
 * starts him on the discard.
 */
package com.pelmebex.android.screen.phom;

import static com.pelmebex.android.screen.phom.Phom.card;
import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

public class ResultTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theMasterWithoutAPhomIsMomAndPaysSelfFourStakesThenSelfBeginsTheNextMatch() {
        // The master's cards and draws make no phom; self holds A-2-3 of suit 0.
        Phom.stack(card(5, 1), card(8, 2), card(10, 3), card(12, 0), card(6, 2), card(2, 3), card(4, 2), card(9, 3),
                card(11, 2), card(13, 3),
                card(1, 0), card(2, 0), card(3, 0), card(6, 0), card(8, 0), card(10, 0), card(12, 1), card(13, 2),
                card(9, 1),
                card(11, 1), card(1, 2), card(13, 0), card(1, 3), card(11, 3), card(3, 1), card(5, 2));
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        // The seat is looked up in holderList because the per-seat extras, which hold the mom
        // mark, hang off those players.
        Player masterSeat = h.onRender(() -> game.getPlayer(game.playerList.first().id, game.holderList));
        // In each round the user throws away the card he just drew, so the dealt nine stay
        // unchanged. Turns alternate on the pile, so the user's fourth draw is the last stacked
        // card, the five of suit 2.
        for (int round = 1; round <= 3; round++) {
            Phom.drawAndDiscard(h, game);
        }
        h.waitUntil("the master's mom mark", () -> game.extra(masterSeat).taiMomIndicatorSprite.isVisible());
        Phom.waitToDraw(h, game);
        h.tap(screen.bocBtn);
        // The lay-down button shows only after this turn's draw.
        h.waitUntil("the lay-down", screen.haBtn::isVisible);
        h.tap(screen.haBtn);
        h.waitUntil("the phom laid", () -> game.getSelfExtra().isHaPhom);
        // The five of suit 2 is the card just drawn, so discarding it leaves the dealt hand
        // intact.
        Phom.play(h, game, card(5, 2), screen.danhBtn);

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        // The cards left outside the A-2-3 run are 6, 8 and 10 of suit 0, Q of suit 1, K of suit 2
        // and 9 of suit 1: 6+8+10+12+13+9 = 58 points.
        h.waitForText("Nhất 58 điểm");
        h.waitForText("Móm");
        assertEquals(400, h.onRender(() -> game.selfPlayerData.resultMoney).longValue());
        assertEquals(-400, h.onRender(() -> game.playerList.first().resultMoney).longValue());
        // The user started with 100000 and gains the master's 400.
        assertEquals(100000 + 400, Phom.money(h, "player1"));

        // The next deal starts by itself, and ten cards means the user now holds the opener's
        // share, which is why his turn step is DISCARD rather than DRAW.
        h.waitUntil("the next deal", () -> game.state == BaseGameController.State.PLAY
                && game.getSelfExtra().cardOnHandList.size() == 10);
        assertEquals(PhomController.TurnStep.DISCARD, h.onRender(() -> game.turnStep));
    }
}
