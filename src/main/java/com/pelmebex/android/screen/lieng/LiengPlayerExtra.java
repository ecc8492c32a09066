/*
 * Holds and lays out the per-seat sprites of one player in the Lieng screen: three card sprites,
 * the point sprite, the result-money sprite and the anhtc/anhtt sprites. initSprite must run
 * first, because every other method uses these sprites and the player's seat location and
 * position. Each show method changes a sprite's content or visibility and then calls
 * updatePosition, which places everything around the avatar according to the player's location.
 * The kc1/kc2 indices set by caolen are read back by updatePosition to raise chosen cards, so they
 * persist until cleared. Deal and result animations capture target coordinates when they are
 * built, so they depend on the layout already being current.
 */
package com.pelmebex.android.screen.lieng;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.screen.bacay.element.ResultMoneySprite;
import com.pelmebex.android.screen.lieng.base.PointSpriteL;
import com.pelmebex.android.screen.lieng.base.tiencuocBM;
import com.pelmebex.android.screen.lieng.base.trangthai;

public class LiengPlayerExtra implements IExtraData {
    public PointSpriteL pointSprite;
    public ResultMoneySprite resultMoneySprite;
    public int point;
    public Player mPlayer;
    public Array<CardSprite> cardSpriteList;
    public Array<Card> cardDataList;
    public tiencuocBM anhtc;// hien tien cuoc
    public trangthai anhtt;// hien trang thai
    /**
     * Set to 1 when hienHU receives tt == -1 and cleared by hienHU otherwise and by hideAllSprite.
     */
    int isUp;
    /**
     * Card index raised by caolen for luot 0, or -1 when none; used only by the BOTTOM layout.
     */
    int kc1 = -1;
    /**
     * Same as kc1 but for luot 1; both are reset together by caolen(-2, ...) and by showCardList.
     */
    int kc2 = -1;

    /**
     * Acts only for players whose id is positive. A tien of -1 re-shows both sprites with whatever
     * content they already hold; any other value refreshes their content and records whether tt is
     * -1 in isUp.
     */
    public void hienHU(long tien, int tt) {
        long id = mPlayer.id;
        if(mPlayer.id>0) {
            if (tien == -1) {
                anhtc.setVisible(true);
                anhtt.setVisible(true);
            } else {
                anhtc.show(tien);
                anhtt.show(tt);
                if (tt == -1)
                    isUp = 1;
                else isUp = 0;
            }
            updatePosition();
        }
    }

    /**
     * Deals one face-down card. The delay grows with the seat order and the round, for example
     * sttPlayer 2, vongchia 1, sodua 5 and timeC 0.1 give 0.2 + 0.5 = 0.7 s, so cards fly out seat
     * by seat and round by round.
     */
    public void chia(float py7, float py, int sttPocker, int sttPlayer, int sodua, float timeC, int vongchia) {
        cardSpriteList.get(sttPocker).showBackCard();
        cardSpriteList.get(sttPocker).setVisible(true);
        // The card parks off screen, waits, jumps to (py7, py) centred by its scaled size, then
        // slides for 0.3 s to the x/y it had when this call was made. Call updatePosition
        // beforehand, or the card slides to a stale spot.
        cardSpriteList.get(sttPocker).addAction(Actions.sequence(Actions.moveTo(-100, -100), Actions.delay(sttPlayer * timeC + vongchia * sodua * timeC), Actions.moveTo(py7 - cardSpriteList.get(sttPocker).getScaleX() * cardSpriteList.get(sttPocker).getWidth() / 2f, py - cardSpriteList.get(sttPocker).getScaleX() * cardSpriteList.get(sttPocker).getHeight() / 2f), Actions.moveTo(cardSpriteList.get(sttPocker).getX(), cardSpriteList.get(sttPocker).getY(), 0.3f)));

        // A separate action with the same delay plays the dealing sound at the moment the card
        // appears to leave.
        cardSpriteList.get(sttPocker).addAction(Actions.sequence(Actions.delay(sttPlayer * timeC + vongchia * sodua * timeC), Actions.run(new Runnable() {
            @Override
            public void run() {
                SoundManager.getInstance().phomSfx.playBocBai();
            }
        })));

    }

    /**
     * luot 0 and 1 store the card index in kc1 and kc2, and -2 clears both. Any other luot only
     * re-lays the sprites. stt must be 0 to 2 because the BOTTOM layout indexes the card list with
     * it.
     */
    public void caolen(int luot, int stt) {
        if (luot == 0) {
            kc1 = stt;
        } else if (luot == 1) {
            kc2 = stt;
        } else if (luot == -2) {
            kc1 = -1;
            kc2 = -1;
        }
        updatePosition();

    }

    public void endshowP() {
        pointSprite.hide();
    }

    /**
     * A null card or a serverValue of 0 is ignored, so the sprite keeps its previous state; raised
     * cards in kc1/kc2 stay raised.
     */
    public void showbailat(Card c, int stt) {
        if (c != null && c.serverValue != 0) {
            cardSpriteList.get(stt).setVisible(true);
            cardSpriteList.get(stt).setData(c);
            cardSpriteList.get(stt).show();
            updatePosition();
        }
    }

    @Override
    public void reset() {
        point = -1;
    }

    @Override
    public void initSprite(Player player) {
        mPlayer = player;

        cardSpriteList = new Array<CardSprite>();
        for (int i = 0; i < 3; i++) {
            CardSprite card = new CardSprite();
            cardSpriteList.add(card);
        }
        anhtc = new tiencuocBM();
        anhtt = new trangthai();
        pointSprite = new PointSpriteL();

        resultMoneySprite = new ResultMoneySprite();

        // Starts hidden and already placed for the player's seat, so later animations read valid
        // coordinates.
        hideAllSprite();
        updatePosition();
    }

    @Override
    public void initData() {
        cardDataList = new Array<Card>();
    }

    @Override
    public void hideAllSprite() {
        isUp = 0;
        pointSprite.hide();
        resultMoneySprite.hide();

        anhtc.setVisible(false);
        anhtt.setVisible(false);
        for (CardSprite c : cardSpriteList) {
            // Cancels pending deal moves and the delayed sound runnable, so a hidden card does not
            // jump back or play later.
            c.clearActions();
            c.setVisible(false);
        }
    }

    @Override
    public void updatePosition() {
        // center of the player avatar
        float xCenterPlayer = mPlayer.position.x + 17f;
        // For example, position (100, 200) gives the centre (117, 226).
        float yCenterPlayer = mPlayer.position.y + 26f;

        switch (mPlayer.location) {
            case BOTTOM:
                // With the centre (117, 226) the BOTTOM cards sit at x 94.4, 104.4 and 114.4 (a
                // step of 40 * 0.5 / 2 = 10) and y 265. They are drawn at 2/3 scale, larger than
                // the 0.5 used at other seats.
                float xBottomCard = xCenterPlayer - 20f - 2.6f;
                float yBottomCard = yCenterPlayer - 13f + 52f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardBottom = cardSpriteList.get(i);
                    cardBottom.setScale(0.6666667f);
                    cardBottom.setPosition(xBottomCard + i * 40 * 0.5f / 2, yBottomCard);
                }
                // Raised cards move up 7 units, to y 272 in the example; no other seat applies
                // kc1/kc2.
                if (kc1 != -1)
                    cardSpriteList.get(kc1).setY(yBottomCard + 7);
                if (kc2 != -1)
                    cardSpriteList.get(kc2).setY(yBottomCard + 7);
                // The fourth argument is a different constant for each seat, 0 to 8.
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 8);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 - 2, yCenterPlayer - pointSprite.getHeight() / 2 + 45);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer + 10, Align.center);
                break;
            case NINE_SLOT:
                float xNineSlotCard = xCenterPlayer - 20f;
                float yNineSlotCard = yCenterPlayer - 13f + 52f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardNineSlot = cardSpriteList.get(i);
                    cardNineSlot.setScale(0.5f);
                    cardNineSlot.setPosition(xNineSlotCard + i * 40 * 0.5f / 2, yNineSlotCard);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 0);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2, yCenterPlayer - pointSprite.getHeight() / 2 + 45);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer - 10, Align.center);
                break;
            case BOTTOM_RIGHT:
                float xBottomRightCard = xCenterPlayer - 20f;
                float yBottomRightCard = yCenterPlayer - 13f + 52f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardBottomRight = cardSpriteList.get(i);
                    cardBottomRight.setScale(0.5f);
                    cardBottomRight.setPosition(xBottomRightCard + i * 40 * 0.5f / 2, yBottomRightCard);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 1);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 - 3, yCenterPlayer - pointSprite.getHeight() / 2 + 45);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer - 10, Align.center);
                break;
            case RIGHT:
                float xRightCard = xCenterPlayer - 20f;
                float yRightCard = yCenterPlayer - 13f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardRight = cardSpriteList.get(i);
                    cardRight.setScale(0.5f);
                    // Side seats stack cards vertically 10 units apart, from centre - 4 down to
                    // centre - 24, placed left of the avatar on the right-hand seats and right of
                    // it on the left-hand ones.
                    cardRight.setPosition(xCenterPlayer - 38, yRightCard + 9 - i * 10);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 2);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 - 34, yCenterPlayer - pointSprite.getHeight() / 2 - 11);
                resultMoneySprite.setPosition(xCenterPlayer - 10, yCenterPlayer + 10, Align.center);
                break;
            case TOP_RIGHT:
                float xTopRightCard = xCenterPlayer - 20f;
                float yTopRightCard = yCenterPlayer - 13f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardRight = cardSpriteList.get(i);
                    cardRight.setScale(0.5f);
                    cardRight.setPosition(xCenterPlayer - 38, yTopRightCard + 9 - i * 10);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 3);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 - 34, yCenterPlayer - pointSprite.getHeight() / 2 - 11);
                resultMoneySprite.setPosition(xCenterPlayer - 10, yCenterPlayer + 10, Align.center);
                break;
            case TOP:
                float xTopCard = xCenterPlayer - 20f;
                float yTopCard = yCenterPlayer - 13f - 52f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardTop = cardSpriteList.get(i);
                    cardTop.setScale(0.5f);
                    cardTop.setPosition(xTopCard + i * 40 * 0.5f / 2, yTopCard);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 4);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2, yCenterPlayer - pointSprite.getHeight() / 2 - 57);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer + 10, Align.center);
                break;
            case TOP_LEFT:
                float xTopLeftCard = xCenterPlayer - 20f;
                float yTopLeftCard = yCenterPlayer - 13f - 52f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardTop = cardSpriteList.get(i);
                    cardTop.setScale(0.5f);
                    cardTop.setPosition(xTopLeftCard + i * 40 * 0.5f / 2, yTopLeftCard);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 5);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2, yCenterPlayer - pointSprite.getHeight() / 2 - 57);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer + 10, Align.center);
                break;
            case LEFT:
                float xLeftCard = xCenterPlayer - 20f;
                float yLeftCard = yCenterPlayer - 13f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardLeft = cardSpriteList.get(i);
                    cardLeft.setScale(0.5f);
                    cardLeft.setPosition(xCenterPlayer + 19, yLeftCard + 9 - i * 10);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 6);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 + 35, yCenterPlayer - pointSprite.getHeight() / 2 - 11);
                // Unlike other seats, these two positions omit the Align argument.
                resultMoneySprite.setPosition(xCenterPlayer - 19, yCenterPlayer);
                break;
            case BOTTOM_LEFT:
                float xBottomLeftCard = xCenterPlayer - 20f;
                float yBottomLeftCard = yCenterPlayer - 13f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite cardLeft = cardSpriteList.get(i);
                    cardLeft.setScale(0.5f);
                    cardLeft.setPosition(xCenterPlayer + 19, yBottomLeftCard + 9 - i * 10);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 7);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - pointSprite.getWidth() / 2 + 35, yCenterPlayer - pointSprite.getHeight() / 2 - 11);
                resultMoneySprite.setPosition(xCenterPlayer - 19, yCenterPlayer);
                // A location not listed in the switch leaves every sprite where it was.
                break;
        }
    }

    public void showBackCardList() {
        for (CardSprite c : cardSpriteList) {
            c.setVisible(true);
            c.showBackCard();
        }
    }

    public void showCardList(Array<Card> dataList) {
        // Needs at least three entries. A card with serverValue 0 stops the loop; cards before it
        // stay revealed, and the kc reset and re-layout below are skipped.
        if (dataList != null && dataList.size >= 3) {
            for (int i = 0; i < 3; i++) {
                if (dataList.get(i).serverValue == 0)
                    return;
                cardSpriteList.get(i).setVisible(true);
                cardSpriteList.get(i).setData(dataList.get(i));
                cardSpriteList.get(i).show();
            }
            // Only a full reveal of all three cards drops any raised cards back into line.
            kc1 = kc2 = -1;
            updatePosition();
        }
    }

    public void showPoint(int point) {
        pointSprite.show(point);
        updatePosition();
    }

    public void showResult(long resultMoney) {
        resultMoneySprite.update(resultMoney);
        updatePosition();
        // Starts fully transparent so nothing shows during the 2 s wait.
        resultMoneySprite.getColor().a = 0;
        // The moveTo target is captured here, after updatePosition, so the sprite ends at its
        // laid-out spot.
        resultMoneySprite.addAction(Actions.delay(2F, Actions.parallel(Actions.fadeIn(0.3F), Actions.moveTo(resultMoneySprite.getX(), resultMoneySprite.getY(), 0.5F, Interpolation.pow3Out))));
        // Applied after the action is built: the sprite starts 30 units low and rises into place
        // while fading in.
        resultMoneySprite.setY(resultMoneySprite.getY() - 30);
    }

    @Override
    public void update(IExtraData extras) {
        LiengPlayerExtra liengExtras = (LiengPlayerExtra) extras;
        this.point = liengExtras.point;
        this.cardSpriteList = liengExtras.cardSpriteList;
    }

    @Override
    public IExtraData copy() {
        // The copy shares the same card sprite Array instance, and its other fields stay null
        // until initSprite or initData is called.
        LiengPlayerExtra extras = new LiengPlayerExtra();
        extras.point = this.point;
        extras.cardSpriteList = this.cardSpriteList;
        return extras;
    }
}
