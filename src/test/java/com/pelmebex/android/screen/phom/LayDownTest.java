/*
 * Stacks the deck, joins a Phom table and plays three rounds of drawing and discarding. Self then
 * takes the master's last discard, lays down a phom, sends a card onto the master's phom and
 * discards to win. Taking the last card moves 400 from the master to self.
 */
package com.pelmebex.android.screen.phom;

import static com.pelmebex.android.screen.phom.Phom.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

public class LayDownTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void selfTakesTheLastDiscardLaysThePhomDownAndSendsACardOntoTheMastersPhom() {
        // The master holds 2-3-4 of suit 3 and draws the eight of suit 2 last; self holds two eights
        // and the five of suit 3. The pile: 3 to 7 of suit 0, then that eight.
        Phom.stack(card(2, 3), card(3, 3), card(4, 3), card(2, 0), card(6, 1), card(9, 2), card(11, 0), card(13, 1),
                card(3, 2), card(12, 3),
                card(5, 3), card(8, 0), card(8, 1), card(1, 0), card(4, 1), card(7, 2), card(10, 0), card(12, 1),
                card(13, 2),
                card(3, 0), card(4, 0), card(5, 0), card(6, 0), card(7, 0), card(8, 2));
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        String master = h.onRender(() -> game.playerList.first().name);
        for (int round = 1; round <= 3; round++) {
            // Each call plays one round of drawing and discarding for self.
            Phom.drawAndDiscard(h, game);
        }
        Phom.waitToDraw(h, game);
        Player masterData = h.onRender(() -> game.playerList.first());
        // At this point the master has a single phom: 2-3-4 of suit 3.
        assertEquals(1, h.onRender(() -> game.extra(masterData).phomList.size()).intValue());

        h.waitUntil("the take", screen.anBtn::isVisible);
        h.tap(screen.anBtn);
        h.waitUntil("the last card taken", screen.anCayChotSprite::isVisible);
        // The master's balance starts at 5000 here, unlike player1's 100000, and each side moves
        // by 400.
        assertEquals(100000 + 400, Phom.money(h, "player1"));
        assertEquals(5000 - 400, Phom.money(h, master));

        h.waitUntil("the lay-down", screen.haBtn::isVisible);
        h.tap(screen.haBtn);
        h.waitUntil("the phom laid", () -> game.getSelfExtra().isHaPhom && screen.guiBtn.isVisible());
        // The phom laid down is three cards, the two eights held and the one taken.
        assertEquals(3, h.onRender(() -> game.getSelfExtra().phomList.get(0).getCardList().size()).intValue());

        // The five of suit 3 extends the master's 2-3-4 of suit 3 to four cards.
        Phom.play(h, game, card(5, 3), screen.guiBtn);
        h.waitUntil("the card sent", () -> game.extra(masterData).phomList.get(0).getCardList().size() == 4);
        assertTrue(!Phom.hand(h, game).contains(card(5, 3)));
        // Discarding the king of suit 2 ends the match with self as the winner, as the wait below
        // expects.
        Phom.play(h, game, card(13, 2), screen.danhBtn);
        h.waitUntil("the end", () -> game.winPlayerId == game.selfPlayerData.id);
    }
}
