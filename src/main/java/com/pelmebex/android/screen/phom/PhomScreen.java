/*
 * Draws a Phỏm table on scene2d layers from the controller's player data and animates each game
 * event. onCreate builds the card, result and button layers, the deck and the six action buttons.
 * initLayer then adds each seat's fixed sprites. Each event handler reads any start position it
 * needs, redraws the affected seats with renderSeat, and slides the new sprites in with moveFrom.
 * It then calls updateControls, which picks the visible buttons and the discard self may take.
 * Sprite lists in each seat's PhomPlayerExtra, eatCardSprite and shownMarks carry state from one
 * redraw to the next.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextButton;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.RankSprite;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Phỏm table. Each seat shows, around the positions its PhomPlayerExtra works out, its
 * discards (turnedCenterPosition), its taken cards and later its phỏms (phomCenterPosition), a card
 * back while it holds cards, and the tái/móm mark. Self's hand lies face up at the bottom left of
 * the self seat, the buttons of the turn at its bottom right, and the deck with its count in the
 * middle of the table. The seats are drawn again from the players' data after each event.
 */
public class PhomScreen extends BaseGameScreen<PhomController> {
    /** Cards on the table are drawn at this scale; the hand at full size. */
    private static final float TABLE_SCALE = Card.SCALE;
    /**
     * Size of a card on the table; every table layout below centres on positions using these
     * values, not the sprite's own size.
     */
    private static final float TABLE_CARD_WIDTH = Card.WIDTH * TABLE_SCALE;
    private static final float TABLE_CARD_HEIGHT = Card.HEIGHT * TABLE_SCALE;
    /**
     * Horizontal offset between overlapping cards in a discard row or in another player's row of
     * taken cards.
     */
    private static final float ROW_STEP = 14f;
    /**
     * Offset between cards inside one phỏm and between another player's cards shown at the end;
     * PHOM_GAP is the extra space between two phỏms.
     */
    private static final float PHOM_STEP = 10f;
    private static final float PHOM_GAP = 6f;
    /**
     * Largest offset between hand cards; showHand shrinks it when the hand would not fit beside
     * the self seat.
     */
    private static final float HAND_STEP = 22f;
    /**
     * Resting y of hand cards; selectHandCard lifts a chosen card from this origin.
     */
    private static final float HAND_Y = 2f;
    private static final float MARGIN = 4f;
    private static final float BUTTON_WIDTH = 50f;
    private static final float BUTTON_HEIGHT = 24f;
    private static final float BUTTON_GAP = 4f;
    private static final float BUTTON_Y = 6f;
    private static final float TAI_MOM_WIDTH = 50f;
    private static final float TAI_MOM_HEIGHT = 24f;
    /**
     * Indexed by rank minus one; the last entry is also used for whoever finishes last, whatever
     * their rank number.
     */
    private static final String[] RANK_NAMES = {"Nhất", "Nhì", "Ba", "Bét"};

    // Built in onCreate, which runs inside the base constructor: no initializers here.
    /** Cards and the deck, above the seats and below the deck's count. */
    public Group cardLayer;
    /** Ranks, result money, tái/móm marks and the "ăn cây chốt" effect. */
    public Group resultLayer;
    /**
     * Holds the action buttons above the cards and below the chat.
     */
    public Group buttonLayer;
    public DeckSprite deckSprite;
    public AnCayChotSprite anCayChotSprite;
    public TPTextButton bocBtn, anBtn, danhBtn, haBtn, guiBtn, uBtn;
    private Array<TPTextButton> buttonList;
    /**
     * The discard that self may take, marked and clickable; null when there is none, and reset
     * whenever its sprite is cleared.
     */
    private PhomCardSprite eatCardSprite;
    private TextureRegionDrawable taiTR;
    private TextureRegionDrawable momTR;
    /** The mark each seat shows now. */
    private Map<PhomPlayerExtra, TextureRegionDrawable> shownMarks;

    public PhomScreen(IController controller) {
        super(controller);
    }

    @Override
    protected void onCreate() {
        // The base layers (commonLayer, textLayer, chatLayer) must exist before the new groups are
        // placed relative to them.
        super.onCreate();
        cardLayer = new Group();
        cardLayer.setTransform(false);
        // Under the text layer, which carries the deck's count.
        commonLayer.addActorBefore(textLayer, cardLayer);

        resultLayer = new Group();
        resultLayer.setTransform(false);
        // Ranks and money labels sit over the cards, so this layer takes no input and clicks reach
        // the cards below.
        resultLayer.setTouchable(Touchable.disabled);
        commonLayer.addActorAfter(cardLayer, resultLayer);

        buttonLayer = new Group();
        buttonLayer.setTransform(false);
        // Only the buttons take touches; the rest of the layer's area lets them through.
        buttonLayer.setTouchable(Touchable.childrenOnly);
        commonLayer.addActorBefore(chatLayer, buttonLayer);

        deckSprite = new DeckSprite();
        cardLayer.addActor(deckSprite);
        // Centred horizontally on the virtual screen and vertically on the table image.
        deckSprite.setPosition(ResolutionHelper.getVirtualWidth() / 2f - deckSprite.getWidth() / 2f,
                tableImg.getY(Align.center) - deckSprite.getHeight() / 2f);
        deckSprite.addLabelToTextLayer(textLayer);
        // A click on the deck does the same as the Bốc button.
        deckSprite.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                controller.bocBaiPressed();
            }
        });
        // Stays untouchable until updateControls finds that self may draw.
        deckSprite.setTouchable(Touchable.disabled);
        deckSprite.hide();

        anCayChotSprite = new AnCayChotSprite();
        resultLayer.addActor(anCayChotSprite);
        anCayChotSprite.hide();

        // Must exist before createButton, which appends each button here; this order is the
        // right-to-left order of layoutButtons.
        buttonList = new Array<TPTextButton>();
        // The rightmost first: the discard, then the draw and take, then the rest.
        danhBtn = createButton("Đánh", new Runnable() {
            @Override
            public void run() {
                controller.danhBaiPressed();
            }
        });
        bocBtn = createButton("Bốc", new Runnable() {
            @Override
            public void run() {
                controller.bocBaiPressed();
            }
        });
        anBtn = createButton("Ăn", new Runnable() {
            @Override
            public void run() {
                controller.anBaiPressed();
            }
        });
        haBtn = createButton("Hạ", new Runnable() {
            @Override
            public void run() {
                controller.haPhomPressed();
            }
        });
        guiBtn = createButton("Gửi", new Runnable() {
            @Override
            public void run() {
                controller.guiBaiPressed();
            }
        });
        uBtn = createButton("Ù", new Runnable() {
            @Override
            public void run() {
                controller.uPressed();
            }
        });

        // The card atlas must already be loaded by the asset manager; get does not load it.
        TextureAtlas atlas = AssetHelper.getInstance().getAssetManager().get(
                AssetHelper.getInstance().getTexureRootPath() + AssetHelper.CARD_GAME_PACK, TextureAtlas.class);
        taiTR = new TextureRegionDrawable(atlas.findRegion("tai"));
        momTR = new TextureRegionDrawable(atlas.findRegion("mom"));
        // Keyed by seat extra; renderSeat compares against it so that a mark already showing is
        // not shown again.
        shownMarks = new HashMap<PhomPlayerExtra, TextureRegionDrawable>();
    }

    /**
     * Every button starts hidden; updateControls decides which ones are visible.
     */
    private TPTextButton createButton(String text, final Runnable action) {
        TPTextButton btn = new TPTextButton(text, AssetHelper.getInstance().commonAss.sendBtnStyle);
        btn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                action.run();
            }
        });
        btn.setVisible(false);
        buttonLayer.addActor(btn);
        buttonList.add(btn);
        return btn;
    }

    /**
     * Takes the seats' fixed sprites; the controller calls it once the seats have their extras.
     */
    public void initLayer() {
        // Run after the seats' extras exist; hideAllSprite leaves every seat blank until the first
        // render.
        for (Player ps : controller.holderList) {
            PhomPlayerExtra es = seatExtra(ps);
            es.backCard.setTouchable(Touchable.disabled);
            cardLayer.addActor(es.backCard);
            resultLayer.addActor(es.taiMomIndicatorSprite);
            resultLayer.addActor(es.getRankSprite());
            resultLayer.addActor(es.resultMoneyLb);
            es.hideAllSprite();
        }
    }

    @Override
    public void showGameSetting() {
        // The dialog is built once and then filled again with the current table values each time
        // it opens.
        if (gameSettingDialog == null) {
            gameSettingDialog = new PhomSettingDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
            gameSettingDialog.setListener(controller);
        }
        gameSettingDialog.updateMinMoney(Tracker.getInstance().zone.minRoomMoney);
        gameSettingDialog.updateMaxPlayer(Tracker.getInstance().zone.numPlayerList.shrink());
        Map<String, Object> bundle = new HashMap<String, Object>();
        bundle.put("cur_money", Tracker.getInstance().zone.currentTable.minMoney);
        bundle.put("player", Tracker.getInstance().zone.currentTable.maxNumPlayer);
        bundle.put(PhomSettingDialog.TAI_GUI, controller.isTaiGui);
        bundle.put(PhomSettingDialog.AN_TIEN, controller.isAn);
        gameSettingDialog.updateData(bundle);
        gameSettingDialog.show(stage);
        // Only the room master may change settings; with no self player nothing can be changed.
        if (controller.selfPlayerData != null) {
            gameSettingDialog.enableInteraction(controller.selfPlayerData.isMaster);
        } else {
            gameSettingDialog.enableInteraction(false);
        }
    }

    // ----------------------------------------------------------------
    // Whole table
    // ----------------------------------------------------------------

    @Override
    public void renderWhenJoinIn() {
        super.renderWhenJoinIn();
        // Redraws after the base class has shown the players, so the seats' positions are already
        // set.
        renderTable();
    }

    @Override
    public boolean renderingFromScratch() {
        // Returns the base result unchanged; the redraw only adds the table on top.
        boolean selfJoined = super.renderingFromScratch();
        renderTable();
        return selfJoined;
    }

    /** Every seat, the deck, the turn and the controls, as the data stands. */
    public void renderTable() {
        // Seats are drawn first because updateControls looks for the takeable discard among the
        // seats' fresh sprites.
        for (Player ps : controller.holderList) {
            renderSeat(ps);
        }
        showDeck();
        showTurn();
        updateControls();
    }

    /** The table between matches: no deck, effect or controls. */
    public void resetTable() {
        // Leaves the seats' sprites alone; showGameEnd and the next deal redraw them.
        deckSprite.hide();
        deckSprite.setTouchable(Touchable.disabled);
        anCayChotSprite.hide();
        eatCardSprite = null;
        for (TPTextButton btn : buttonList) {
            btn.setVisible(false);
        }
    }

    // ----------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------

    /** The deal: the hand and the other players' backs come from the deck. */
    public void showGetPocker() {
        // Seats are blanked first so that the backs hidden here only reappear through renderTable.
        for (Player ps : controller.holderList) {
            seatExtra(ps).hideAllSprite();
        }
        anCayChotSprite.hide();
        // Lays out every card at its final place; moveFrom reads those places as its targets.
        renderTable();
        float fromX = deckSprite.getX();
        float fromY = deckSprite.getY();
        Player self = selfSeat();
        if (self != null) {
            float delay = 0;
            // Each hand card starts 0.05 s after the previous one, with its own deal sound; with
            // 10 cards the last starts at 0.45 s.
            for (PhomCardSprite cs : seatExtra(self).cardSpriteOnHandList) {
                moveFrom(cs, fromX, fromY, delay, true);
                commonLayer.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().bacaySfx.playDealCardSfx();
                    }
                })));
                delay += 0.05f;
            }
        }
        // Other players' backs all come from the deck at once, with no delay.
        for (Player ps : controller.holderList) {
            CardSprite back = seatExtra(ps).backCard;
            if (back.isVisible()) {
                moveFrom(back, fromX, fromY, 0, true);
            }
        }
    }

    /** A draw: self's new card, or a back for another player, comes from the deck. */
    public void showBocBai(long drawerId, PhomCard card) {
        // A non-null card means self drew and the new card is known; null means another player
        // drew.
        Player ps = controller.getPlayer(drawerId, controller.holderList);
        if (ps != null) {
            PhomPlayerExtra es = seatExtra(ps);
            if (card != null) {
                // The redraw puts the new card in its sorted place in the hand, and the animation
                // starts from the deck toward that place.
                renderSeat(ps);
                PhomCardSprite cs = findSprite(es.cardSpriteOnHandList, card);
                if (cs != null) {
                    moveFrom(cs, deckSprite.getX(), deckSprite.getY(), 0, false);
                }
            } else if (es.backCard.isVisible()) {
                // The other player's back is already visible, so a temporary sprite flies from the
                // deck to it and then removes itself.
                final PhomCardSprite flying = new PhomCardSprite();
                flying.setScale(TABLE_SCALE);
                flying.setTouchable(Touchable.disabled);
                flying.setPosition(deckSprite.getX(), deckSprite.getY());
                cardLayer.addActor(flying);
                flying.addAction(Actions.sequence(
                        Actions.moveTo(es.backCard.getX(), es.backCard.getY(), 0.3f, Interpolation.pow3Out),
                        Actions.removeActor()));
            }
        }
        // Refreshes the deck's count after the draw.
        showDeck();
        updateControls();
    }

    /** A discard: the card moves from the hand, or from the seat, to the discards. */
    public void showTurnCard(long discarderId, PhomCard card) {
        Player ps = controller.getPlayer(discarderId, controller.holderList);
        if (ps != null) {
            PhomPlayerExtra es = seatExtra(ps);
            // The default start is the centre of the discarder's avatar, used for other players,
            // who have no hand sprites.
            Vector2 from = new Vector2(ps.position.x + Player.AVATAR_WIDTH_CARD_STYLE / 2f - TABLE_CARD_WIDTH / 2f,
                    ps.position.y + Player.AVATAR_HEIGHT_CARD_STYLE / 2f - TABLE_CARD_HEIGHT / 2f);
            // Self's start is read from the hand sprite before renderSeat removes it.
            PhomCardSprite handSprite = findSprite(es.cardSpriteOnHandList, card);
            if (handSprite != null) {
                from.set(handSprite.getX(), handSprite.getY());
            }
            renderSeat(ps);
            // The redraw has just put the card last in the discard row; it slides there from the
            // start found above.
            PhomCardSprite cs = findSprite(es.turnedCardSpriteList, card);
            if (cs != null) {
                moveFrom(cs, from.x, from.y, 0, false);
            }
        }
        showTurn();
        updateControls();
    }

    /**
     * A take: the card moves from its owner's discards to the taker; the money each side wins or
     * loses shows at its seat, and the last card of the match ("cây chốt") gets its effect.
     */
    public void showAnBai(long takerId, long sourceId, PhomCard card, boolean isChot, long winMoney, long lostMoney) {
        // The card's place in the source's discards must be read before renderSeat(source)
        // rebuilds that row.
        Player source = controller.getPlayer(sourceId, controller.holderList);
        Player taker = controller.getPlayer(takerId, controller.holderList);
        Vector2 from = null;
        if (source != null) {
            PhomCardSprite cs = card != null ? findSprite(seatExtra(source).turnedCardSpriteList, card) : null;
            if (cs != null) {
                from = new Vector2(cs.getX(), cs.getY());
            }
            renderSeat(source);
            // Zero means no money changed hands, so no label is shown.
            if (lostMoney != 0) {
                seatExtra(source).showResultMoney(lostMoney, 2f);
            }
        }
        if (taker != null) {
            PhomPlayerExtra es = seatExtra(taker);
            renderSeat(taker);
            if (card != null && from != null) {
                // Self's taken card is in the hand; another player's, before laying down, is in
                // the taken row. Only these two lists are searched, so no animation runs if
                // neither holds the card.
                PhomCardSprite cs = findSprite(es.cardSpriteOnHandList, card);
                if (cs == null) {
                    cs = findSprite(es.takenCardSpriteList, card);
                }
                if (cs != null) {
                    moveFrom(cs, from.x, from.y, 0, false);
                }
            }
            if (winMoney != 0) {
                es.showResultMoney(winMoney, 2f);
            }
            // The effect is centred where the taker's phỏms go.
            if (isChot) {
                anCayChotSprite.setPosition(es.phomCenterPosition.x - anCayChotSprite.getWidth() / 2f,
                        es.phomCenterPosition.y - anCayChotSprite.getHeight() / 2f);
                anCayChotSprite.show();
            }
        }
        updateControls();
    }

    public void showHaBai(long playerId) {
        // Laying down changes only this seat, so only it is redrawn before the controls are
        // updated.
        Player ps = controller.getPlayer(playerId, controller.holderList);
        if (ps != null) {
            renderSeat(ps);
        }
        updateControls();
    }

    public void showGuiBai(long senderId, long receiverId) {
        // A sent card leaves the sender's hand and joins the receiver's phỏms, so both seats are
        // redrawn.
        Player sender = controller.getPlayer(senderId, controller.holderList);
        if (sender != null) {
            renderSeat(sender);
        }
        Player receiver = controller.getPlayer(receiverId, controller.holderList);
        if (receiver != null) {
            renderSeat(receiver);
        }
        updateControls();
    }

    /**
     * The result: every player's remaining cards face up, rank and points, and the money won or
     * lost, which stays until the next match is prepared.
     */
    @Override
    public void showGameEnd() {
        // resetTable removes the deck, buttons and eat mark; the seats are rebuilt below in their
        // end state.
        super.showGameEnd();
        resetTable();
        // Counts who played this match, so that rankText can tell who finished last.
        int players = 0;
        for (Player pd : controller.playerList) {
            if (pd.id > 0 && pd.state == Player.State.PLAY) {
                players++;
            }
        }
        for (Player pd : controller.playerList) {
            if (pd.id < 1 || pd.state != Player.State.PLAY) {
                continue;
            }
            Player ps = controller.getPlayer(pd.id, controller.holderList);
            if (ps == null) {
                continue;
            }
            PhomPlayerExtra es = seatExtra(ps);
            PhomPlayerExtra ed = (PhomPlayerExtra) pd.getExtras();
            clearCardSprites(es);
            es.backCard.setVisible(false);
            // Self's hand stays in its usual place but does not answer clicks; other players'
            // cards spread from their backs.
            if (pd == controller.selfPlayerData) {
                showHand(ps, ed, false);
            } else {
                showEndCards(ps, ed);
            }
            showTurnedCards(es, ed);
            if (ed.isHaPhom) {
                showPhoms(es, ed);
            }
            showRank(es, ed, players);
            // Passes 0 as the second argument, where the calls during play pass 2f.
            es.showResultMoney(pd.resultMoney, 0);
            if (ed.isWin) {
                ps.getPlayerSprite().showSpecial(true);
            }
            // The win or lose sound plays only for the local player's own result.
            if (pd.id == Tracker.getInstance().self.id) {
                if (ed.isWin) {
                    SoundManager.getInstance().bacaySfx.playWinSfx();
                } else {
                    SoundManager.getInstance().bacaySfx.playLoseSfx();
                }
            }
        }
    }

    private void showRank(PhomPlayerExtra es, PhomPlayerExtra ed, int players) {
        // Winners and losers get different images and sizes; the text below them comes from
        // rankText.
        RankSprite rankSprite = es.getRankSprite();
        if (ed.isWin) {
            rankSprite.show(AssetHelper.getInstance().cardAss.winTR, 57, 27, false);
        } else {
            rankSprite.show(AssetHelper.getInstance().cardAss.loseTR, 44, 16, false);
        }
        String text = rankText(ed, players);
        // An empty text, such as for a non-móm loser after a U, shows no description.
        if (text.length() > 0) {
            rankSprite.showDescription(text);
        }
    }

    /**
     * After a U only the winner's U and the móm players are named; otherwise each player's place
     * (the last of the players "Bét") and points.
     */
    private String rankText(PhomPlayerExtra ed, int players) {
        // Example: with 4 players, rank 4 gives "Bét", rank 3 gives "Ba", and with 2 players rank
        // 2 gives "Bét". Rank 0 is clamped to index 0 ("Nhất"), and rank 6 of 8 is clamped to
        // index 3. A point of 12 then gives "Ba 12 điểm"; a point of -1 leaves only the name.
        if (controller.winUType != UData.U_TYPE.KHONG_U.getValue()) {
            if (ed.isWin) {
                return uName(controller.winUType);
            }
            return ed.isMom ? "Móm" : "";
        }
        if (ed.isMom) {
            return "Móm";
        }
        String name;
        if (ed.rank > 1 && ed.rank >= players) {
            name = RANK_NAMES[RANK_NAMES.length - 1];
        } else {
            name = RANK_NAMES[Math.max(0, Math.min(ed.rank, RANK_NAMES.length) - 1)];
        }
        return ed.point > -1 ? name + " " + ed.point + " điểm" : name;
    }

    /**
     * Any U type not listed falls back to a plain "Ù".
     */
    private String uName(int uType) {
        if (uType == UData.U_TYPE.U_KHAN.getValue()) {
            return "Ù khan";
        } else if (uType == UData.U_TYPE.U_GUI.getValue()) {
            return "Ù gửi";
        } else if (uType == UData.U_TYPE.U_DEN.getValue()) {
            return "Ù đền";
        }
        return "Ù";
    }

    // ----------------------------------------------------------------
    // Seats
    // ----------------------------------------------------------------

    /**
     * One seat from its player's data: nothing outside a match or for a player who does not play.
     * Before laying down, another player's taken cards lie where the phỏms will go; self's are in
     * the hand.
     */
    private void renderSeat(Player ps) {
        // Always clears first, so redrawing a seat any number of times never duplicates its
        // sprites.
        PhomPlayerExtra es = seatExtra(ps);
        clearCardSprites(es);
        es.backCard.setVisible(false);
        // Outside a match, or for an empty seat, only the mark needs hiding; the sprites were just
        // cleared.
        if (ps.id < 1 || controller.state != BaseGameController.State.PLAY) {
            es.taiMomIndicatorSprite.hide();
            return;
        }
        // Seat and data are separate Player objects matched by id; the cards come from the data
        // object's extras.
        Player pd = controller.getPlayer(ps.id, controller.playerList);
        if (pd == null || pd.state != Player.State.PLAY) {
            es.taiMomIndicatorSprite.hide();
            return;
        }
        PhomPlayerExtra ed = (PhomPlayerExtra) pd.getExtras();
        boolean isSelf = pd == controller.selfPlayerData;
        if (isSelf) {
            showHand(ps, ed, true);
        } else {
            es.backCard.setVisible(true);
        }
        showTurnedCards(es, ed);
        if (ed.isHaPhom) {
            showPhoms(es, ed);
        } else if (!isSelf) {
            layoutRow(ed.takenCardList, es.phomCenterPosition, ROW_STEP, es.takenCardSpriteList, true);
        }
        // Móm wins over tái when both flags are set.
        if (ed.isMom || ed.isTai) {
            TextureRegionDrawable mark = ed.isMom ? momTR : taiTR;
            // The mark is shown again only when it is hidden or differs from the one showing, so
            // repeated redraws do not restart it.
            if (!es.taiMomIndicatorSprite.isVisible() || shownMarks.get(es) != mark) {
                es.taiMomIndicatorSprite.show(mark, TAI_MOM_WIDTH, TAI_MOM_HEIGHT);
                shownMarks.put(es, mark);
            }
        } else {
            es.taiMomIndicatorSprite.hide();
        }
    }

    /**
     * Self's hand, full size, between the left edge and the self seat; taken cards carry their
     * mark and cards that must stay are dimmed. An interactive hand answers clicks.
     */
    private void showHand(Player ps, PhomPlayerExtra ed, boolean interactive) {
        // Example: if the space is 200 wider than a card and there are 11 cards, step = min(22,
        // 200/10) = 20 and the hand fills the space exactly. With 5 cards, step = min(22, 50) = 22
        // and the hand is centred with 112 left over.
        PhomPlayerExtra es = seatExtra(ps);
        int n = ed.cardOnHandList.size();
        if (n == 0) {
            return;
        }
        float left = MARGIN;
        float right = ps.position.x - MARGIN;
        float step = n > 1 ? Math.min(HAND_STEP, (right - left - Card.WIDTH) / (n - 1)) : 0;
        float total = Card.WIDTH + step * (n - 1);
        float x = left + (right - left - total) / 2f;
        for (PhomCard card : ed.cardOnHandList) {
            PhomCardSprite cs = createCard(card, 1f);
            cs.setX(x);
            cs.setyOrigin(HAND_Y);
            // A card that is both taken and locked shows only the taken mark.
            if (card.isTakenCard) {
                cs.showTakenSignal();
            } else if (card.isLock) {
                cs.dim();
            }
            // Only interactive hand cards get the controller as listener; the end-of-match hand
            // stays untouchable.
            if (interactive) {
                cs.setTouchable(Touchable.enabled);
                cs.setListener(controller);
            }
            es.cardSpriteOnHandList.add(cs);
            x += step;
        }
    }

    private void showTurnedCards(PhomPlayerExtra es, PhomPlayerExtra ed) {
        layoutRow(ed.turnedCardList, es.turnedCenterPosition, ROW_STEP, es.turnedCardSpriteList, false);
    }

    /**
     * Centres the row on center. Example: 3 cards with step 14 span one table card width plus 28,
     * starting half that span left of center.x. With taken set every card is marked; otherwise
     * only cards flagged as taken.
     */
    private void layoutRow(List<PhomCard> cards, Vector2 center, float step, Array<PhomCardSprite> sprites,
            boolean taken) {
        int n = cards.size();
        if (n == 0) {
            return;
        }
        float total = TABLE_CARD_WIDTH + step * (n - 1);
        float x = center.x - total / 2f;
        float y = center.y - TABLE_CARD_HEIGHT / 2f;
        for (PhomCard card : cards) {
            PhomCardSprite cs = createCard(card, TABLE_SCALE);
            cs.setPosition(x, y);
            if (taken || card.isTakenCard) {
                cs.showTakenSignal();
            }
            sprites.add(cs);
            x += step;
        }
    }

    /** The phỏms side by side around phomCenterPosition, each taken card marked. */
    private void showPhoms(PhomPlayerExtra es, PhomPlayerExtra ed) {
        if (ed.phomList.isEmpty()) {
            return;
        }
        // Total width is each phỏm's width plus a gap between neighbours. Example: phỏms of 3 and
        // 4 cards span 6 + (W + 20) + (W + 30), where W is a table card's width.
        float total = PHOM_GAP * (ed.phomList.size() - 1);
        for (PhomObj phom : ed.phomList) {
            total += TABLE_CARD_WIDTH + PHOM_STEP * (phom.getCardList().size() - 1);
        }
        float x = es.phomCenterPosition.x - total / 2f;
        float y = es.phomCenterPosition.y - TABLE_CARD_HEIGHT / 2f;
        for (PhomObj phom : ed.phomList) {
            Array<PhomCardSprite> group = new Array<PhomCardSprite>();
            for (PhomCard card : phom.getCardList()) {
                PhomCardSprite cs = createCard(card, TABLE_SCALE);
                cs.setPosition(x, y);
                if (card.isTakenCard) {
                    cs.showTakenSignal();
                }
                group.add(cs);
                x += PHOM_STEP;
            }
            // After a phỏm's cards x has moved PHOM_STEP per card; this adds the rest of the last
            // card plus the gap. For 3 cards that is 30 + W − 10 + 6, which is the phỏm's width
            // plus the gap.
            x += TABLE_CARD_WIDTH - PHOM_STEP + PHOM_GAP;
            es.phomSpriteList.add(group);
        }
    }

    /** Another player's remaining cards at the end, spread from the card back's place. */
    private void showEndCards(Player ps, PhomPlayerExtra ed) {
        PhomPlayerExtra es = seatExtra(ps);
        int n = ed.cardOnHandList.size();
        if (n == 0) {
            return;
        }
        // Example: 4 cards span a table card width plus 30; on the right seat they start that far
        // minus one card width left of the back, so the last card sits where the back was.
        float total = TABLE_CARD_WIDTH + PHOM_STEP * (n - 1);
        float x = es.backCard.getX();
        // The right seat's back lies left of it, so its cards spread to the left.
        if (ps.location == Player.Location.RIGHT) {
            x = es.backCard.getX() + TABLE_CARD_WIDTH - total;
        }
        float y = es.backCard.getY();
        for (PhomCard card : ed.cardOnHandList) {
            PhomCardSprite cs = createCard(card, TABLE_SCALE);
            cs.setPosition(x, y);
            es.cardSpriteOnHandList.add(cs);
            x += PHOM_STEP;
        }
    }

    /**
     * Every table and hand sprite goes into cardLayer untouchable; later sprites draw over earlier
     * ones, so order of creation decides overlap.
     */
    private PhomCardSprite createCard(PhomCard card, float scale) {
        PhomCardSprite cs = new PhomCardSprite();
        cs.setData(card);
        cs.show();
        cs.setScale(scale);
        cs.setTouchable(Touchable.disabled);
        cardLayer.addActor(cs);
        return cs;
    }

    /** Takes away the seat's card sprites, leaving its back, rank, money and mark. */
    private void clearCardSprites(PhomPlayerExtra es) {
        // phomSpriteList holds one list per phỏm; each is emptied and then the outer list itself
        // is cleared.
        clearSprites(es.cardSpriteOnHandList);
        clearSprites(es.turnedCardSpriteList);
        clearSprites(es.takenCardSpriteList);
        for (Array<PhomCardSprite> group : es.phomSpriteList) {
            clearSprites(group);
        }
        es.phomSpriteList.clear();
    }

    private void clearSprites(Array<PhomCardSprite> sprites) {
        for (PhomCardSprite cs : sprites) {
            // Drops the eat mark with its sprite, so updateControls never works on a removed
            // actor.
            if (cs == eatCardSprite) {
                eatCardSprite = null;
            }
            cs.remove();
            // Clearing the data also keeps findSprite from matching a removed sprite that is still
            // referenced somewhere.
            cs.setData(null);
        }
        sprites.clear();
    }

    private PhomCardSprite findSprite(Array<PhomCardSprite> sprites, PhomCard card) {
        for (PhomCardSprite cs : sprites) {
            // Cards are matched by serverValue, not by object, so a card from an event message
            // finds the sprite built from the player's data; the first match wins.
            if (cs.getData() != null && cs.getData().serverValue == card.serverValue) {
                return cs;
            }
        }
        return null;
    }

    /**
     * The actor's current position is taken as the target, so the caller must lay it out first;
     * clearActions stops any earlier move so it cannot fight this one.
     */
    private void moveFrom(Actor actor, float fromX, float fromY, float delay, boolean fade) {
        float toX = actor.getX();
        float toY = actor.getY();
        actor.clearActions();
        actor.setPosition(fromX, fromY);
        if (fade) {
            // Faded sprites start transparent and reach full opacity in 0.15 s while the 0.25 s
            // move runs.
            actor.getColor().a = 0;
            actor.addAction(Actions.delay(delay, Actions.parallel(Actions.fadeIn(0.15f),
                    Actions.moveTo(toX, toY, 0.25f, Interpolation.pow3Out))));
        } else {
            actor.addAction(Actions.delay(delay, Actions.moveTo(toX, toY, 0.25f, Interpolation.pow3Out)));
        }
    }

    // ----------------------------------------------------------------
    // Deck, turn and controls
    // ----------------------------------------------------------------

    public void showDeck() {
        // The deck shows only while a match runs and cards are left; with 0 left it hides.
        if (controller.state == BaseGameController.State.PLAY && controller.leftCard > 0) {
            // The count was placed on the text layer once, in onCreate; the deck does not move.
            deckSprite.show(controller.leftCard);
        } else {
            deckSprite.hide();
        }
    }

    /** The turn bar runs on the seat whose turn it is. */
    public void showTurn() {
        // Every timer is stopped first, so at most one seat's timer runs.
        for (Player ps : controller.holderList) {
            ps.getPlayerSprite().stopTimer();
        }
        if (controller.state != BaseGameController.State.PLAY) {
            return;
        }
        Player ps = controller.getPlayer(controller.currentPlayerId, controller.holderList);
        if (ps != null) {
            ps.getPlayerSprite().startTimer();
        }
    }

    /**
     * The buttons that self's turn allows, the deck while self may draw, and the mark on the
     * discard that self may take.
     */
    public void updateControls() {
        // A null self extra means self is not playing, and every button stays hidden; the ed
        // fields below are only read after discard, which is already false in that case.
        PhomPlayerExtra ed = controller.getSelfExtra();
        boolean draw = ed != null && controller.turnStep == PhomController.TurnStep.DRAW;
        boolean discard = ed != null && controller.turnStep == PhomController.TurnStep.DISCARD;
        boolean canTake = draw && controller.canTakeTurnedCard();
        boolean canU = discard && controller.canU();

        bocBtn.setVisible(draw && controller.leftCard > 0);
        anBtn.setVisible(canTake);
        // While self must still lay down, Hạ replaces Đánh; if a U is possible, neither shows and
        // the Ù button takes their place.
        haBtn.setVisible(discard && ed.needHaPhom && !ed.isHaPhom && !canU);
        danhBtn.setVisible(discard && (ed.isHaPhom || !ed.needHaPhom));
        guiBtn.setVisible(discard && ed.isHaPhom && controller.canSendAny());
        // Ù khan can be claimed outside self's draw or discard step, except while waiting for the
        // server.
        uBtn.setVisible(ed != null && (canU
                || (controller.canUKhan && controller.turnStep != PhomController.TurnStep.WAIT_SERVER)));

        // The deck answers clicks exactly when the Bốc button shows.
        deckSprite.setTouchable(bocBtn.isVisible() ? Touchable.enabled : Touchable.disabled);
        showEatSignal(canTake);
        layoutButtons();
    }

    private void showEatSignal(boolean show) {
        // The previous mark is removed first, so at most one discard is ever marked and clickable.
        if (eatCardSprite != null) {
            eatCardSprite.hideEatSignal();
            eatCardSprite.removeListener();
            eatCardSprite.setTouchable(Touchable.disabled);
            eatCardSprite = null;
        }
        if (!show) {
            return;
        }
        // The takeable card is the last discard, looked up in the row of the player who discarded
        // it.
        Player ps = controller.getPlayer(controller.lastTurnPlayerId, controller.holderList);
        if (ps == null) {
            return;
        }
        PhomCardSprite cs = findSprite(seatExtra(ps).turnedCardSpriteList, controller.lastTurnedCard);
        if (cs != null) {
            eatCardSprite = cs;
            // Brought to the front so the cards laid over it in the row cannot hide it or catch
            // its clicks.
            cs.toFront();
            cs.showEatSignal();
            cs.setTouchable(Touchable.enabled);
            cs.setListener(controller);
        }
    }

    /**
     * Lets a card listener tell the takeable discard apart from a hand card.
     */
    public boolean isEatCard(PhomCardSprite cs) {
        return cs == eatCardSprite;
    }

    /** The visible buttons, right-aligned in rows between the self seat and the right edge. */
    private void layoutButtons() {
        float right = ResolutionHelper.getVirtualWidth() - MARGIN;
        // The first seat in holderList is used as the self seat; buttons fill the space to its
        // right.
        float left = controller.holderList.first().position.x + Player.AVATAR_WIDTH_CARD_STYLE + MARGIN;
        // Example: 160 of space gives (160 + 4) / 54 = 3 buttons per row; at least one per row is
        // kept however narrow the space.
        int perRow = Math.max(1, (int) ((right - left + BUTTON_GAP) / (BUTTON_WIDTH + BUTTON_GAP)));
        int i = 0;
        for (TPTextButton btn : buttonList) {
            if (!btn.isVisible()) {
                continue;
            }
            int row = i / perRow;
            int col = i % perRow;
            // Visible buttons fill from the right edge leftward in buttonList order, and each new
            // row sits above the last.
            btn.setPosition(right - BUTTON_WIDTH - col * (BUTTON_WIDTH + BUTTON_GAP),
                    BUTTON_Y + row * (BUTTON_HEIGHT + BUTTON_GAP));
            i++;
        }
    }

    /**
     * Keeps one card of the hand chosen: a click chooses it (lifted) or lets it go, and lets any
     * other go.
     */
    public void selectHandCard(PhomCardSprite cs) {
        // The sprite's own click state decides whether it lifts; this only lets the other cards go
        // and sets each card's height from its origin.
        Player ps = selfSeat();
        if (ps == null) {
            return;
        }
        for (PhomCardSprite c : seatExtra(ps).cardSpriteOnHandList) {
            if (c != cs) {
                c.setClick(false);
            }
            c.setY(c.isClick() ? c.getyOrigin() + CardSprite.SELECT_LIFT : c.getyOrigin());
        }
    }

    /** The chosen card of the hand, or null. */
    public PhomCard getSelectedCard() {
        Player ps = selfSeat();
        if (ps == null) {
            return null;
        }
        // selectHandCard keeps at most one card clicked, so the first found is the chosen one.
        for (PhomCardSprite c : seatExtra(ps).cardSpriteOnHandList) {
            if (c.isClick()) {
                return c.getData();
            }
        }
        return null;
    }

    /** Self's seat (the bottom one) while self plays, else null. */
    private Player selfSeat() {
        // Returns null when self has no player data, such as when self is only watching.
        if (controller.selfPlayerData == null) {
            return null;
        }
        return controller.getPlayer(controller.selfPlayerData.id, controller.holderList);
    }

    /**
     * Every seat's extras are a PhomPlayerExtra; the cast fails otherwise.
     */
    private PhomPlayerExtra seatExtra(Player ps) {
        return (PhomPlayerExtra) ps.getExtras();
    }
}
