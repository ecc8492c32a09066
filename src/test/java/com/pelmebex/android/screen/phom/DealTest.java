/*
 * Joins a Phom table and checks that the nine dealt cards are in the order sortCards gives and
 * that all are shown. It checks that the deck sprite and a "33" label show and that the first
 * player in the list holds the turn. After the master's turn, one card lies turned for the master
 * and the draw button appears for self.
 */
package com.pelmebex.android.screen.phom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DealTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theHandShowsSortedTheDeckInTheMiddleAndTheMasterBeginsThenSelfDraws() {
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        List<Integer> hand = Phom.hand(h, game);
        assertEquals(9, hand.size());
        List<PhomCard> sorted = new ArrayList<>();
        for (int card : hand) {
            sorted.add(new PhomCard(card));
        }
        // sortCards orders the copy, so matching it index by index shows that the hand was already
        // sorted.
        PhomController.sortCards(sorted);
        for (int i = 0; i < hand.size(); i++) {
            assertEquals(sorted.get(i).serverValue, (int) hand.get(i));
            assertTrue(Phom.sprite(h, game, hand.get(i)).isVisible());
        }
        assertTrue(h.onRender(screen.deckSprite::isVisible));
        assertNotNull(h.findLabel("33"));
        long master = h.onRender(() -> game.playerList.first().id);
        // The first entry of playerList is taken as the master, whose turn opens the match.
        assertEquals(master, h.onRender(() -> game.currentPlayerId).longValue());

        Phom.waitToDraw(h, game);
        assertEquals(1, h.onRender(() -> game.extra(game.playerList.first()).turnedCardList.size()).intValue());
        h.waitUntil("the draw button", screen.bocBtn::isVisible);
    }
}
