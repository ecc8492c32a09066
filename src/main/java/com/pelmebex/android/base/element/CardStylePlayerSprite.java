/*
 * Builds a seat from stacked actors: background, avatar, two labels, corner marks, an invite icon,
 * a turn bar under the seat and a LightFrame border added last so it draws over the rest. update
 * fills the seat from the owner Player, or falls back to reset when the owner has no id; reset
 * hides every mark, stops the timer and dims the background. The turn bar is driven by
 * setupTurnTime, then startTimer or updatePlayTime, which all go through runTimer. The master and
 * ready marks depend on the same isMaster flag, so setMaster should come before setReady.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Util;

/**
 * A seat in card style: the avatar on top, name and money under it, the master and ready marks on
 * its top corners and a turn bar below. An empty seat shows a dim placeholder, with an invite
 * mark unless only the placeholder is asked for (a viewer cannot invite).
 */
public class CardStylePlayerSprite extends IPlayerSprite {
    private static final float AVATAR_SIZE = 31f;
    private static final float MARK_SIZE = 12f;
    private static final float TIMER_HEIGHT = 3f;
    private static final Color EMPTY_SEAT_COLOR = new Color(0f, 0f, 0f, 0.3f);
    private static final Color SEAT_COLOR = new Color(0f, 0f, 0f, 0.6f);

    private final Player owner;
    private PlayerSpriteListener listener;

    private Image bgImg;
    private Image avatarImg;
    private Label nameLb;
    private Label moneyLb;
    private Image masterImg;
    private Image readyImg;
    private Image inviteImg;
    private Image timerImg;
    private LightFrame lightFrame;

    private float turnTime;
    private boolean isMaster;
    private boolean isForceShowMaster;
    private boolean isOnlyShowChip;

    public CardStylePlayerSprite(Player owner, float width, float height, PolygonSpriteBatch polygonSpriteBatch) {
        this.owner = owner;
        // The group draws its children without applying its own transform, so scaling or rotating
        // the seat itself has no effect on them.
        setTransform(false);
        setSize(width, height);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(width, height);
        bgImg.setColor(SEAT_COLOR);
        addActor(bgImg);

        avatarImg = new Image();
        avatarImg.setSize(AVATAR_SIZE, AVATAR_SIZE);
        // Centred horizontally with a 2 px top margin, e.g. a 50 x 60 seat puts the avatar at
        // (9.5, 27).
        avatarImg.setPosition((width - AVATAR_SIZE) / 2, height - AVATAR_SIZE - 2);
        addActor(avatarImg);

        // The name sits halfway between the bottom of the seat and the avatar, the money at the
        // very bottom; with the avatar at y 27 the name is at 13.5.
        nameLb = newLabel(width, avatarImg.getY() / 2);
        moneyLb = newLabel(width, 0);
        moneyLb.setColor(Color.YELLOW);

        masterImg = new Image(AssetHelper.getInstance().getCurrentGameAsset().startIconBtnTR);
        masterImg.setSize(MARK_SIZE, MARK_SIZE);
        // Each mark overhangs its corner by a third of its size: 4 px outside the side and 4 px
        // above the top.
        masterImg.setPosition(-MARK_SIZE / 3, height - MARK_SIZE * 2 / 3);
        addActor(masterImg);

        readyImg = new Image(AssetHelper.getInstance().getCurrentGameAsset().readyIconBtnTR);
        readyImg.setSize(MARK_SIZE, MARK_SIZE);
        readyImg.setPosition(width - MARK_SIZE * 2 / 3, height - MARK_SIZE * 2 / 3);
        addActor(readyImg);

        inviteImg = new Image(AssetHelper.getInstance().commonAss.iconInviteRg);
        inviteImg.setSize(20, 20);
        inviteImg.setPosition((width - 20) / 2, (height - 20) / 2);
        addActor(inviteImg);

        timerImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        // The bar hangs 1 px below the seat; its width is set by runTimer for each turn.
        timerImg.setPosition(0, -TIMER_HEIGHT - 1);
        addActor(timerImg);

        // The frame is BORDER_SIZE larger than the seat and shifted back by half of it, so it
        // surrounds the seat evenly.
        lightFrame = new LightFrame(width + LightFrame.BORDER_SIZE, height + LightFrame.BORDER_SIZE);
        lightFrame.setPosition(-LightFrame.BORDER_SIZE / 2f, -LightFrame.BORDER_SIZE / 2f);
        lightFrame.setTouchable(Touchable.disabled);
        addActor(lightFrame);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (listener == null) {
                    return;
                }
                // An empty seat invites only while the invite mark shows; an empty seat reset with
                // onlyShowChip passes its empty owner to clickedPlayerSprite instead.
                if (CardStylePlayerSprite.this.owner.id < 1 && inviteImg.isVisible()) {
                    listener.clickedInviteBtn();
                } else {
                    listener.clickedPlayerSprite(CardStylePlayerSprite.this.owner);
                }
            }
        });

        // Starts as an empty seat with the invite mark until update is called.
        reset(false);
    }

    private Label newLabel(float width, float y) {
        Label lb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        lb.setAlignment(Align.center);
        lb.setEllipsis(true);
        lb.setSize(width, lb.getPrefHeight());
        lb.setPosition(0, y);
        lb.setTouchable(Touchable.disabled);
        addActor(lb);
        return lb;
    }

    @Override
    public void setListener(PlayerSpriteListener listener) {
        this.listener = listener;
    }

    @Override
    public PlayerSpriteListener getListener() {
        return listener;
    }

    /**
     * Shows the owner's name, money and avatar; an owner without id is an empty seat.
     */
    @Override
    public void update() {
        if (owner.id < 1) {
            // Reuses the last reset mode so a seat kept without the invite mark stays that way.
            reset(isOnlyShowChip);
            return;
        }
        bgImg.setColor(SEAT_COLOR);
        inviteImg.setVisible(false);
        Drawable avatar = owner.drawable;
        // For the user's own seat the drawable held by Tracker wins when it has one; any seat
        // still without an avatar gets the default.
        if (owner.id == Tracker.getInstance().self.id && Tracker.getInstance().self.drawable != null) {
            avatar = Tracker.getInstance().self.drawable;
        }
        if (avatar == null) {
            avatar = AssetHelper.getInstance().userHomeAss.defaultAvatarTR;
        }
        avatarImg.setDrawable(avatar);
        avatarImg.setVisible(true);
        nameLb.setText(owner.name == null ? "" : owner.name);
        moneyLb.setText(Util.formMoney(owner.money, false));
        // Becoming master hides the ready mark, but losing it does not bring the ready mark back;
        // setReady must be called again.
        setMaster(owner.isMaster);
    }

    @Override
    public void reset(boolean onlyShowChip) {
        isOnlyShowChip = onlyShowChip;
        stopTimer();
        showSpecial(false);
        isMaster = false;
        isForceShowMaster = false;
        masterImg.setVisible(false);
        readyImg.setVisible(false);
        avatarImg.setVisible(false);
        nameLb.setText("");
        moneyLb.setText("");
        bgImg.setColor(EMPTY_SEAT_COLOR);
        inviteImg.setVisible(!onlyShowChip);
    }

    @Override
    public void setupTurnTime(float turnTime) {
        this.turnTime = turnTime;
    }

    @Override
    public void startTimer() {
        runTimer(turnTime);
    }

    @Override
    public void stopTimer() {
        timerImg.clearActions();
        timerImg.setVisible(false);
    }

    /** Continues the turn bar with the given seconds left of the turn time. */
    @Override
    public void updatePlayTime(int time) {
        runTimer(time);
    }

    private void runTimer(float remain) {
        stopTimer();
        // No time left leaves the bar hidden.
        if (remain <= 0) {
            return;
        }
        // The bar's share is the remaining time over the whole turn, capped at 1. For example,
        // turnTime 20 and remain 5 give share 0.25: a quarter-width bar, three quarters of the way
        // from green to red, which shrinks to nothing and turns red over 5 s. Without a turn time
        // the bar starts full.
        float full = turnTime > 0 ? turnTime : remain;
        float share = Math.min(1f, remain / full);
        timerImg.setSize(getWidth() * share, TIMER_HEIGHT);
        // A copy is taken because lerp changes the colour it is called on, and Color.GREEN is a
        // shared constant.
        timerImg.setColor(new Color(Color.GREEN).lerp(Color.RED, 1 - share));
        timerImg.setVisible(true);
        timerImg.addAction(Actions.sequence(
                Actions.parallel(Actions.sizeTo(0, TIMER_HEIGHT, remain), Actions.color(Color.RED, remain)),
                Actions.visible(false)));
    }

    @Override
    public void setForceShowMaster(boolean enable) {
        isForceShowMaster = enable;
        // The forced flag shows the master mark for a seat that is not master; clearing it falls
        // back to the real master state.
        masterImg.setVisible(isMaster || isForceShowMaster);
    }

    @Override
    public void setMaster(boolean enable) {
        isMaster = enable;
        masterImg.setVisible(isMaster || isForceShowMaster);
        if (enable) {
            readyImg.setVisible(false);
        }
    }

    /** The master never shows the ready mark. */
    @Override
    public void setReady(boolean enable) {
        // The id check keeps empty seats from showing the ready mark.
        readyImg.setVisible(enable && !isMaster && owner.id > 0);
    }

    /** Fills the seat with made-up data, leaving the owner untouched. */
    @Override
    public void testDisplay(int mod) {
        bgImg.setColor(SEAT_COLOR);
        inviteImg.setVisible(false);
        avatarImg.setDrawable(AssetHelper.getInstance().userHomeAss.defaultAvatarTR);
        avatarImg.setVisible(true);
        nameLb.setText("Player " + mod);
        moneyLb.setText(Util.formMoney(1000L * (mod + 1), false));
        masterImg.setVisible(mod == 0);
        readyImg.setVisible(mod % 2 == 1);
        // With no turn time set, this runs a full bar for 10 s.
        runTimer(10);
    }

    /** A light running around the seat, as for a winner. */
    @Override
    public void showSpecial(boolean enable) {
        if (enable) {
            lightFrame.setColor(Color.WHITE);
            lightFrame.animate(false);
        } else {
            // Both effects share one frame, so turning either off stops whichever one is running.
            lightFrame.stop();
        }
    }

    /** The same light in gold. */
    @Override
    public void showWinEffect(boolean enable) {
        if (enable) {
            lightFrame.setColor(Color.GOLD);
            lightFrame.animate(true);
        } else {
            lightFrame.stop();
        }
    }
}
