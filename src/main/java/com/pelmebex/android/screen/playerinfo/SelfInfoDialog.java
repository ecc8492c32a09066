/*
 * Shows the current player's own info dialog. The superclass's red button is hidden, and the green
 * button becomes a dimmed, disabled friend-request button with a count badge on its corner.
 * updateDetail enables the button and shows the badge only when the response reports pending
 * requests. It also copies name, experience and money into the Tracker's self record. Clicking the
 * enabled button opens a FriendListDialog on the same stage and hides this dialog, and reset hides
 * the badge again.
 */
package com.pelmebex.android.screen.playerinfo;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.friendlist.FriendListDialog;

/**
 * Dialog The player personal information_
 */

public class SelfInfoDialog extends PlayerInfoDialog {

    /**
     * Assigned on each green-button click to the newly created friend list dialog; null until the
     * first click.
     */
    public FriendListDialog friendTab;
    private Badge badge;

    public SelfInfoDialog() {
        super(Type.SELF);

        redBtn.setVisible(false);
        // Widens the status holder to 167 plus the hidden red button's width, and the green button
        // then takes the red button's x position.
        statusHolder.setWidth(67 + 100 + redBtn.getWidth());
        greenBtn.setX(redX);
        greenBtn.setText("");
        greenBtn.setColor(1, 1, 1, 0.5f);
        greenBtn.setTouchable(Touchable.disabled);

        // The badge is centred on the green button's top-right corner: x is the button's x plus
        // its width minus half the badge width, and y is worked out the same way.
        badge = new Badge();
        root.addActor(badge);
        badge.setPosition(greenBtn.getX() + greenBtn.getWidth() - badge.getWidth() / 2,
                greenBtn.getY() + greenBtn.getHeight() - badge.getHeight() / 2);
        // Stays hidden until updateDetail sees at least one friend request.
        badge.setVisible(false);

        //Case friend requests
        greenBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // show dialog friend request
                friendTab = new FriendListDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
                // A new FriendListDialog is built on every click rather than reused.
                friendTab.show(getStage(), BaseTabDialog.TabDialogTransition.POPUP, 1);
                hide(); // hide thong tin player
            }
        });
    }

    @Override
    public void updateDetail(GetPlayerInfoResponse response) {
        super.updateDetail(response);
        // A count of zero or less keeps the button dimmed and untouchable. A positive count, e.g.
        // 3, shows the badge with "3" and makes the button clickable.
        if (response.friendReqNumber > 0) {
            badge.setVisible(true);
            badge.update(response.friendReqNumber);
            greenBtn.setTouchable(Touchable.enabled);
        } else {
            greenBtn.setColor(1, 1, 1, 0.5f);
            greenBtn.setTouchable(Touchable.disabled);
        }
        // No button friend to your information
        greenBtn.setText("");

        // Mirrors the fetched name, exp and money into the Tracker's self record so it matches
        // this response.
        Tracker.getInstance().self.setName(response.name);
        Tracker.getInstance().self.setExp(response.exp);
        Tracker.getInstance().self.setMoney(response.money);
    }

    @Override
    protected void reset() {
        super.reset();
        // Only updateDetail turns the badge on, so it is cleared here before the dialog is reused.
        badge.setVisible(false);
    }

    /**
     * An 11x11 background image with a count label centred on it.
     */
    private class Badge extends Group {
        Image bgImg = new Image(AssetHelper.getInstance().commonAss.badgeBgTR);
        Label numberLb;

        Badge() {
            bgImg.setSize(11, 11);
            setSize(bgImg.getWidth(), bgImg.getHeight());
            addActor(bgImg);

            numberLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
            addActor(numberLb);
            numberLb.setAlignment(Align.center);
        }

        void update(int num) {
            // The label is re-centred after each setText because its size depends on how many
            // digits the count has.
            numberLb.setText(num + "");
            numberLb.setPosition(getWidth() / 2 - numberLb.getWidth() / 2,
                    getHeight() / 2 - numberLb.getHeight() / 2);
        }

    }
}
