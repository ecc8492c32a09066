package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

/**
 * Game screen for Mau Binh. Each seat's stand lies under its avatar; its thirteen small cards and
 * its result labels lie over the avatars. While the arranging time runs, self arranges the hand
 * on the sort layer: three rows of big cards (chi 3 on top, chi 1 at the bottom), swapped by
 * tapping two cards or by dragging one onto another, with each chi's kind beside them, the sort
 * done button and, when the arrangement makes a special hand, the declare button. The arranging
 * time counts down on the timer beside the layer, also seen by the other players.
 * <p>
 * In the comparison each chi's cards move up to the stand of their seat (the duel row) with the
 * chi's kind under them; the next step puts them back among the seat's cards, face up.
 */
public class MauBinhScreen extends BaseGameScreen<MauBinhController> implements ICardSprite.CardSpriteListener {

    private static final float SORT_CARD_STEP = 34f;
    private static final float SORT_PANEL_GAP = 10f;
    private static final float SORT_PANEL_WIDTH = 80f;
    private static final float DUEL_CARD_SCALE = .8f;
    private static final float DUEL_CARD_STEP = 18f;

    // Assigned in onCreate or initLayer; onCreate runs inside the base constructor, so no
    // initializers here.
    public Group standLayer;
    public Group seatCardLayer;
    public Group seatLabelLayer;
    public Group sortLayer;
    public Array<CardSprite> sortCardSpriteList;
    public DescriptionChiSprite descriptionChiSprite;
    public TextButton sortDoneBtn;
    public TextButton baoBinhBtn;
    public Label binhLungLb;
    public TimerSprite timerSprite;
    public Label waitLb;

    private float sortLeftX;
    private int selectedIndex;
    /** Runs the comparison steps one after another. */
    private Actor stepActor;
    /** Runs the delayed parts of the result. */
    private Actor resultActor;
    /** Per seat, the chi whose cards are on the duel row (0 when none). */
    private ObjectIntMap<Player> duelChiMap;
    /** Per seat, the chi counted so far in this comparison. */
    private ObjectIntMap<Player> chiTotalMap;

    public MauBinhScreen(IController controller) {
        super(controller);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectedIndex = -1;
        duelChiMap = new ObjectIntMap<Player>();
        chiTotalMap = new ObjectIntMap<Player>();

        stepActor = new Actor();
        commonLayer.addActor(stepActor);
        resultActor = new Actor();
        commonLayer.addActor(resultActor);

        waitLb = new Label("B\u00e0n \u0111ang ch\u01a1i, vui l\u00f2ng \u0111\u1ee3i v\u00e1n sau", AssetHelper.getInstance().commonAss.mediumLS);
        waitLb.setColor(Color.YELLOW);
        waitLb.pack();
        waitLb.setPosition(ResolutionHelper.getVirtualWidth() / 2f, tableImg.getY(Align.center), Align.center);
        waitLb.setTouchable(Touchable.disabled);
        waitLb.setVisible(false);
        commonLayer.addActorBefore(functionLayer, waitLb);

        initSortLayer();

        // Drawn over the sort layer, beside its cards; over the table when the layer is closed.
        timerSprite = new TimerSprite();
        commonLayer.addActorAfter(sortLayer, timerSprite);
        timerSprite.setPosition(sortLeftX + sortBlockWidth() + SORT_PANEL_GAP + SORT_PANEL_WIDTH / 2f - timerSprite.getWidth() / 2f, 176);
        timerSprite.setListener(controller);
        timerSprite.setVisible(false);
    }

    // ----------------------------------------------------------------
    // Layers
    // ----------------------------------------------------------------

    /**
     * Puts the seats' parts on the screen; the controller calls it once every seat has its
     * extras. Stands go under the avatars, cards over them and the labels over every card.
     */
    public void initLayer() {
        standLayer = new Group();
        standLayer.setTransform(false);
        standLayer.setTouchable(Touchable.disabled);
        commonLayer.addActorBefore(playerLayer, standLayer);

        seatCardLayer = new Group();
        seatCardLayer.setTransform(false);
        seatCardLayer.setTouchable(Touchable.childrenOnly);
        commonLayer.addActorBefore(emotionLayer, seatCardLayer);

        seatLabelLayer = new Group();
        seatLabelLayer.setTransform(false);
        seatLabelLayer.setTouchable(Touchable.disabled);
        commonLayer.addActorAfter(seatCardLayer, seatLabelLayer);

        for (Player ps : controller.holderList) {
            MBPlayerExtra es = extraOf(ps);
            standLayer.addActor(es.standImg);
            for (CardSprite cs : es.cardSpriteList) {
                seatCardLayer.addActor(cs);
                cs.setListener(this);
            }
        }
        for (Player ps : controller.holderList) {
            MBPlayerExtra es = extraOf(ps);
            seatLabelLayer.addActor(es.stateSprite);
            seatLabelLayer.addActor(es.stateSortImg);
            seatLabelLayer.addActor(es.specialCaseImg);
            seatLabelLayer.addActor(es.chiTypeImg);
            seatLabelLayer.addActor(es.sapHamStatusImg);
            seatLabelLayer.addActor(es.peaceImg);
            seatLabelLayer.addActor(es.chiTotalLb);
            seatLabelLayer.addActor(es.resultChiSoloLb);
            seatLabelLayer.addActor(es.resultChiTotalLb);
            seatLabelLayer.addActor(es.resultMoneyChiLb);
            es.hideAllSprite();
            es.updatePosition();
        }
    }

    private float sortBlockWidth() {
        return Card.WIDTH + 4 * SORT_CARD_STEP;
    }

    private void initSortLayer() {
        sortLayer = new Group();
        sortLayer.setTransform(false);
        sortLayer.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        commonLayer.addActorBefore(functionLayer, sortLayer);

        // The shade takes every touch, so the table under the layer stays untouched.
        Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(sortLayer.getWidth(), sortLayer.getHeight());
        bgImg.setColor(0f, 0f, 0f, .6f);
        sortLayer.addActor(bgImg);

        sortLeftX = (ResolutionHelper.getVirtualWidth() - (sortBlockWidth() + SORT_PANEL_GAP + SORT_PANEL_WIDTH)) / 2f;
        float panelX = sortLeftX + sortBlockWidth() + SORT_PANEL_GAP;

        sortCardSpriteList = new Array<CardSprite>();
        for (int i = 0; i < 13; i++) {
            final CardSprite cs = new CardSprite();
            cs.setSize(Card.WIDTH, Card.HEIGHT);
            Vector2 slot = sortSlot(i);
            cs.setPosition(slot.x, slot.y);
            sortLayer.addActor(cs);
            sortCardSpriteList.add(cs);
            final int index = i;
            cs.addListener(new DragListener() {
                @Override
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    deselectSortCard();
                    cs.toFront();
                }

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    cs.moveBy(x - getTouchDownX(), y - getTouchDownY());
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    dropSortCard(index);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    boolean dragged = isDragging();
                    super.touchUp(event, x, y, pointer, button);
                    if (!dragged) {
                        tapSortCard(index);
                    }
                }
            });
        }

        descriptionChiSprite = new DescriptionChiSprite();
        descriptionChiSprite.setPosition(panelX, 140);
        descriptionChiSprite.clearText();
        sortLayer.addActor(descriptionChiSprite);

        binhLungLb = new Label(SpecialCase.BINH_LUNG.toString(), AssetHelper.getInstance().commonAss.smallLS);
        binhLungLb.setColor(1f, .3f, .3f, 1f);
        binhLungLb.pack();
        binhLungLb.setPosition(panelX + SORT_PANEL_WIDTH / 2f, 130, Align.center);
        binhLungLb.setVisible(false);
        sortLayer.addActor(binhLungLb);

        sortDoneBtn = new TextButton("X\u1ebfp xong", AssetHelper.getInstance().commonAss.btn_DongyStyle);
        sortDoneBtn.setSize(SORT_PANEL_WIDTH, 28);
        sortDoneBtn.setPosition(panelX, 92);
        sortDoneBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                controller.sortDoneBtnPressed();
            }
        });
        sortLayer.addActor(sortDoneBtn);

        baoBinhBtn = new TextButton("B\u00e1o binh", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
        baoBinhBtn.setSize(SORT_PANEL_WIDTH, 28);
        baoBinhBtn.setPosition(panelX, 58);
        baoBinhBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                controller.baoBinhBtnPressed();
            }
        });
        baoBinhBtn.setVisible(false);
        sortLayer.addActor(baoBinhBtn);

        sortLayer.setVisible(false);
    }

    /** Where card index of the hand lies on the sort layer: chi 1 the bottom row, chi 3 on top. */
    private Vector2 sortSlot(int index) {
        float x, y;
        if (index < 5) {
            x = sortLeftX + index * SORT_CARD_STEP;
            y = 12;
        } else if (index < 10) {
            x = sortLeftX + (index - 5) * SORT_CARD_STEP;
            y = 66;
        } else {
            // The three cards of chi 3 are centred over the rows of five.
            x = sortLeftX + SORT_CARD_STEP + (index - 10) * SORT_CARD_STEP;
            y = 120;
        }
        return new Vector2(x, y);
    }

    // ----------------------------------------------------------------
    // Sort layer
    // ----------------------------------------------------------------

    /** Opens self's arranging, when self holds the thirteen cards. */
    public void showSortLayer() {
        if (!controller.isSelfPlaying() || controller.sortCardList.size != 13) {
            return;
        }
        sortLayer.clearActions();
        sortLayer.setVisible(true);
        updateSortLayer();
        // Self's cards are on the layer now, not on the seat.
        Player ps = selfSeat();
        if (ps != null) {
            MBPlayerExtra es = extraOf(ps);
            for (CardSprite cs : es.cardSpriteList) {
                cs.clearActions();
                cs.setVisible(false);
            }
            es.hideStateSorting();
            es.specialCaseImg.setVisible(false);
        }
    }

    public void hideSortLayer() {
        sortLayer.clearActions();
        sortLayer.setVisible(false);
        selectedIndex = -1;
    }

    /**
     * Shows self's hand as it stands: each chi's kind, whether the hand is binh lung and whether
     * it makes a special hand to declare.
     */
    public void updateSortLayer() {
        Array<Card> list = controller.sortCardList;
        selectedIndex = -1;
        if (list.size != 13) {
            return;
        }
        for (int i = 0; i < 13; i++) {
            CardSprite cs = sortCardSpriteList.get(i);
            cs.clearActions();
            cs.setSelected(false);
            Vector2 slot = sortSlot(i);
            cs.setPosition(slot.x, slot.y);
            cs.setData(list.get(i));
            cs.show();
            cs.toFront();
        }
        for (int chi = 1; chi <= 3; chi++) {
            ChiData data = MauBinhRule.checkChi(MauBinhRule.getChiCards(list, chi), chi);
            descriptionChiSprite.showDecription(chi, data.type.toString());
        }
        binhLungLb.setVisible(MauBinhRule.isBinhLung(list));
        CaseData caseData = MauBinhRule.checkSpecialCase(list);
        baoBinhBtn.setVisible(caseData.type != null && !controller.isSelfBaoBinh);
    }

    /** A tap selects a card; a tap on another card swaps the two. */
    private void tapSortCard(int index) {
        if (selectedIndex < 0) {
            selectedIndex = index;
            sortCardSpriteList.get(index).setSelected(true);
        } else if (selectedIndex == index) {
            deselectSortCard();
        } else {
            int first = selectedIndex;
            deselectSortCard();
            controller.swapSortCard(first, index);
        }
    }

    private void deselectSortCard() {
        if (selectedIndex >= 0) {
            sortCardSpriteList.get(selectedIndex).setSelected(false);
        }
        selectedIndex = -1;
    }

    /** A card dropped on another card swaps with it; anywhere else it goes back. */
    private void dropSortCard(int index) {
        CardSprite cs = sortCardSpriteList.get(index);
        float cx = cs.getX(Align.center);
        float cy = cs.getY(Align.center);
        int target = -1;
        for (int i = 0; i < 13; i++) {
            Vector2 slot = sortSlot(i);
            if (i != index && cx >= slot.x && cx <= slot.x + Card.WIDTH && cy >= slot.y && cy <= slot.y + Card.HEIGHT) {
                target = i;
            }
        }
        if (target >= 0) {
            controller.swapSortCard(index, target);
        } else {
            updateSortLayer();
        }
    }

    // ----------------------------------------------------------------
    // Match
    // ----------------------------------------------------------------

    /** The match starts: the table is cleared and the watchers are told to wait. */
    public void showStartMatch() {
        countdownStartSprite.hide();
        clearTable();
        for (Player ps : controller.holderList) {
            ps.getPlayerSprite().showSpecial(false);
        }
        updateWaitLabel();
    }

    /** Empties the seats of the match's cards and labels. */
    public void clearTable() {
        hideSortLayer();
        timerSprite.stop();
        timerSprite.setVisible(false);
        waitLb.setVisible(false);
        resultActor.clearActions();
        duelChiMap.clear();
        chiTotalMap.clear();
        for (Player ps : controller.holderList) {
            MBPlayerExtra es = extraOf(ps);
            es.hideAllSprite();
            es.updatePosition();
        }
    }

    private void updateWaitLabel() {
        waitLb.setVisible(controller.state == BaseGameController.State.PLAY && !controller.isSelfPlaying());
    }

    /**
     * The deal: thirteen backs fly from the table's centre to each playing seat, the arranging
     * time starts, and self's arranging opens once the cards have landed.
     */
    public void showGetPocker() {
        updateWaitLabel();
        float startX = ResolutionHelper.getVirtualWidth() / 2f - 12;
        float startY = tableImg.getY(Align.center) - 15;
        int seat = 0;
        for (Player ps : controller.holderList) {
            Player pd = playingData(ps);
            if (pd == null) {
                continue;
            }
            MBPlayerExtra es = extraOf(ps);
            es.hideAllSprite();
            es.updatePosition();
            if (pd.id != Tracker.getInstance().self.id) {
                es.showStateSorting(false);
            }
            for (int i = 0; i < 13; i++) {
                CardSprite cs = es.cardSpriteList.get(i);
                Vector2 to = es.sortDoneCardPositionList.get(i);
                cs.clearActions();
                cs.setData(null);
                cs.showBackCard();
                cs.setVisible(true);
                cs.setPosition(startX, startY);
                cs.getColor().a = 0;
                cs.addAction(Actions.delay(i * 0.05f + seat * 0.02f, Actions.parallel(
                        Actions.fadeIn(0.1f),
                        Actions.moveTo(to.x, to.y, 0.2f, Interpolation.pow3Out))));
            }
            seat++;
        }
        startTimer(controller.sortTimeout);
        if (controller.isSelfPlaying()) {
            sortLayer.addAction(Actions.delay(13 * 0.05f + 0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (controller.isSortTime && !controller.isSelfSortDone) {
                        showSortLayer();
                    }
                }
            })));
        }
    }

    private void startTimer(int time) {
        timerSprite.stop();
        if (time > 0) {
            timerSprite.setup(time);
            timerSprite.setVisible(true);
            timerSprite.start(time);
        } else {
            timerSprite.setVisible(false);
        }
    }

    /** A player's sorting state on the seat; self's seat shows self's sorted hand. */
    public void showPlayerSortState(Player pd) {
        Player ps = seatOf(pd.id);
        if (ps == null || controller.fightedChiIndex > 0) {
            return;
        }
        if (pd.id == Tracker.getInstance().self.id) {
            if (controller.isSelfSortDone) {
                showSelfHand();
            }
            return;
        }
        MBPlayerExtra ed = (MBPlayerExtra) pd.getExtras();
        extraOf(ps).showStateSorting(ed.isSortDone);
    }

    /** A player declared a special hand: it shows on the seat, over the backs for the others. */
    public void showBaoBinh(Player pd) {
        Player ps = seatOf(pd.id);
        if (ps == null) {
            return;
        }
        if (pd.id == Tracker.getInstance().self.id) {
            showSelfHand();
            return;
        }
        MBPlayerExtra ed = (MBPlayerExtra) pd.getExtras();
        MBPlayerExtra es = extraOf(ps);
        es.showStateSorting(true);
        es.showSpecialCase(SpecialCase.fromValue(ed.caseType), null);
    }

    /** Self's arranged hand face up on self's seat, with its state (sorted or declared). */
    public void showSelfHand() {
        Player ps = selfSeat();
        if (ps == null || controller.sortCardList.size != 13) {
            return;
        }
        MBPlayerExtra es = extraOf(ps);
        SpecialCase specialCase = null;
        if (controller.isSelfBaoBinh && controller.selfPlayerData != null) {
            specialCase = SpecialCase.fromValue(((MBPlayerExtra) controller.selfPlayerData.getExtras()).caseType);
        }
        es.specialCaseImg.setVisible(false);
        es.showSpecialCase(specialCase, controller.sortCardList);
        if (controller.isSelfSortDone) {
            es.showStateSorting(true);
        } else {
            es.hideStateSorting();
        }
    }

    // ----------------------------------------------------------------
    // Comparison
    // ----------------------------------------------------------------

    /** Runs task after delay, unless cancelStep comes first. */
    public void delayStep(float delay, Runnable task) {
        stepActor.addAction(Actions.delay(delay, Actions.run(task)));
    }

    public void cancelStep() {
        stepActor.clearActions();
    }

    /** The arranging is over: the comparison starts. */
    public void startCompare() {
        hideSortLayer();
        timerSprite.stop();
        timerSprite.setVisible(false);
        for (Player ps : controller.holderList) {
            Player pd = playingData(ps);
            if (pd == null) {
                continue;
            }
            MBPlayerExtra es = extraOf(ps);
            es.hideStateSorting();
            if (pd.id == Tracker.getInstance().self.id && controller.sortCardList.size == 13) {
                es.showSpecialCase(null, controller.sortCardList);
            }
        }
    }

    /** A new step: the last chi's cards go back to their seats and its amounts go. */
    public void beginStep() {
        for (Player ps : controller.holderList) {
            MBPlayerExtra es = extraOf(ps);
            returnDuelCards(ps);
            es.hideMoney(0);
            es.hideMoneyChi(0);
        }
    }

    /**
     * One chi of one player (rd, from the response): the chi's cards on the duel row with its
     * kind, or the whole hand for a special hand or binh lung, then the chi and money won.
     */
    public void showSoChi(Player rd, int chi, long money, int chiCount) {
        Player ps = seatOf(rd.id);
        if (ps == null) {
            return;
        }
        MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
        MBPlayerExtra es = extraOf(ps);
        SpecialCase specialCase = SpecialCase.fromValue(re.caseType);
        if (specialCase != null) {
            Array<Card> hand = re.cardDataList;
            if (hand.size != 13) {
                Player pd = controller.getPlayer(rd.id, controller.playerList);
                hand = pd != null && pd.getExtras() != null ? ((MBPlayerExtra) pd.getExtras()).cardDataList : null;
            }
            es.hideChiTypeImg();
            es.showSpecialCase(specialCase, hand != null && hand.size == 13 ? hand : null);
        } else if (re.cardDataList.size > 0) {
            showDuelCards(ps, chi, re.cardDataList);
            Chi type = MauBinhRule.toChi(re.chiType);
            if (type != null) {
                es.showChiTypeImg(type);
                es.chiTypeImg.setX(es.standImg.getX(Align.center) - es.chiTypeImg.getWidth() / 2f);
            } else {
                es.hideChiTypeImg();
            }
        }
        showAmount(ps, chiCount, money);
    }

    /** Sap ham of one player (rd, from the response): its mark, then the chi and money won. */
    public void showSoSapHam(Player rd, int sapType, int chiCount, long money) {
        Player ps = seatOf(rd.id);
        if (ps == null) {
            return;
        }
        MBPlayerExtra es = extraOf(ps);
        if (sapType != 0) {
            es.showSapHam(sapType > 0, Math.abs(sapType) == 1, 0);
        }
        if (chiCount != 0 || money != 0) {
            showAmount(ps, chiCount, money);
        }
    }

    private void showAmount(Player ps, int chiCount, long money) {
        MBPlayerExtra es = extraOf(ps);
        es.showResultChiSolo(chiCount, 0);
        es.showMoneyChi(money, .3f);
        if (money != 0) {
            es.showWinDuel(money > 0, 0);
        } else {
            es.resetWinDuel();
        }
        int total = chiTotalMap.get(ps, 0) + chiCount;
        chiTotalMap.put(ps, total);
        es.showChiTotal(total, 0, true);
    }

    /** The cards of chi move to the seat's duel row, face up, centred on its stand. */
    private void showDuelCards(Player ps, int chi, Array<Card> cards) {
        MBPlayerExtra es = extraOf(ps);
        int start = MauBinhRule.chiStart(chi);
        int count = Math.min(cards.size, MauBinhRule.chiEnd(chi) - start);
        float w = Card.WIDTH * DUEL_CARD_SCALE;
        float h = Card.HEIGHT * DUEL_CARD_SCALE;
        // Five cards fit in the stand's width.
        float step = Math.min(DUEL_CARD_STEP, (es.standImg.getWidth() - w) / 4f);
        float x = es.standImg.getX(Align.center) - (w + (count - 1) * step) / 2f;
        for (int i = 0; i < count; i++) {
            CardSprite cs = es.cardSpriteList.get(start + i);
            cs.clearActions();
            cs.setData(cards.get(i));
            cs.show();
            cs.resetDim();
            cs.setVisible(true);
            cs.setScale(1);
            cs.toFront();
            cs.addAction(Actions.parallel(
                    Actions.moveTo(x + i * step, es.yCardDuel, .3f, Interpolation.pow3Out),
                    Actions.sizeTo(w, h, .3f, Interpolation.pow3Out)));
        }
        duelChiMap.put(ps, chi);
    }

    /** The duel row's cards go back among the seat's cards, face up. */
    private void returnDuelCards(Player ps) {
        int chi = duelChiMap.get(ps, 0);
        if (chi <= 0) {
            return;
        }
        duelChiMap.put(ps, 0);
        MBPlayerExtra es = extraOf(ps);
        float scale = ps.id == Tracker.getInstance().self.id ? MBPlayerExtra.SELF_CARD_SMALL_SCALE : MBPlayerExtra.CARD_SMALL_SCALE;
        for (int i = MauBinhRule.chiStart(chi); i < MauBinhRule.chiEnd(chi); i++) {
            CardSprite cs = es.cardSpriteList.get(i);
            Vector2 to = es.sortDoneCardPositionList.get(i);
            cs.clearActions();
            cs.addAction(Actions.parallel(
                    Actions.moveTo(to.x, to.y, .3f, Interpolation.pow3Out),
                    Actions.sizeTo(Card.WIDTH * scale, Card.HEIGHT * scale, .3f, Interpolation.pow3Out)));
        }
        // Back in index order, so the rows overlap as they were dealt.
        for (CardSprite cs : es.cardSpriteList) {
            cs.toFront();
        }
        es.hideChiTypeImg();
    }

    /**
     * The result: every hand face up, each player's chi in all, then after a moment the money;
     * the winners are marked.
     */
    @Override
    public void showGameEnd() {
        hideSortLayer();
        timerSprite.stop();
        timerSprite.setVisible(false);
        waitLb.setVisible(false);
        for (final Player ps : controller.holderList) {
            if (ps.id < 1) {
                continue;
            }
            Player pd = controller.getPlayer(ps.id, controller.playerList);
            if (pd == null) {
                continue;
            }
            final MBPlayerExtra es = extraOf(ps);
            returnDuelCards(ps);
            es.hideStateSorting();
            es.hideMoney(0);
            es.hideMoneyChi(0);
            es.hideChiTypeImg();
            ps.money = pd.money;
            ps.getPlayerSprite().update();
            if (pd.state != Player.State.PLAY) {
                continue;
            }
            MBPlayerExtra ed = (MBPlayerExtra) pd.getExtras();
            SpecialCase specialCase = SpecialCase.fromValue(ed.caseType);
            if (ed.cardDataList.size >= 13) {
                es.specialCaseImg.setVisible(false);
                es.showSpecialCase(specialCase, ed.cardDataList);
            } else if (specialCase != null) {
                es.showSpecialCase(specialCase, null);
            }
            chiTotalMap.put(ps, ed.chiTotalCount);
            if (ed.chiTotalCount == 0 && pd.resultMoney == 0) {
                es.hideChiResultTotal();
                es.resetWinDuel();
                es.showPeaceFlag();
            } else {
                es.showChiTotal(ed.chiTotalCount, 0, false);
                es.showChiResultFinal(ed.chiTotalCount, 0);
                es.showWinDuel(pd.resultMoney > 0, 0);
            }
            ps.getPlayerSprite().showSpecial(pd.resultMoney > 0);
            final long resultMoney = pd.resultMoney;
            resultActor.addAction(Actions.delay(2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    es.showMoneyChi(resultMoney, 0);
                }
            })));
        }
    }

    // ----------------------------------------------------------------
    // Join, reconnection
    // ----------------------------------------------------------------

    @Override
    public void organizePlayer() {
        super.organizePlayer();
        // The seats' cards follow the player now seated (self's are drawn larger).
        for (Player ps : controller.holderList) {
            if (ps.getExtras() != null) {
                ps.getExtras().updatePosition();
            }
        }
    }

    @Override
    public boolean renderingFromScratch() {
        boolean selfJoined = super.renderingFromScratch();
        showRunningMatch();
        return selfJoined;
    }

    /**
     * A match found running (a join or a reconnection): the known hands face up, the others'
     * backs, the sorting states and the time left while the players arrange, and self's
     * arranging when self still arranges.
     */
    public void showRunningMatch() {
        clearTable();
        if (controller.state != BaseGameController.State.PLAY) {
            return;
        }
        updateWaitLabel();
        boolean isArranging = controller.fightedChiIndex == 0;
        long selfId = Tracker.getInstance().self.id;
        for (Player ps : controller.holderList) {
            Player pd = playingData(ps);
            if (pd == null) {
                continue;
            }
            MBPlayerExtra es = extraOf(ps);
            MBPlayerExtra ed = (MBPlayerExtra) pd.getExtras();
            boolean isSelf = pd.id == selfId;
            Array<Card> hand = isSelf && controller.sortCardList.size == 13 ? controller.sortCardList : ed.cardDataList;
            SpecialCase specialCase = SpecialCase.fromValue(ed.caseType);
            if (hand.size >= 13) {
                es.showSpecialCase(specialCase, hand);
            } else {
                for (int i = 0; i < 13; i++) {
                    CardSprite cs = es.cardSpriteList.get(i);
                    Vector2 to = es.sortDoneCardPositionList.get(i);
                    cs.setData(null);
                    cs.showBackCard();
                    cs.setVisible(true);
                    cs.setPosition(to.x, to.y);
                }
                if (specialCase != null) {
                    es.showSpecialCase(specialCase, null);
                }
            }
            if (isArranging) {
                if (isSelf) {
                    if (controller.isSelfSortDone) {
                        es.showStateSorting(true);
                    }
                } else {
                    es.showStateSorting(ed.isSortDone);
                }
            }
        }
        if (isArranging && controller.isSortTime) {
            startTimer(controller.sortTimeout);
            if (controller.isSelfPlaying() && !controller.isSelfSortDone) {
                showSortLayer();
            }
        }
    }

    @Override
    public void showPlayerLeft(Player ps) {
        super.showPlayerLeft(ps);
        if (controller.state != BaseGameController.State.WAIT && ps.getExtras() != null) {
            extraOf(ps).hideAllSprite();
        }
    }

    // ----------------------------------------------------------------
    // Seat cards
    // ----------------------------------------------------------------

    /** Self's cards on self's seat were tapped: self may arrange again. */
    @Override
    public void cardSpritePressed(ICardSprite cardSprite) {
        Player ps = selfSeat();
        if (ps != null && extraOf(ps).cardSpriteList.contains((CardSprite) cardSprite, true)) {
            controller.reSortPressed();
        }
    }

    // ----------------------------------------------------------------
    // Support
    // ----------------------------------------------------------------

    private MBPlayerExtra extraOf(Player ps) {
        return (MBPlayerExtra) ps.getExtras();
    }

    private Player seatOf(long id) {
        if (id < 1) {
            return null;
        }
        return controller.getPlayer(id, controller.holderList);
    }

    private Player selfSeat() {
        return seatOf(Tracker.getInstance().self.id);
    }

    /** The data of the player seated at ps when that player plays the match, else null. */
    private Player playingData(Player ps) {
        if (ps.id < 1) {
            return null;
        }
        Player pd = controller.getPlayer(ps.id, controller.playerList);
        if (pd == null || pd.state != Player.State.PLAY) {
            return null;
        }
        if (!(pd.getExtras() instanceof MBPlayerExtra)) {
            pd.setExtras(new MBPlayerExtra());
        }
        return pd;
    }
}
