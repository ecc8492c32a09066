/*
 * Builds the user home screen's top and bottom bars on top of TopAndBottomView and wires their
 * buttons to UserHomeScreen and its controller. The constructor copies the home screen's stage and
 * then calls initTopAndBottomUI, which is expected to drive initView and initListener. initView
 * lays out the button tables, labels and avatar from the stage size. act runs every frame and
 * spins or hides the mail and event alert badges from flags on Tracker's self object.
 */
package com.pelmebex.android.screen.userhome;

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
import com.pelmebex.android.screen.tablelist.element.TopAndBottomView;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.MailDialog;

public class HomeTopAndBottomView extends TopAndBottomView {
    private UserHomeScreen homeScreen;
    /**
     * The stage must be assigned before initTopAndBottomUI, because initView reads stage.getWidth
     * and stage.getHeight to size cells.
     */
    public HomeTopAndBottomView(UserHomeScreen homeScreen) {
        this.homeScreen = homeScreen;
        stage = homeScreen.stage;
        initTopAndBottomUI();
    }

    @Override
    public void initListener() {
        // Each anonymous listener gets its target actor through the constructor and is not kept in
        // a field; homeScreen is read when the click happens.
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
                // The loading overlay is shown before the mail request goes out. A new MailDialog
                // is stored on homeScreen.mailDialog but not shown here, and each click replaces
                // the previous reference.
                homeScreen.showLoading();
                homeScreen.controller.getMailList();
                homeScreen.mailDialog = new MailDialog(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP, homeScreen.controller) ;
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
            // Ignore touches from a second pointer
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return pointer == 1 ? false : super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // This follows the same pattern as the mail button: show loading, request the
                // event list, and store a fresh EventDialog on homeScreen.eventTab without showing
                // it.
                homeScreen.showLoading();
                homeScreen.controller.getEventList();
                homeScreen.eventTab = new EventDialog(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP,homeScreen.controller) ;
            }
        };
        new ChangeColorClickListener(btn_setting) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return pointer == 1 ? false : super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                homeScreen.friendListBtnPressed(HomeTopAndBottomView.this.stage);
            }
        };
        new ChangeColorClickListener(btn_rank) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return pointer == 1 ? false : super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A throwaway RankDialog is created only to send the top request; nothing here
                // shows it.
                new RankDialog().sendGetTopReq("1");
            }
        };
    }
    private Image mail_alert;
    private Actor event_alert;
    @Override
    public void act(float delta) {
        // Each frame that checkMail is true turns the badge a further 3 degrees about (16,16), the
        // centre of its 32x32 bounds. The speed therefore follows the frame rate, not delta; at 60
        // frames per second that is 180 degrees per second. When the flag clears, the badge is
        // hidden but keeps its accumulated rotation.
        if (Tracker.getInstance().self.checkMail){
            mail_alert.setOrigin(16,16);
            mail_alert.rotateBy(3);
            mail_alert.setVisible(true);
        }else {
            mail_alert.setVisible(false);
        }
        if (Tracker.getInstance().self.chkEvent) {
            event_alert.setOrigin(16,16);
            event_alert.rotateBy(3);
            event_alert.setVisible(true);
        }else {
            event_alert.setVisible(false);
        }
        super.act(delta);
    }

    @Override
    public void initView() {
        mail_alert = AssetHelper.getInstance().userHomeAss.getImage("mail_alert");
        Table mailTB = new Table() ;
        mailTB.add(btn_mail) ;
        mailTB.setSize(18,36);
        // The badge is added as a free actor, not as a cell, so it sits at (-3,-3) over the
        // button's corner. It is set untouchable further down so taps fall through to the button.
        mail_alert.setBounds(-3,-3,32,32);
        mailTB.addActor(mail_alert);

        // The event badge reuses the same "mail_alert" image.
        event_alert = AssetHelper.getInstance().userHomeAss.getImage("mail_alert");
        Table eventTB = new Table() ;
        eventTB.add(btn_event) ;
        eventTB.setSize(36,36f);
        event_alert.setBounds(-3,-3,32,32);
        eventTB.addActor(event_alert);

        mail_alert.setTouchable(Touchable.disabled);
        event_alert.setTouchable(Touchable.disabled);
        giftLB = new Label("Nhận quà", AssetHelper.getInstance().commonAss.smallLS);
        new ChangeColorClickListener(giftLB) {
            @Override
            public void click() {
                HomeTopAndBottomView.this.showItemShopDialog();
                super.click();
            }
        };
        giftLB.setAlignment(Align.center);
        // Hide the gift label for partners listed as "off"
        String [] offs = ConfigManager.getInstance().getoff();
        // Every entry is compared against the partner's refCode; a single match hides the gift
        // label, and duplicate entries change nothing.
        for (String off: offs) {
            if (ConfigManager.getInstance().getPartnerData().refCode.equals(off)){
                giftLB.setVisible(false);
            }
        }
        moneyLB = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        moneyLB.setAlignment(Align.left);
        nameLabel = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        nameLabel.setAlignment(Align.left);
        nameLabel.setEllipsis(true);
        // The height cancels out, so padDefault is 6 for any nonzero stage height and pad is 3.
        padDefault = 6 * stage.getHeight() / stage.getHeight();
        pad = padDefault / 2;
        topRightButtonTB.add(eventTB).size(36, 36f).pad(pad).padLeft(5);
        topRightButtonTB.add(mailTB).size(36, 36f).pad(pad).padRight(-6);
        topRightButtonTB.add(btn_guide).size(36, 36f).pad(pad).padRight(padDefault);

        topLeftButtonTB.add(btn_logout).size(36, 36f).pad(pad).padLeft(padDefault);
        topLeftButtonTB.add(btn_rank).size(36).padLeft(-5);

        // The width left after fixed widths of 75 and 55 and six pads is split into thirds. For
        // example, at width 480 with pad 3, (480-130-18)/3 ≈ 110.67, which gives moneyW ≈ 79.67,
        // giftW ≈ 81.67 and nameW ≈ 100.67.
        float sizePart = (stage.getWidth() - 75 - 55 - 6 * pad)/3;
        float moneyW = sizePart - 36 + 5;
        float giftW  = sizePart - 36 + 7 ;
        float nameW = sizePart - 10 ;
        // On screens 320 wide or narrower, 15 units move from the name to the gift label. At 320
        // that gives giftW ≈ 43.33 and nameW ≈ 32.33.
        if (stage.getWidth() <=320){
            giftW += 15;
            nameW -= 15;
        }
        bottomButtonTB.left();
        // This empty 65x60 cell reserves room at the left for the avatar actors, which are added
        // at (0,0) at the end of this method.
        bottomButtonTB.add().size(65, 60);
        bottomButtonTB.add(nameLabel).size(nameW);
        bottomButtonTB.add(getHLine()).size(1, 27);
        bottomButtonTB.add(money).size(85, 26);
        GlyphLayout gly = new GlyphLayout();
        gly.setText(moneyLB.getStyle().font, moneyLB.getText());
        // The cell height is the glyph height of moneyLB's text at this moment, which is still
        // empty. The negative left pad pulls the label back over the 85-wide money cell before it.
        bottomButtonTB.add(moneyLB).size(moneyW, gly.height).padRight(pad)
                .padLeft(-60);
        bottomButtonTB.add(getHLine()).size(1, 27);
        bottomButtonTB.add(gift).size(72, 27);
        GlyphLayout giftGly = new GlyphLayout();
        giftGly.setText(giftLB.getStyle().font, giftLB.getText());
        // As with money, the negative pad draws the gift text over the 72-wide gift cell.
        bottomButtonTB.add(giftLB).size(giftW, giftGly.height)
                .padLeft(-55);
        bottomButtonTB.add(getHLine()).size(1, 27);
        bottomButtonTB.add(btn_shop).size(27)
                .pad(pad);
        bottomButtonTB.add(btn_setting).size(27)
                .pad(pad).padRight(padDefault);
        // Both borders are 54x54, and the avatar is inset 11 on each side to 32x32. Because actors
        // added later draw on top, avatarBorder2 covers the avatar, which covers avatarBorder.
        avatarBorder.setBounds(0, 0, 10 + 44, 10 + 44);
        avatarBorder2.setBounds(0, 0, 10 + 44, 10 + 44);
        avatar.setBounds(avatarBorder2.getX() + 11, avatarBorder2.getY() + 11, avatarBorder2.getWidth() - 22, avatarBorder2.getHeight() - 22);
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
        // The name width is the stage width minus 13 pads, the fixed widths 65+36+36+54, and the
        // current measured widths of the money and gift texts. With pad 3 the fixed part is
        // 39+191=230 plus both text widths.
        float nameLBWidth = stage.getWidth()-(13*pad+65+36+gly.width+36+gly1.width+54);
        return nameLBWidth;
    }
}
