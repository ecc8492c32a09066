/*
 * Holds one player's per-game Phom state (card lists, phom groups, flags, rank and point) together
 * with the scene2d sprites that draw it, placed around the player's seat. initData creates the
 * card lists and reset clears them for a new game; initSprite builds every sprite and must run
 * before updatePosition, hideAllSprite or showResultMoney, which all read the stored player and
 * its location. updatePosition and hideAllSprite both finish by re-placing the back card.
 * showResultMoney sets a gain or loss label, places it beside the seat and slides it into view.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class PhomPlayerExtra extends CardPlayerExtra {

    /**
     * Each card list below is created by initData and emptied by reset; the matching sprite arrays
     * further down are separate and only emptied by hideAllSprite.
     */
    public ArrayList<PhomCard> takenCardList;

    // bài lật lên (để lấy phỏm hoặc dành u)
    public ArrayList<PhomCard> turnedCardList;
    // bài còn trên tay
    public ArrayList<PhomCard> cardOnHandList;

    /**
     * Groups of cards shown as phom; drawn through the nested arrays in phomSpriteList.
     */
    public ArrayList<PhomObj> phomList;
    /*
     * 2: u khân 3: u gửi 11: u đền 12: tài
     */

    public boolean isHaPhom;

    public boolean isTai;

    public boolean isMom;

    // có yêu cầu hạ phỏm
    public boolean needHaPhom;
    /**
     * Together with rank and point, reset to false and -1 at the start of each game, so -1 means
     * not yet ranked or scored.
     */
    public boolean isWin;
    // xếp hạng
    public int rank;
    // điểm
    public int point;
    // số bài đã nhận
    public int takenCardCount;

    /**
     * Sprites added at runtime; hideAllSprite detaches each one from its parent, clears its data
     * and empties the array.
     */
    public Array<PhomCardSprite> takenCardSpriteList;
    public Array<PhomCardSprite> cardSpriteOnHandList;
    public Array<PhomCardSprite> turnedCardSpriteList;
    // array chứa các cụm card hình
    public Array<Array<PhomCardSprite>> phomSpriteList;
    // hiển thị tài/mom
    public TaiMomIndicator taiMomIndicatorSprite;
    // ----------
    public CardSprite backCard;
    /**
     * Created with the win style; showResultMoney swaps between the win and lose styles on each
     * call.
     */
    public Label resultMoneyLb;
    /**
     * Anchor points for turned cards and phom groups, filled by updatePosition from the player's
     * seat.
     */
    public Vector2 turnedCenterPosition;
    public Vector2 phomCenterPosition;

    @Override
    public void initData() {
        cardOnHandList = new ArrayList();
        takenCardList = new ArrayList();
        turnedCardList = new ArrayList();
        phomList = new ArrayList();
    }

    @Override
    public void reset() {
        // Null checks let reset run before initData has created the lists.
        if (cardOnHandList != null) cardOnHandList.clear();
        if (takenCardList != null) takenCardList.clear();
        if (turnedCardList != null) turnedCardList.clear();
        if (phomList != null) phomList.clear();
        isHaPhom = false;
        isTai = false;
        isMom = false;
        needHaPhom = false;
        isWin = false;
        // -1 marks rank and point as not yet known for the new game.
        rank = -1;
        point = -1;
        // chưa nhận bài nào
        takenCardCount = 0;
    }

    /**
     * Set in initSprite; updatePosition and the placement helpers read its location and position,
     * so they fail before initSprite runs.
     */
    private Player player;

    @Override
    public void initSprite(Player player) {
        super.initSprite(player);
        this.player = player;
        // init
        backCard = new CardSprite();
        backCard.setScale(0.6f);
        resultMoneyLb = new Label("",
                AssetHelper.getInstance().cardAss.winLabelStyle);
        takenCardSpriteList = new Array<PhomCardSprite>();
        cardSpriteOnHandList = new Array<PhomCardSprite>();
        turnedCardSpriteList = new Array<PhomCardSprite>();
        phomSpriteList = new Array<Array<PhomCardSprite>>();
        taiMomIndicatorSprite = new TaiMomIndicator();
        turnedCenterPosition = new Vector2();
        phomCenterPosition = new Vector2();
        taiMomIndicatorSprite.hide();
        // Runs last because it writes into the vectors and indicator created just above.
        updatePosition();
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
        // The turned-card x sits halfway across the right or left half of the screen, with the
        // left half shifted by a 35 margin. With a virtual width of 800, BOTTOM and RIGHT give 400
        // + (400 - 35) / 2 = 582.5, and TOP and LEFT give (400 - 35) / 2 + 35 = 217.5.
        switch (player.location) {
        case BOTTOM:
            turnedCenterPosition.y = 80;
            turnedCenterPosition.x = ResolutionHelper.getVirtualWidth() / 2f
                    + (ResolutionHelper.getVirtualWidth() / 2f - 35) / 2f;

            phomCenterPosition.x = ResolutionHelper.getVirtualWidth() / 2f;
            phomCenterPosition.y = turnedCenterPosition.y;
            break;
        case RIGHT:
            turnedCenterPosition.y = 160;
            turnedCenterPosition.x = ResolutionHelper.getVirtualWidth() / 2f
                    + (ResolutionHelper.getVirtualWidth() / 2f - 35) / 2f;

            phomCenterPosition.x = turnedCenterPosition.x;
            phomCenterPosition.y = 120;
            break;
        case TOP:
            turnedCenterPosition.y = 160;
            turnedCenterPosition.x = (ResolutionHelper.getVirtualWidth() / 2f - 35)
                    / 2f + 35;

            phomCenterPosition.x = ResolutionHelper.getVirtualWidth() / 2f;
            phomCenterPosition.y = 160;
            break;
        case LEFT:
            turnedCenterPosition.y = 80;
            turnedCenterPosition.x = (ResolutionHelper.getVirtualWidth() / 2f - 35)
                    / 2f + 35;

            phomCenterPosition.x = turnedCenterPosition.x;
            phomCenterPosition.y = 120;
            break;
        }
        // Centres the indicator on the phom anchor by subtracting half its width and height; with
        // the group's default zero size this is the anchor itself.
        taiMomIndicatorSprite.setPosition(
                phomCenterPosition.x - taiMomIndicatorSprite.getWidth() / 2,
                phomCenterPosition.y - taiMomIndicatorSprite.getHeight() / 2);
        updateCardHolderSpritePosition();
    }

    @Override
    public void hideAllSprite() {
        super.hideAllSprite();
        // back card
        backCard.setVisible(false);

        resultMoneyLb.setVisible(false);
        taiMomIndicatorSprite.hide();

        // remove dynamic sprite
        if (takenCardSpriteList.size > 0) {
            for (PhomCardSprite cs : takenCardSpriteList) {
                cs.remove();
                cs.setData(null);
            }
            takenCardSpriteList.clear();
        }

        // remove dynamic sprite
        if (turnedCardSpriteList.size > 0) {
            for (PhomCardSprite cs : turnedCardSpriteList) {
                cs.remove();
                cs.setData(null);
            }
            turnedCardSpriteList.clear();
        }

        // remove dynamic sprite
        if (cardSpriteOnHandList.size > 0) {
            for (PhomCardSprite cs : cardSpriteOnHandList) {
                cs.remove();
                cs.setData(null);
            }
            cardSpriteOnHandList.clear();
        }
        if (phomSpriteList.size > 0) {
            // Phom groups are nested, so each inner array is emptied before the outer list is
            // cleared.
            for (Array<PhomCardSprite> arr : phomSpriteList) {
                for (PhomCardSprite cs : arr) {
                    cs.remove();
                    cs.setData(null);
                }
            }
            phomSpriteList.clear();
        }

        updateCardHolderSpritePosition();

    }

    /**
     * Places the small back-of-card sprite next to the player's 34 x 52 box. The integer divisions
     * give 17 and 26, so BOTTOM, TOP and LEFT put it at position.x + 38 (to the right of the box).
     * RIGHT puts it at position.x - 28 (to the left). In each case it is centred vertically using
     * the height after the 0.6 scale.
     */
    private void updateCardHolderSpritePosition() {
        float xCenterPlayer = player.position.x + 34 / 2;
        float yCenterPlayer = player.position.y + 52 / 2;

        switch (player.location) {
        case BOTTOM:
            backCard.setPosition(xCenterPlayer + 34 / 2 + 4,
                    yCenterPlayer - backCard.getHeight()
                            * backCard.getScaleY() / 2);
            break;
        case RIGHT:
            backCard.setPosition(
                    xCenterPlayer - 34 / 2 - 24 - 4,
                    yCenterPlayer - backCard.getHeight()
                            * backCard.getScaleY() / 2);
            break;
        case TOP:
            backCard.setPosition(xCenterPlayer + 34 / 2 + 4,
                    yCenterPlayer - backCard.getHeight()
                            * backCard.getScaleY() / 2);
            break;
        case LEFT:
            backCard.setPosition(xCenterPlayer + 34 / 2 + 4,
                    yCenterPlayer - backCard.getHeight()
                            * backCard.getScaleY() / 2);
            break;
        }
    }

    public void showResultMoney(long money, float hidenTime) {

        // Zero counts as a gain, so it shows as "+" plus the formatted amount in the win style;
        // only negative amounts use the lose style.
        if (money > -1) {
            resultMoneyLb.setText("+" + Util.formMoney(money, true));
        } else {
            resultMoneyLb.setText(Util.formMoney(money, true));
        }
        resultMoneyLb
                .setStyle((money > -1) ? AssetHelper.getInstance().cardAss.winLabelStyle
                        : AssetHelper.getInstance().cardAss.loseLabelStyle);
        resultMoneyLb.setVisible(true);
        // Text and style must be set before positioning, because the position is measured from the
        // rendered text width; clearing actions stops any earlier slide or hide still running.
        resultMoneyLb.clearActions();
        updateResultMoneySpritePosition();
        // The target is captured at the final resting place before the label is pushed 50 units
        // down, so the animation waits 0.5 s and then slides it back up over 2 s.
        MoveToAction moveto = Actions.moveTo(resultMoneyLb.getX(),
                resultMoneyLb.getY(), 2f, Interpolation.exp5Out);
        DelayAction startDelay = Actions.delay(0.5f, moveto);
        // A hide time of zero or less leaves the label visible after it arrives. A positive time
        // hides it that many seconds after the 2.5 s slide ends.
        if (hidenTime <= 0) {

            resultMoneyLb.setPosition(resultMoneyLb.getX(),
                    resultMoneyLb.getY() - 50);
            resultMoneyLb.addAction(startDelay);
        } else {
            DelayAction delay = Actions.delay(hidenTime,
                    Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            resultMoneyLb.setVisible(false);
                        }
                    }));
            resultMoneyLb.setPosition(resultMoneyLb.getX(),
                    resultMoneyLb.getY() - 50);
            resultMoneyLb.addAction(Actions.sequence(startDelay, delay));
        }
    }

    /**
     * Measures the current text with the label style's font to get its width. BOTTOM centres the
     * label over the player at position.y + 72. RIGHT aligns its right edge with the screen edge.
     * TOP places it at position.x + 39, level with the player's centre. LEFT starts it at the
     * player's x.
     */
    private void updateResultMoneySpritePosition() {
        float xCenterPlayer = player.position.x + 34 / 2;
        float yCenterPlayer = player.position.y + 52 / 2;
        GlyphLayout gly = new GlyphLayout();
        gly.setText(resultMoneyLb.getStyle().font, resultMoneyLb.getText());
        float wt = gly.width;
        float height = gly.height;

        switch (player.location) {
        case BOTTOM:
            resultMoneyLb.setPosition(xCenterPlayer - wt / 2,
                    52 / 2 + yCenterPlayer + 20);
            break;
        case RIGHT:
            resultMoneyLb.setPosition(ResolutionHelper.getVirtualWidth() - wt,
                    52 / 2 + yCenterPlayer + 10);
            break;
        case TOP:

            resultMoneyLb
                    .setPosition(xCenterPlayer + 34 / 2 + 5, yCenterPlayer);
            break;
        case LEFT:
            resultMoneyLb.setPosition(player.position.x, 52 / 2
                    + yCenterPlayer + 10);
            break;
        }
    }

}
