/*
 * Stacks a Phom deal in which the user's first draw puts all ten of his cards into phoms. He then
 * taps U, and the test checks that he is the winner, that his seat shows the mark, that three
 * phoms are laid, that the U text appears, and that the master pays five stakes.
 */
package com.pelmebex.android.screen.phom;

import static com.pelmebex.android.screen.phom.Phom.card;
import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

public class UTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void selfDrawsTheCardThatPutsTheWholeHandInPhomsAndGoesOut() {
        // Self holds A-2-3 of suit 0, three sevens and 9-10-J of suit 1, and draws the four of suit 0.
        Phom.stack(card(5, 1), card(8, 2), card(10, 3), card(12, 0), card(6, 2), card(2, 3), card(4, 2), card(9, 3),
                card(11, 2), card(13, 3),
                card(1, 0), card(2, 0), card(3, 0), card(7, 0), card(7, 1), card(7, 2), card(9, 1), card(10, 1),
                card(11, 1),
                card(4, 0));
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        String master = h.onRender(() -> game.playerList.first().name);
        Phom.waitToDraw(h, game);
        h.tap(screen.bocBtn);
        // The U button appears only after the drawn four extends A-2-3 into a run, leaving no card
        // outside a phom.
        h.waitUntil("the U button", screen.uBtn::isVisible);

        h.tap(screen.uBtn);
        h.waitUntil("the end", () -> game.winPlayerId == game.selfPlayerData.id);
        Player seat = h.onRender(() -> game.getPlayer(game.selfPlayerData.id, game.holderList));
        h.waitUntil("the tai mark", () -> game.extra(seat).taiMomIndicatorSprite.isVisible());
        // The three phoms are the four-card run of suit 0, the three sevens, and 9-10-J of suit 1.
        assertEquals(3, h.onRender(() -> game.extra(game.selfPlayerData).phomList.size()).intValue());
        h.waitForText("Ù");
        // Five stakes of 100 move from the master, who started with 5000, to the user, who started
        // with 100000.
        assertEquals(100000 + 500, Phom.money(h, "player1"));
        assertEquals(5000 - 500, Phom.money(h, master));
    }
}
