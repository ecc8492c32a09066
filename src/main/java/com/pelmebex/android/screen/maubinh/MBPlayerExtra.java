/*
 * Holds one player's per-round state and the scene2d actors that draw that player's 13 cards,
 * result labels and status images around their seat. initSprite builds the card sprites, labels
 * and images, then calls updatePosition. updatePosition derives every card position from the seat
 * location and player position, stores those positions in sortDoneCardPositionList, and places
 * standImg; most later show methods anchor to those stored positions, standImg's bounds or
 * yCardDuel. reset clears the round data that initData allocates, while hideAllSprite returns the
 * actors to a hidden, untinted state. initData must run before reset, and initSprite before any
 * show, hide or updatePosition call, because those dereference the fields they create.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Util;

public class MBPlayerExtra implements IExtraData {

    /**
     * Only reset writes this; it is set back to 0 each round.
     */
    public int caseType;
    public Image sapHamStatusImg;
    public int sapHamCount;
    public int chiTotalCount;
    /**
     * Cleared by reset; showSpecialCase draws from the list passed to it, not from this one.
     */
    public Array<Card> cardDataList; // card in hand
    public StateSprite stateSprite;
    /**
     * initSprite fills this with exactly 13 sprites, and index i here pairs with index i in
     * sortDoneCardPositionList.
     */
    public Array<CardSprite> cardSpriteList; // no - care for order, will be change when sort
    /**
     * Allocated in initData and emptied in reset.
     */
    public ObjectMap<Long, Long> resultChi;
    public Label resultMoneyChiLb;
    public ResultChiLabel resultChiSoloLb, resultChiTotalLb;

    public Image standImg;
    public Image specialCaseImg;

    private Player ps;
    /**
     * One position per card index, written by updatePosition. showSpecialCase and showSapHam read
     * these instead of the sprites' current positions, so a sprite that was moved or animated
     * elsewhere still returns to its laid-out spot.
     */
    public Array<Vector2> sortDoneCardPositionList;
    public Image chiTypeImg;
    public boolean isBinhLung;
    /**
     * Set by updatePosition from standImg's centre for each seat; showChiTypeImg places chiTypeImg
     * just below this y.
     */
    public float yCardDuel;

    public Image stateSortImg;

    /**
     * reset sets this to -2 rather than 0, unlike the counters around it.
     */
    public int chiType;
    public boolean isSortDone;
    public ObjectMap<Long, MBPlayerExtra> sapResultMap;

    public int sapType;
    public Image peaceImg;
    public int chiSapHamCount, chiSapLangCount;
    public Vector2 resultMoneyPosition;
    public ResultChiLabel chiTotalLb;
    /**
     * Applied once to chiTotalLb in initSprite.
     */
    private float chiTotalLbScale = .6f;
    /**
     * The y of card 5, captured once after the first layout in initSprite; later updatePosition
     * calls do not refresh it.
     */
    public float yDualOrigin;

    /**
     * Multiplies the 40x52 base card size for other players: 0.6 gives 24x31.2, the same size
     * hideAllSprite restores.
     */
    public static final float CARD_SMALL_SCALE = .6f;
    /**
     * Scale for the local player's own cards: 0.7 gives 28x36.4.
     */
    public static final float SELF_CARD_SMALL_SCALE = 0.7f;

    @Override
    public void initData() {

        cardDataList = new Array<Card>();
        resultChi = new ObjectMap<Long, Long>();

        sapResultMap = new ObjectMap<>();
    }

    @Override
    public void reset() {
        cardDataList.clear();
        resultChi.clear();
        sapResultMap.clear();

        isBinhLung = false;
        isSortDone = false;

        chiType = -2;
        caseType = 0;

        sapHamCount = 0;
        chiTotalCount = 0;

        sapType = 0;
        chiSapHamCount = 0;
        chiSapLangCount = 0;
    }

    @Override
    public void initSprite(Player player) {
        ps = player;
        cardSpriteList = new Array<CardSprite>();
        sortDoneCardPositionList = new Array<>();
        // Each of the 13 sprites gets the same back texture and a matching zero position slot.
        for (int i = 0; i < 13; i++) {
            CardSprite cs = new CardSprite();
            cs.setBackCardTR(AssetHelper.getInstance().cardAss.card[52]);
            cardSpriteList.add(cs);
            sortDoneCardPositionList.add(new Vector2());
        }

        stateSprite = new StateSprite();

        stateSortImg = new Image();
        stateSortImg.setVisible(false);

        resultChiSoloLb = new ResultChiLabel();

        resultChiTotalLb = new ResultChiLabel();
        resultChiTotalLb.setSizeScale(.8f);
        resultChiTotalLb.hide();

        resultChiSoloLb.setSizeScale(.7f);

        chiTotalLb = new ResultChiLabel();
        chiTotalLb.setSizeScale(chiTotalLbScale);

        chiTotalLb.setOrigin(Align.center);

        resultMoneyChiLb = new Label("1000", AssetHelper.getInstance().cardAss.winLabelStyle);
        resultMoneyChiLb.setVisible(false);
        resultMoneyPosition = new Vector2();

        chiTypeImg = new Image();
        chiTypeImg.setVisible(false);

        specialCaseImg = new Image();

        sapHamStatusImg = new Image();
        sapHamStatusImg.setVisible(false);

        peaceImg = new Image(AssetHelper.getInstance().cardAss.hoaTR);
        peaceImg.setSize(33, 14);
        peaceImg.setVisible(false);

        // Only the TOP seat gets a horizontal chiTotalLb; the bottom and side seats all pass
        // false.
        switch (ps.location) {
            case BOTTOM:
                chiTotalLb.setHorizonal(false);
                break;
            case RIGHT:
            case LEFT:
                chiTotalLb.setHorizonal(false);
                break;
            case TOP:
                chiTotalLb.setHorizonal(true);
                break;
            default:
                break;
        }

        // The stand image is wide for the top and bottom seats and tall for the side seats.
        switch (ps.location) {
            case BOTTOM:
                standImg = new Image(AssetHelper.getInstance().cardAss.standBottomTR);
                standImg.setSize(140, 90);
                break;
            case RIGHT:
                standImg = new Image(AssetHelper.getInstance().cardAss.standRightTR);
                standImg.setSize(80, 130);
                break;
            case TOP:
                standImg = new Image(AssetHelper.getInstance().cardAss.standTopTR);
                standImg.setSize(135, 80);
                break;
            case LEFT:
                standImg = new Image(AssetHelper.getInstance().cardAss.standLeftTR);
                standImg.setSize(80, 130);
                break;
            default:
                break;
        }

        // Must come after standImg is created, since updatePosition positions standImg and then
        // reads its bounds.
        updatePosition();

        // Read after updatePosition so it holds card 5's laid-out y.
        yDualOrigin = cardSpriteList.get(5).getY();
    }

    @Override
    public void update(IExtraData extras) {

    }

    @Override
    public IExtraData copy() {
        return null;
    }

    @Override
    public void updatePosition() {
        float xp = ps.position.x;
        float yp = ps.position.y;
        float xc = 0, yc = 0;
        int i;
        CardSprite cs;

        float cardScale;
        if (ps.id == Tracker.getInstance().self.id) {
            cardScale = SELF_CARD_SMALL_SCALE;
        } else {
            cardScale = CARD_SMALL_SCALE;
        }

        // The vertical and horizontal step pairs compute identical values.
        float stepYVer = (52 * cardScale) / 3 + 8;
        float stepYHor = (52 * cardScale) / 3 + 8;

        float stepXVer = (40 * cardScale) / 3 + 4;
        float stepXHor = (40 * cardScale) / 3 + 4;

        // Sizes are set before the seat loops because the RIGHT, TOP and LEFT branches read
        // getWidth and getHeight.
        for (i = 0; i < 13; i++) {
            cs = cardSpriteList.get(i);
            cs.setSize(40 * cardScale, 52 * cardScale);
        }

        switch (ps.location) {
            case BOTTOM:
                // Rows restart at indices 0, 5 and 10 at x = xp+39, each row one stepY above the
                // previous, with x advancing by stepX.
                for (i = 0; i < 13; i++) {
                    cs = cardSpriteList.get(i);
                    if (i == 0) {
                        yc = yp + 3;
                        xc = 35 + xp + 4;
                    }
                    if (i == 5) {
                        xc = 35 + xp + 4;
                        yc = yp + stepYHor + 3;
                    }
                    if (i == 10) {
                        xc = 35 + xp + 4;
                        yc = yp + (stepYHor * 2) + 3;
                    }
                    cs.setPosition(xc, yc);
                    sortDoneCardPositionList.get(i).set(xc, yc);
                    xc += stepXHor;

                }

                standImg.setPosition(ResolutionHelper.getVirtualWidth() / 2, standImg.getHeight() / 2, Align.center);
                break;
            case RIGHT:
                // Iterates from 12 down so each row starts at its right end, the first card hit
                // being 12, 9 or 4. That card sits at virtual width minus card width minus 3, and
                // x decreases, so indices still read in ascending order left to right. For other
                // players on a width W, cards 12, 11 and 10 land at W-27, W-39 and W-51.
                for (i = 12; i > -1; i--) {
                    cs = cardSpriteList.get(i);
                    if (i == 4) {
                        yc = 52 + yp + 2;
                        xc = ResolutionHelper.getVirtualWidth() - cs.getWidth() - 3;
                    }
                    if (i == 9) {
                        xc = ResolutionHelper.getVirtualWidth() - cs.getWidth() - 3;
                        yc = 52 + yp + stepYVer + 2;
                    }
                    if (i == 12) {
                        xc = ResolutionHelper.getVirtualWidth() - cs.getWidth() - 3;
                        yc = 52 + yp + (stepYVer * 2) + 2;
                    }
                    cs.setPosition(xc, yc);
                    sortDoneCardPositionList.get(i).set(xc, yc);
                    xc -= stepXVer;
                }

                // A negative x for the player moves the stand image to x -200, past the left edge;
                // otherwise it is flush with the right edge.
                if (xp < 0) {
                    standImg.setPosition(-200, 120, Align.center);
                } else {
                    standImg.setPosition(ResolutionHelper.getVirtualWidth() - standImg.getWidth() / 2, 120, Align.center);
                }
                break;
            case TOP:
                // Same right-to-left walk as RIGHT, but each row ends 6 units plus a card width
                // left of xp. Rows hang downward from yp+52: the 10-12 row is at the top, with the
                // 5-9 and 0-4 rows one and two steps lower.
                for (i = 12; i > -1; i--) {
                    cs = cardSpriteList.get(i);
                    if (i == 4) {
                        yc = 52 + yp - cs.getHeight() - (2 * stepYHor) - 3;
                        xc = (xp) - cs.getWidth() - 4 - 2;
                    }
                    if (i == 9) {
                        xc = (xp) - cs.getWidth() - 4 - 2;
                        yc = 52 + yp - cs.getHeight() - stepYHor - 3;
                    }
                    if (i == 12) {
                        xc = (xp) - cs.getWidth() - 4 - 2;
                        yc = 52 + yp - cs.getHeight() - 3;
                    }
                    cs.setPosition(xc, yc);
                    sortDoneCardPositionList.get(i).set(xc, yc);
                    xc -= stepXHor;
                }
                standImg.setPosition(ResolutionHelper.getVirtualWidth() / 2 + 6, ResolutionHelper.getVirtualHeight() - standImg.getHeight() / 2, Align.center);
                break;
            case LEFT:
                // Rows start at x = 3 and advance rightward; the 0-4 row is two steps below the
                // 10-12 row, which sits one card height plus 3 below yp.
                for (i = 0; i < 13; i++) {
                    cs = cardSpriteList.get(i);
                    if (i == 0) {
                        yc = yp - cs.getHeight() - (2 * stepYVer) - 3;
                        xc = 3;
                    }
                    if (i == 5) {
                        xc = 3;
                        yc = yp - cs.getHeight() - stepYVer - 3;
                    }
                    if (i == 10) {
                        xc = 3;
                        yc = yp - cs.getHeight() - 3;
                    }
                    cs.setPosition(xc, yc);
                    sortDoneCardPositionList.get(i).set(xc, yc);
                    xc += stepXVer;
                }
                if (xp < 0) {
                    standImg.setPosition(-200, 120, Align.center);
                } else {
                    standImg.setPosition(standImg.getWidth() / 2, 120, Align.center);
                }
                break;
            default:
                break;
        }

        // fixed card height used for the duel row
        float hc = 52 * .8f;
        switch (ps.location) {
            case BOTTOM:
                yCardDuel = 20;
                break;
            case RIGHT:
                yCardDuel = standImg.getY(Align.center) - hc / 2;
                break;
            case TOP:
                yCardDuel = standImg.getY(Align.center) - 10 - hc / 2;
                break;
            case LEFT:
                yCardDuel = standImg.getY(Align.center) - hc / 2;
                break;
            default:
                break;
        }

        // Each seat anchors peaceImg to the same standImg corner that showChiTotal uses for
        // chiTotalLb, which is why showPeaceFlag hides that label.
        switch (ps.location) {
            case BOTTOM:
                peaceImg.setPosition(standImg.getX() + 10, standImg.getTop() - 10, Align.topLeft);
                break;
            case RIGHT:
                peaceImg.setPosition(standImg.getX() + 5, standImg.getY() + 20, Align.bottomLeft);
                break;
            case TOP:
                peaceImg.setPosition(standImg.getRight() - 10, standImg.getY() + 8, Align.bottomRight);
                break;
            case LEFT:
                peaceImg.setPosition(standImg.getRight() - 5, standImg.getTop() - 20, Align.topRight);
                break;
            default:
                break;
        }

        // Places stateSprite at card 5's x, vertically centred on the middle row's card height.
        stateSprite.setPosition(
                cardSpriteList.get(5).getX(),
                cardSpriteList.get(5).getY() + cardSpriteList.first().getHeight() / 2 - stateSprite.getHeight() / 2);
    }

    @Override
    public void hideAllSprite() {
        for (CardSprite cs : cardSpriteList) {
            cs.setVisible(false);
            cs.setCrack(false);
            cs.setHightLight(false);
            cs.setScale(1);
            cs.setSize(24, 31.2f);
        }

        stateSprite.setVisible(false);
        resultChiSoloLb.setVisible(false);
        chiTypeImg.setVisible(false);
        stateSortImg.setVisible(false);
        specialCaseImg.setVisible(false);
        resultMoneyChiLb.setVisible(false);
        sapHamStatusImg.setVisible(false);

        resultChiTotalLb.hide();
        chiTotalLb.hide();

        peaceImg.setVisible(false);
        // Clears any win, loss or special-case tint left by showWinDuel or showMauBinhEffect.
        standImg.setColor(1, 1, 1, 1);
        standImg.clearActions();
        peaceImg.clearActions();
    }

    public void hideMoney(float delay) {
        // Clears pending actions first, so an earlier fade-in or delayed hide cannot run after
        // this call.
        resultChiSoloLb.clearActions();
        // Zero hides at once; any other delay queues a visibility change that only fires while the
        // actor's actions are being run.
        if (delay == 0)
            resultChiSoloLb.setVisible(false);
        else
            resultChiSoloLb.addAction(Actions.delay(delay, Actions.visible(false)));
    }

    public void hideMoneyChi(float delay) {
        // Same cancel-then-hide pattern as hideMoney, applied to the money label.
        resultMoneyChiLb.clearActions();
        if (delay == 0)
            resultMoneyChiLb.setVisible(false);
        else
            resultMoneyChiLb.addAction(Actions.delay(delay, Actions.visible(false)));
    }

    /**
     * Show chi result money of single player
     */
    public void showResultChiSolo(int number, float delay) {
        // Positioning happens after show(number), so the side-seat offsets use the width the label
        // has after show.
        resultChiSoloLb.clearActions();
        resultChiSoloLb.setVisible(true);
        resultChiSoloLb.show(number);
        switch (ps.location) {
            case BOTTOM:
                resultChiSoloLb.setPosition(ResolutionHelper.getVirtualWidth() / 2, 75, Align.center);
                break;
            case RIGHT:
                resultChiSoloLb.setPosition(ResolutionHelper.getVirtualWidth() - resultChiSoloLb.getWidth() / 2 - 20, 150, Align.center);
                break;
            case TOP:
                resultChiSoloLb.setPosition(ResolutionHelper.getVirtualWidth() / 2, 218, Align.center);
                break;
            case LEFT:
                resultChiSoloLb.setPosition(resultChiSoloLb.getWidth() / 2 + 20, 150, Align.center);
                break;
            default:
                break;
        }
        // Starts fully transparent; the parallel action fades to opaque over 0.2s.
        resultChiSoloLb.getColor().a = 0;
        // moveTo captures the final, centred position now. Lowering y by 20 afterwards makes the
        // label rise 20 units with an elastic ease, because the action reads its start position
        // when it first runs.
        resultChiSoloLb.addAction(
                Actions.parallel(
                        Actions.alpha(1f, .2f),
                        Actions.moveTo(resultChiSoloLb.getX(), resultChiSoloLb.getY(), .3f, Interpolation.elasticOut)
                )
        );

        resultChiSoloLb.setY(resultChiSoloLb.getY() - 20);
    }

    public void showChiResultFinal(int number, float delay) {

        // Removes any duel or special-case tint before the final total appears.
        standImg.setColor(1, 1, 1, 1);

        // Hides the per-chi money label so only the total label shows.
        resultMoneyChiLb.setVisible(false);
        resultChiTotalLb.clearActions();
        resultChiTotalLb.setVisible(true);
        resultChiTotalLb.show(number);
        switch (ps.location) {
            case BOTTOM:
                // Bottom, right and top seats align the label to standImg's edges; LEFT uses the
                // player's x plus 35 instead.
                resultChiTotalLb.setPosition(standImg.getX() + resultChiTotalLb.getWidth() / 2, 70, Align.center);
                break;
            case RIGHT:
                resultChiTotalLb.setPosition(standImg.getX() + resultChiTotalLb.getWidth() / 2, 90, Align.center);
                break;
            case TOP:
                resultChiTotalLb.setPosition(standImg.getRight() - resultChiTotalLb.getWidth() / 2, 170, Align.center);
                break;
            case LEFT:
                resultChiTotalLb.setPosition(ps.position.x + 35 + resultChiTotalLb.getWidth() / 2, 150, Align.center);
                break;
            default:
                break;
        }

        resultChiTotalLb.getColor().a = 0;
        // Starts 0.5 below the label's size scale, so with the 0.8 set in initSprite it grows from
        // 0.3 back to 0.8 over 0.4s while fading in over 0.3s.
        resultChiTotalLb.setScale(resultChiTotalLb.getSizeScale() - .5f);
        // With a delay the label stays invisible for that time, because alpha 0 is applied
        // immediately and only the fade and scale wait.
        if (delay == 0)
            resultChiTotalLb.addAction(
                    Actions.parallel(
                            Actions.alpha(1f, .3f),
                            Actions.scaleTo(resultChiTotalLb.getSizeScale(), resultChiTotalLb.getSizeScale(), .4f, Interpolation.swingOut)
                    )

            );
        else
            resultChiTotalLb.addAction(
                    Actions.delay(
                            delay,
                            Actions.parallel(
                                    Actions.alpha(1f, .3f),
                                    Actions.scaleTo(resultChiTotalLb.getSizeScale(), resultChiTotalLb.getSizeScale(), .4f, Interpolation.swingOut)
                            )
                    )
            );
    }

    public void hideChiResultTotal() {
        // Cancels a pending delayed fade-in so the label cannot reappear after being hidden.
        resultChiTotalLb.clearActions();
        resultChiTotalLb.hide();
    }

    /**
     * Result when sap or chi
     */
    public void showMoneyChi(long money, float delay) {
        // Hides the total label so the two result labels never show together.
        resultChiTotalLb.setVisible(false);
        resultMoneyChiLb.clearActions();
        resultMoneyChiLb.setVisible(true);
        // Zero counts as a win for colouring, but the plus sign below is added only for strictly
        // positive amounts. A value of 0 is shown with the win style and no sign.
        resultMoneyChiLb.setStyle(money >= 0 ? AssetHelper.getInstance().cardAss.winLabelStyle : AssetHelper.getInstance().cardAss.loseLabelStyle);
        String moneyStr = Util.formMoney(money, true, money > 0 ? 60 : 70, resultMoneyChiLb.getStyle().font);
        if (money > 0) {
            moneyStr = "+" + moneyStr;
        }
        resultMoneyChiLb.setText(moneyStr);
        // layout and pack resize the label to the new text before the width-based side-seat
        // positions are computed. For RIGHT the right edge then sits 35 units from the screen
        // edge.
        resultMoneyChiLb.layout();
        resultMoneyChiLb.pack();
        switch (ps.location) {
            case BOTTOM:
                resultMoneyChiLb.setPosition(ResolutionHelper.getVirtualWidth() / 2, 105, Align.center);
                break;
            case RIGHT:
                resultMoneyChiLb.setPosition(ResolutionHelper.getVirtualWidth() - resultMoneyChiLb.getWidth() / 2 - 35, 150, Align.center);
                break;
            case TOP:
                resultMoneyChiLb.setPosition(ResolutionHelper.getVirtualWidth() / 2, 170, Align.center);
                break;
            case LEFT:
                resultMoneyChiLb.setPosition(ps.position.x + 35 + resultMoneyChiLb.getWidth() / 2, 150, Align.center);
                break;
            default:
                break;
        }
        // Same rise-and-fade trick as showResultChiSolo: moveTo takes the final position, and y is
        // lowered by 20 at the end, with exp10Out easing. A delay wraps the whole animation while
        // the label stays transparent.
        resultMoneyChiLb.getColor().a = 0;
        if (delay == 0)
            resultMoneyChiLb.addAction(
                    Actions.parallel(
                            Actions.alpha(1f, .2f),
                            Actions.moveTo(resultMoneyChiLb.getX(), resultMoneyChiLb.getY(), .3f, Interpolation.exp10Out)
                    )

            );
        else {
            resultMoneyChiLb.addAction(
                    Actions.delay(
                            delay,
                            Actions.parallel(
                                    Actions.alpha(1f, .2f),
                                    Actions.moveTo(resultMoneyChiLb.getX(), resultMoneyChiLb.getY(), .3f, Interpolation.exp10Out)
                            )

                    )
            );
        }

        resultMoneyChiLb.setY(resultMoneyChiLb.getY() - 20);
    }

    /**
     * Show duel chi type
     */
    public void showChiTypeImg(Chi type) {

        // Maps each chi type to its texture and a fixed size, mostly 10 high. An unlisted type
        // keeps the previous drawable and size but is still made visible.
        chiTypeImg.setVisible(true);
        switch (type) {

            case THUNG_PHA_SANH_CHI_BA:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.thungPhaSanhChi3TR);
                chiTypeImg.setSize(86, 10);
                break;
            case THUNG_PHA_SANH_CHI_HAI:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.thungPhaSanhChi2TR);
                chiTypeImg.setSize(89, 10);
                break;
            case TU_QUY_CHI_HAI:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.tuquyChi2TR);
                chiTypeImg.setSize(50, 10);
                break;
            case CU_LU_CHI_HAI:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.cuLuChi2TR);
                chiTypeImg.setSize(55, 10);
                break;
            case SAM_CHI_BA:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.xamChi3TR);
                chiTypeImg.setSize(48, 10);
                break;

            case FOUR_OF_KIND:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.tu_quyTR);
                chiTypeImg.setSize(37, 10);
                break;
            case FULL_HOUSE:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.cuLuTR);
                chiTypeImg.setSize(33, 10);
                break;
            case FLUSH:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.thungTR);
                chiTypeImg.setSize(32, 10);
                break;
            case STRAIGHT:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.sanhTR);
                chiTypeImg.setSize(28, 10);
                break;
            case THREE_OF_KIND:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.xamTR);
                chiTypeImg.setSize(28, 10);
                break;
            case TWO_OF_PAIR:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.thuTR);
                chiTypeImg.setSize(25, 10);
                break;
            case A_PAIR:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.doiTR);
                chiTypeImg.setSize(20, 10);
                break;
            case HIGH_CARD:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.mau_thauTR);
                chiTypeImg.setSize(50, 12);
                break;
            case ROYAL_FLUSH:
                chiTypeImg.setDrawable(AssetHelper.getInstance().cardAss.thung_pha_sanhTR);
                chiTypeImg.setSize(74, 10);
                break;
            default:
                break;
        }
        // Only y is set, just below yCardDuel; x stays wherever the caller left it.
        chiTypeImg.setY(yCardDuel - chiTypeImg.getHeight() - 2);

        chiTypeImg.clearActions();
        // The origin is set after setSize so the scale pops from 1.3 to 1 around the new centre
        // with a bounce over 0.3s.
        chiTypeImg.setScale(1.3f);
        chiTypeImg.setOrigin(Align.center);
        chiTypeImg.addAction(Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut));
    }

    public void hideChiTypeImg() {
        chiTypeImg.setVisible(false);
    }

    /**
     * Sorting state <br/>
     * Show sorting or done sort state (Binh bai dep hon)
     */
    public void showStateSorting(boolean done) {
        // Clearing actions and restoring full alpha first stops a running pulse, so switching to
        // the done state leaves the image fully opaque.
        stateSortImg.setVisible(true);
        stateSortImg.clearActions();
        stateSortImg.getColor().a = 1;
        if (!done) {
            stateSortImg.setDrawable(AssetHelper.getInstance().cardAss.sortingBinhTR);
            stateSortImg.setSize(56, 20);
            // Pulses endlessly, fading out over 2s and back in over 1.5s, a 3.5s cycle, until
            // clearActions is called.
            stateSortImg.addAction(
                    Actions.forever(
                            Actions.sequence(
                                    Actions.alpha(0, 2f, Interpolation.circleIn),
                                    Actions.alpha(1, 1.5f, Interpolation.circleOut)
                            )
                    )

            );

        } else {
            stateSortImg.setDrawable(AssetHelper.getInstance().cardAss.sortBinhDoneTR);
            stateSortImg.setSize(50, 20);
        }
        // Centred on card 7, the middle card of the 5-9 row.
        stateSortImg.setPosition(cardSpriteList.get(7).getX(Align.center), cardSpriteList.get(7).getY(Align.center), Align.center);
    }

    public void hideStateSorting() {
        stateSortImg.setVisible(false);
    }

    public void showSpecialCase(SpecialCase specialCase, Array<Card> dataList) {
        // A non-empty list must hold at least 13 cards, since indices 0-12 are read. Each card is
        // shown face up at its stored position and seat scale. A null or empty list leaves the
        // cards as they are.
        if (dataList != null && dataList.size > 0) {
            float cardScale = CARD_SMALL_SCALE;
            if (ps.id == Tracker.getInstance().self.id) {
                cardScale = SELF_CARD_SMALL_SCALE;
            }
            for (int i = 0; i < 13; i++) {
                cardSpriteList.get(i).clearActions();
                cardSpriteList.get(i).setData(dataList.get(i));
                cardSpriteList.get(i).show();
                cardSpriteList.get(i).resetDim();
                cardSpriteList.get(i).setVisible(true);
                cardSpriteList.get(i).setSize(40 * cardScale, 52 * cardScale);
                cardSpriteList.get(i).setScale(1);
                cardSpriteList.get(i).setPosition(sortDoneCardPositionList.get(i).x, sortDoneCardPositionList.get(i).y);

                // Five hand types highlight every card and BINH_LUNG cracks them; any other type,
                // or null, shows the cards plainly.
                if (specialCase != null) {
                    switch (specialCase) {
                        case SANH_RONG:
                        case SANH_RONG_DONG_HOA:
                        case BA_SANH:
                        case BA_THUNG:
                        case LUC_PHE_BON:
                            cardSpriteList.get(i).setHightLight(true);
                            break;
                        case BINH_LUNG:
                            cardSpriteList.get(i).setCrack(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if (specialCase != null) {

            // The label's bottom edge sits dy above card 2's bottom: 4 for LUC_PHE_BON, BA_THUNG,
            // BA_SANH and unlisted types, 0 for the rest. An unlisted type keeps the previous
            // drawable.
            float dy = 4;
            switch (specialCase) {
                case SANH_RONG_DONG_HOA:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.sanhRongCuonTR);
                    specialCaseImg.setSize(86, 20);
                    dy = 0;
                    break;
                case SANH_RONG:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.sanhRongTR);
                    specialCaseImg.setSize(75, 25);
                    dy = 0;
                    break;
                case NAM_DOI_MOT_SAM:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.fivecap1xamTR);
                    specialCaseImg.setSize(79.5f, 13.5f);
                    dy = 0;
                    break;
                case LUC_PHE_BON:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.lucPheBonTR);
                    specialCaseImg.setSize(60, 12);
                    break;
                case BA_THUNG:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.baThungTR);
                    specialCaseImg.setSize(65, 12);
                    break;
                case BA_SANH:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.baSanhTR);
                    specialCaseImg.setSize(64, 12);
                    break;
                case BINH_LUNG:
                    specialCaseImg.setDrawable(AssetHelper.getInstance().cardAss.binhLungTR);
                    specialCaseImg.setSize(65, 15);
                    dy = 0;
                    break;
                default:
                    break;
            }
            // Card 2 is the middle of the 0-4 row, so the label centres over that row.
            specialCaseImg.setPosition(cardSpriteList.get(2).getX(Align.center), cardSpriteList.get(2).getY() + specialCaseImg.getHeight() / 2 + dy, Align.center);

            specialCaseImg.setVisible(true);

            // The same five highlighted types also tint the stand image via showMauBinhEffect.
            switch (specialCase) {
                case SANH_RONG:
                case SANH_RONG_DONG_HOA:
                case BA_SANH:
                case BA_THUNG:
                case LUC_PHE_BON:
                    showMauBinhEffect();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Show sap ham
     */
    public void showSapHam(boolean isWinSapHam, boolean isSapHam, float delay) {
        // The two flags choose among four textures: win or loss, each in a sap ham or ca lang
        // variant.
        sapHamStatusImg.setVisible(true);
        if (isWinSapHam) {
            sapHamStatusImg.setDrawable(isSapHam ?
                    AssetHelper.getInstance().cardAss.thangSapHamTR :
                    AssetHelper.getInstance().cardAss.thangCaLangTR);
            if (isSapHam) sapHamStatusImg.setSize(54, 26);
            else
                sapHamStatusImg.setSize(57, 26);
        } else {
            sapHamStatusImg.setDrawable(isSapHam ?
                    AssetHelper.getInstance().cardAss.thuaSapHamTR :
                    AssetHelper.getInstance().cardAss.thuaCaLangTR);
            if (isSapHam) sapHamStatusImg.setSize(53, 24);
            else
                sapHamStatusImg.setSize(60, 24);
        }
        sapHamStatusImg.setOrigin(Align.center);

        int index = 2;
        // Anchored to card 2's stored position rather than the sprite, 12 units right of its left
        // edge, with the image's bottom 2 units below the card's bottom.
        sapHamStatusImg.setPosition(sortDoneCardPositionList.get(index).x + (12), sortDoneCardPositionList.get(index).y + sapHamStatusImg.getHeight() / 2 - 2, Align.center);

        sapHamStatusImg.clearActions();
        // The origin is centred first so the pop from 0.4 to full size with swingOut over 0.4s
        // grows in place.
        sapHamStatusImg.setScale(.4f);
        sapHamStatusImg.addAction(Actions.scaleTo(1, 1, .4f, Interpolation.swingOut));
    }

    public void hideSapHam() {
        sapHamStatusImg.clearActions();
        sapHamStatusImg.setVisible(false);
    }

    public void showChiTotal(int total, float delay, boolean animate) {
        chiTotalLb.show(total);
        switch (ps.location) {
            case BOTTOM:
                // Each seat uses the same standImg corner as peaceImg, with slightly different
                // insets.
                chiTotalLb.setPosition(standImg.getX() + 14, standImg.getTop() - 8, Align.topLeft);
                break;
            case RIGHT:
                chiTotalLb.setPosition(standImg.getX() + 14, standImg.getY() + 18, Align.bottomLeft);
                break;
            case TOP:
                chiTotalLb.setPosition(standImg.getRight() - 3, standImg.getY() + 8, Align.bottomRight);
                break;
            case LEFT:
                chiTotalLb.setPosition(standImg.getRight() - 10, standImg.getTop() - 18, Align.topRight);
                break;
            default:
                break;
        }

        // When animated, the label is hidden and fades in over 0.4s after 0.2s plus delay; a delay
        // of 0.5 starts the fade at 0.7s. Without animation the delay is ignored and the label
        // shows at full opacity.
        if (animate) {
            chiTotalLb.clearActions();
            chiTotalLb.getColor().a = 0;
            chiTotalLb.addAction(
                    Actions.delay(
                            0.2f + delay,
                            Actions.fadeIn(.4f, Interpolation.pow3Out)

                    )
            );

        } else {
            chiTotalLb.clearActions();
            chiTotalLb.getColor().a = 1;
        }
    }

    public void hideChiTotal() {
        chiTotalLb.clearActions();
        chiTotalLb.hide();
    }

    public void showPeaceFlag() {
        // Hides both chi labels, which share the stand image's corner with the peace image, then
        // fades the peace image in over 0.5s.
        chiTotalLb.setVisible(false);
        resultChiTotalLb.setVisible(false);
        peaceImg.setVisible(true);
        peaceImg.clearActions();
        peaceImg.getColor().a = 0;
        peaceImg.addAction(Actions.fadeIn(.5f));
    }

    public void showWinDuel(final boolean isWin, float delay) {
        // Clears actions first so a delayed tint from an earlier call cannot overwrite this one.
        // Win tints green and loss tints orange-red, either at once or after the delay through a
        // Runnable.
        standImg.clearActions();
        if (delay == 0) {
            if (isWin)
                standImg.setColor(20 / 255f, 250 / 255f, 0, 1);
            else
                standImg.setColor(255 / 255f, 80 / 255f, 0, 1);
        } else
            standImg.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (isWin)
                        standImg.setColor(20 / 255f, 250 / 255f, 0, 1);
                    else
                        standImg.setColor(255 / 255f, 80 / 255f, 0, 1);
                }
            })));
    }

    public void resetWinDuel() {
        // White restores the texture's own colours, undoing a duel or special-case tint.
        standImg.setColor(1, 1, 1, 1);
    }

    public void showMauBinhEffect() {
        // Blue is cut to 30/255, giving a yellow tint; hideAllSprite, showChiResultFinal and
        // resetWinDuel reset it to white.
        standImg.setColor(1, 1, 30 / 255f, 1);
    }
}
