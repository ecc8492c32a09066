package com.pelmebex.android.screen.sam;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.screen.demla.TienLen;
import com.pelmebex.android.screen.tablelist.Tables;

import java.util.ArrayList;
import java.util.List;

/** What the Sam tests share: a seat at a table of three, a stacked deck, the confirm layer's buttons. */
class Sam {
    /** Logs a new account in and sits it down at table #2, after its two stand-ins. */
    static SamController join(GameHarness h, String name) {
        Tables.enter(h, name, 37);
        Tables.tapRow(h, "#2", null);
        return h.waitForController(SamController.class);
    }

    /** Stacks the next deal: ten cards each, in Tien Len order, the seat first getting the lowest (TienLen.stack). */
    static List<List<Integer>> deal(int first) {
        List<List<Integer>> hands = TienLen.stack(first, 10);
        TienLen.deal(hands);
        return hands;
    }

    /** At the deal of the hands, a new user answers the Sam choice with the button of that text; his turn comes. */
    static SamController answer(GameHarness h, List<List<Integer>> hands, String choice) {
        TienLen.deal(hands);
        SamController game = join(h, "player1");
        h.tap(button(h, (SamScreen) game.getScreen(), choice));
        waitForTurn(h, game);
        return game;
    }

    /** The confirm layer's button with the text, once the layer shows. */
    static TextButton button(GameHarness h, SamScreen screen, String text) {
        h.waitUntil("the Sam choice", () -> screen.samConfirmLayer.isVisible() && screen.samConfirmLayer.getStage() != null);
        return (TextButton) Tables.find(h, a -> a instanceof TextButton && a.getParent() == screen.samConfirmLayer
                && ((TextButton) a).getText().toString().equals(text));
    }

    /** The user's turn, the Sam phase over. */
    static void waitForTurn(GameHarness h, SamController game) {
        h.waitUntil("the user's turn", () -> game.isEndBaoSamState && game.currentTurnPlayerId == game.selfPlayerData.id
                && ((SamScreen) game.getScreen()).turnBtn.isVisible());
    }

    /** The server values of the cards (on the render thread). */
    static List<Integer> values(Iterable<CardSprite> sprites) {
        List<Integer> values = new ArrayList<>();
        sprites.forEach(cs -> values.add(cs.getData().serverValue));
        return values;
    }

    /** The ids of the seats whose Sam mark shows. */
    static List<Long> marked(GameHarness h, SamController game) {
        return h.onRender(() -> {
            List<Long> ids = new ArrayList<>();
            for (Player ps : game.holderList) {
                Actor mark = ((SamPlayerExtra) ps.getExtras()).baoSamSprite;
                if (ps.id > 0 && mark.isVisible() && mark.getStage() != null) {
                    ids.add(ps.id);
                }
            }
            return ids;
        });
    }

    /** Whether the rank of the seat of that id shows the image. */
    static boolean rank(GameHarness h, SamController game, long id, Drawable shown) {
        return TienLen.rank(h, h.onRender(() -> game.getPlayer(id, game.holderList)), shown);
    }
}
