/*
 * Builds the table-list screen's top and bottom bars on top of TopAndBottomView, wiring the
 * inherited buttons to the owning TableListScreen and its controller. The constructor takes the
 * screen's stage before calling initTopAndBottomUI, so the stage is set when initView and
 * initListener size and attach things. initView lays out the top-right, top-left and bottom rows
 * and creates two alert badges. act then shows or spins those badges each frame from the Tracker's
 * self flags. Most button clicks start a controller request, some also showing the loading overlay
 * and creating the dialog on the screen.
 */
package com.pelmebex.android.screen.tablelist;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.leaderboard.RankDialog;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.userhome.GuideDialog;
import com.pelmebex.android.screen.tablelist.element.TopAndBottomView;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.MailDialog;

public class TableListTopAndBottomView extends TopAndBottomView {
    private Image mail_alert;
    private Actor event_alert;
    /**
     * Owning screen; listeners call its controller and store the mail and event dialogs on it.
     */
    private TableListScreen homeScreen;

    public TableListTopAndBottomView(TableListScreen homeScreen) {
        this.homeScreen = homeScreen;
        // Must come before initTopAndBottomUI, because initView reads the stage's width and
        // height.
        stage = homeScreen.stage;
        initTopAndBottomUI();
    }

    @Override
    public void initListener() {
        // Each listener is built with its button and no reference is kept here; super.clicked runs
        // first so the parent listener's click handling happens before the action.
        new ChangeColorClickListener(btn_logout) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                homeScreen.controller.backBtnPressed();
            }
        };
        new ChangeColorClickListener(btn_guide) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                new GuideDialog().show(GameMain.getInstance().getCurScreen().stage);
            }
        };
        new ChangeColorClickListener(btn_mail) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The loading overlay appears before the mail list request is sent, and each click
                // replaces any earlier MailDialog stored on the screen.
                homeScreen.showLoading();
                homeScreen.controller.getMailList();
                homeScreen.mailDialog = new MailDialog(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP, homeScreen.controller);
            }
        };
        new ChangeColorClickListener(btn_shop) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                homeScreen.controller.getChargingSMSList();
            }
        };
        new ChangeColorClickListener(btn_event) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pointer 1 is a second finger on a touch screen; returning false refuses that
                // touch so only other pointers can press this button.
                if (pointer == 1) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                homeScreen.showLoading();
                homeScreen.controller.getEventList();
                homeScreen.eventTab = new EventDialog(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP, homeScreen.controller);
            }
        };
        new ChangeColorClickListener(btn_setting) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 1) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                homeScreen.friendListBtnPressed(stage);
            }
        };
        new ChangeColorClickListener(btn_rank) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 1) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A fresh RankDialog is created only to send the top-list request with the
                // argument "1".
                new RankDialog().sendGetTopReq("1");
            }
        };
    }

    @Override
    public void act(float delta) {
        // Polled every frame: while checkMail is set the badge turns 3 degrees per frame about
        // (16,16), the centre of its 32x32 bounds, so at 60 frames per second it makes half a turn
        // each second.
        if (Tracker.getInstance().self.checkMail) {
            mail_alert.setOrigin(16f, 16f);
            mail_alert.rotateBy(3f);
            mail_alert.setVisible(true);
        } else {
            mail_alert.setVisible(false);
        }

        // control event alert
        if (Tracker.getInstance().self.chkEvent) {
            event_alert.setOrigin(16f, 16f);
            event_alert.rotateBy(3f);
            event_alert.setVisible(true);
        } else {
            event_alert.setVisible(false);
        }
        super.act(delta);
    }

    @Override
    public void initView() {
        mail_alert = AssetHelper.getInstance().userHomeAss.getImage("mail_alert");
        Table mailTB = new Table();
        mailTB.add(btn_mail);
        mailTB.setSize(18f, 36f);
        // The badge is added as a loose actor rather than a cell, so table layout does not move
        // it; it sits 3 pixels below and left of the table origin.
        mail_alert.setBounds(-3f, -3f, 32f, 32f);
        mailTB.addActor(mail_alert);

        // The event badge uses the same "mail_alert" image as the mail badge.
        event_alert = AssetHelper.getInstance().userHomeAss.getImage("mail_alert");
        Table eventTB = new Table();
        eventTB.add(btn_event);
        eventTB.setSize(36f, 36f);
        event_alert.setBounds(-3f, -3f, 32f, 32f);
        eventTB.addActor(event_alert);

        // Badges ignore touches so taps reach the buttons beneath them.
        mail_alert.setTouchable(Touchable.disabled);
        event_alert.setTouchable(Touchable.disabled);

        giftLB = new Label("Nhận quà", AssetHelper.getInstance().commonAss.smallLS);

        new ChangeColorClickListener(giftLB) {
            @Override
            public void click() {
                showItemShopDialog();

                super.click();
            }
        };

        giftLB.setAlignment(Align.center);
        // hide the gift label for partners whose ref code is switched off
        String[] offCodes = ConfigManager.getInstance().getoff();
        for (String offCode : offCodes) {
            // A match only hides the label; nothing here shows it again, and the loop keeps
            // checking after a match.
            if (ConfigManager.getInstance().getPartnerData().refCode.equals(offCode)) {
                giftLB.setVisible(false);
            }
        }

        moneyLB = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        moneyLB.setAlignment(Align.left);
        nameLabel = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        nameLabel.setAlignment(Align.left);
        nameLabel.setEllipsis(true);

        // Height divided by itself leaves padDefault at 6 for any nonzero stage height, so pad is
        // 3.
        padDefault = 6 * stage.getHeight() / stage.getHeight();
        pad = padDefault / 2;

        topRightButtonTB.add(eventTB).size(36f, 36f).pad(pad).padLeft(5f);
        topRightButtonTB.add(mailTB).size(36f, 36f).pad(pad).padRight(-6f);

        topRightButtonTB.add(btn_guide).size(36f, 36f).pad(pad).padRight(padDefault);
        topLeftButtonTB.add(btn_logout).size(36f, 36f).pad(pad).padLeft(padDefault);
        topLeftButtonTB.add(btn_rank).size(36f, 36f).padLeft(-5f);

        // Width left after 75 and 55 fixed pixels and six pads is split in three; on a 480-wide
        // stage with pad 3, sizePart is (480 - 130 - 18) / 3 ≈ 110.7, giving moneyW ≈ 79.7, giftW
        // ≈ 81.7 and nameW ≈ 100.7.
        float sizePart = (stage.getWidth() - 75f - 55f - 6 * pad) / 3f;
        float moneyW = sizePart - 36f + 5f;
        float giftW = sizePart - 36f + 7f;
        float nameW = sizePart - 10f;
        // On stages 320 wide or less, 15 pixels move from the name column to the gift column; at
        // 320, sizePart ≈ 57.3, so giftW ≈ 43.3 and nameW ≈ 32.3.
        if (stage.getWidth() <= 320) {
            giftW += 15f;
            nameW -= 15f;
        }

        bottomButtonTB.left();
        // Empty 65x60 cell reserves room for the avatar actors added at the end of this method.
        bottomButtonTB.add().size(65f, 60f);
        bottomButtonTB.add(nameLabel).size(nameW);
        bottomButtonTB.add(getHLine()).size(1f, 27f);
        bottomButtonTB.add(money).size(85f, 26f);

        GlyphLayout gly = new GlyphLayout();
        gly.setText(moneyLB.getStyle().font, moneyLB.getText());
        // The negative left pad pulls the amount label back over the 85-wide money cell before it.
        bottomButtonTB.add(moneyLB).size(moneyW, gly.height).padRight(pad).padLeft(-60f);
        bottomButtonTB.add(getHLine()).size(1f, 27f);
        bottomButtonTB.add(gift).size(72f, 27f);

        GlyphLayout gly1 = new GlyphLayout();
        gly1.setText(giftLB.getStyle().font, giftLB.getText());
        // Likewise the gift text is pulled back 55 pixels over the 72-wide gift cell.
        bottomButtonTB.add(giftLB).size(giftW, gly1.height).padLeft(-55f);
        
        bottomButtonTB.add(getHLine()).size(1f, 27f);
        bottomButtonTB.add(btn_shop).size(27f, 27f).pad(pad);
        bottomButtonTB.add(btn_setting).size(27f, 27f).pad(pad).padRight(padDefault);

        avatarBorder.setBounds(0, 0, 54f, 54f);
        avatarBorder2.setBounds(0, 0, 54f, 54f);
        // The avatar is inset 11 pixels on each side of the 54x54 border, making it 32x32; adding
        // avatarBorder2 last draws it over the avatar.
        avatar.setBounds(avatarBorder2.getX() + 11f, avatarBorder2.getY() + 11f, avatarBorder2.getWidth() - 22f, avatarBorder2.getHeight() - 22f);
        bottomButtonTB.addActor(avatarBorder);
        bottomButtonTB.addActor(avatar);
        bottomButtonTB.addActor(avatarBorder2);
    }

    @Override
    public float calculateWidthNameLB() {
        GlyphLayout gly = new GlyphLayout();
        gly.setText(moneyLB.getStyle().font, moneyLB.getText());

        GlyphLayout gly1 = new GlyphLayout();
        gly1.setText(giftLB.getStyle().font, giftLB.getText());

        // With pad 3 the fixed part is 39 + 65 + 36 + 36 + 54 = 230 plus both text widths; on a
        // 480-wide stage with text widths 60 and 50 the name gets 140, and narrow stages can give
        // a negative width.
        float nameLBWidth = stage.getWidth() - (13f * pad + 65f + 36f + gly.width + 36f + gly1.width + 54f);
        return nameLBWidth;
    }
}
