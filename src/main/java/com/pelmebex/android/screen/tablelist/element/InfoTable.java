/*
 * Builds the profile panel for the player shown in AboutMeDialog. The upper table holds the
 * avatar, an upload-progress overlay and labelled info rows. The lower table holds either an edit
 * button or a kick button. Both parts read the shown player from GetPlayerInfoResponse.instance
 * and compare its id with Tracker's own player to tell whether viewers are looking at themselves.
 * On their own profile, tapping the avatar opens a two-button dialog that hands picking or taking
 * a photo to GameMain.extendAction, and new avatars arrive through updateAvatar; for anyone else,
 * phone, ID and address are masked with stars.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.KickPlayerRequest;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class InfoTable extends TableUD implements Player.AutoUpdateListener {
    /**
     * Points at the most recently constructed panel; each new InfoTable overwrites it.
     */
    public static InfoTable instance;
    /**
     * The upper and lower parts share the panel height 82/18; the two getters return these ratios.
     */
    private static final float tableU_RatioHeight = 0.82f;
    private static final float tableD_RatioHeight = 0.18f;
    private Image avatar;
    private Image edit_avt;
    private Label phoneLB;
    Label cmtLB, fullNameLB, addressLB;
    private Image kickIM;
    /**
     * Progress overlay drawn over the avatar; its visibility serves as the upload-in-progress flag
     * that the forever action below polls.
     */
    private Group loading;

    public InfoTable(float tbWidth, float tbHeight) {
        super(tbWidth, tbHeight);
        instance = this;
    }

    @Override
    public Table initTableU() {
        tableU.left();
        tableU.align(Align.center | Align.left);
        tableU.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.box));
        Table avatarTB = new Table();
        Table infoTB = new Table();
        infoTB.setSize(tableU.getWidth(), tableU.getHeight() - 55);
        // A 55-unit-high strip is reserved for the avatar, and infoTB gets the rest of the height;
        // the avatar actors themselves are placed absolutely further down.
        tableU.add(avatarTB).size(getWidth(), 55);
        tableU.row();
        tableU.add(infoTB).size(tableU.getWidth()).padLeft(-20).padBottom(12);

        // Add avatar
        avatar = AssetHelper.getInstance().userHomeAss.getImage("avatar" + AssetHelper.AVATAR);
        // Loads the avatar of AboutMeDialog.instance.playerID into the placeholder image.
        Util.getAvartarForPlayer(AboutMeDialog.instance.playerID,avatar);
        Image avatarBorder = new Image(AssetHelper.getInstance().userHomeAss.nameHolderTR);
        Image avatarBorder2 = AssetHelper.getInstance().userHomeAss.getImage("avt");
        Image bgAvatar = AssetHelper.getInstance().userHomeAss.getImage("bg_avt");
        avatarBorder2.setTouchable(Touchable.disabled);
        edit_avt = AssetHelper.getInstance().userHomeAss.getImage("edit_avt");
        // Example: with an upper table 200 wide, the 40x40 border sits at x = 72 and 42 units
        // below the top of the upper part.
        avatarBorder.setBounds(
                tableU.getWidth() / 2 - 28,
                getTableU_RatioHeight() * getHeight() - 42, 40, 40);
        avatarBorder2.setBounds(avatarBorder.getX(), avatarBorder.getY(), avatarBorder.getWidth(), avatarBorder.getHeight());
        bgAvatar.setBounds(
                tableU.getWidth() / 2 - bgAvatar.getWidth() / 4,
                getTableU_RatioHeight() * getHeight() - 40,
                bgAvatar.getWidth() / 2,
                bgAvatar.getHeight() / 2);
        // The avatar is inset 2 units on each side of the frame, so a 40x40 frame leaves a 36x36
        // picture; edit_avt is a 15x15 badge in the frame's bottom-right corner.
        avatar.setBounds(avatarBorder2.getX() + 2, avatarBorder2.getY() + 2, avatarBorder2.getWidth() - 4, avatarBorder2.getHeight() - 4);
        edit_avt.setBounds(avatarBorder.getX() + avatarBorder.getWidth() - 15, avatarBorder.getY(), 15, 15);
        // The overlay gets exactly the avatar's bounds, so while visible it catches taps meant for
        // the avatar.
        loading = Util.getLoadingImageGroup(avatar.getX(), avatar.getY(), avatar.getWidth(), avatar.getHeight());
        loading.setVisible(false);
        loading.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tapping the overlay cancels the upload: it hides itself, interrupts the upload
                // thread if one exists, and always clears Util.uploadFile, even when interrupt
                // throws.
                loading.setVisible(false);
                try {
                    if (Util.uploadFile != null) {
                        Util.uploadFile.interrupt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Util.uploadFile = null;
            }
        });

        // Runs every frame while the overlay is on the stage and swaps the badge to the close icon
        // while uploading and back to the edit icon otherwise.
        Action cur_action = Actions.forever(Actions.run(new Runnable() {
            @Override
            public void run() {
                if (loading != null && loading.isVisible() && edit_avt != null) {
                    edit_avt.setDrawable(AssetHelper.getInstance().userHomeAss.getImage("close_upload_avt").getDrawable());
                } else if (loading != null && !loading.isVisible() && edit_avt != null) {
                    edit_avt.setDrawable(AssetHelper.getInstance().userHomeAss.getImage("edit_avt").getDrawable());
                }
            }
        }));

        loading.addAction(cur_action);

        // Only the viewer's own profile gets an avatar tap handler.
        if (Tracker.getInstance().self.id == GetPlayerInfoResponse.instance.id) {
            // If its me, add click listener
            new ChangeColorClickListener(avatar) {
                @Override
                public void click() {
                    super.click();
                    // Names starting with "fb" in any case never open the change-avatar dialog.
                    // Names shorter than two characters always open it.
                    if (! Tracker.getInstance().self.name.toLowerCase().startsWith("fb")){
                        InfoTable.this.showAlertDialog();
                    }
                }
            };

        }

        // Add order sets the drawing order: background, frame, avatar, overlay, top frame, badge;
        // later actors draw over earlier ones.
        tableU.addActor(bgAvatar);
        tableU.addActor(avatarBorder);
        tableU.addActor(avatar);
        tableU.addActor(loading);
        tableU.addActor(avatarBorder2);
        tableU.addActor(edit_avt);
        // The frames and badge ignore touches so taps fall through to the overlay or the avatar
        // beneath them.
        edit_avt.setTouchable(Touchable.disabled);
        avatarBorder.setTouchable(Touchable.disabled);

        avatarBorder2.setTouchable(Touchable.disabled);

        // Each row returns its label; only the four kept in fields can be rewritten later by
        // update or updateWithStar.
        addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_person, "Nick: " + GetPlayerInfoResponse.instance.name);
        fullNameLB = addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_person, "Tên: " + GetPlayerInfoResponse.instance.fullName);
        addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_tien, "Tiền: " + Util.formShortMoney(GetPlayerInfoResponse.instance.money, false));
        phoneLB = addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_phone, "SĐT: " + GetPlayerInfoResponse.instance.phone);
        cmtLB = addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_cmt, "Số CMT: " + GetPlayerInfoResponse.instance.CMT);
        addressLB = addActorOnRow(infoTB, AssetHelper.getInstance().userHomeAss.icon_diachi, "Địa chỉ: " + GetPlayerInfoResponse.instance.address);
        // Viewing someone else hides the badge and replaces phone, ID and address with stars.
        if (Tracker.getInstance().self.id != GetPlayerInfoResponse.instance.id) {
            edit_avt.setVisible(false);
            updateWithStar();
        }

        // Unlike the tap check, this match is case-sensitive and looks anywhere in the name, and
        // it also covers "gp_".
        if (Tracker.getInstance().self.name.contains("gp_")||Tracker.getInstance().self.name.contains("fb") ){
            edit_avt.setVisible(false);
        }
        infoTB.left();
        return tableU;
    }


    /**
     * Adds a half-size icon and a text label as one row and returns the label so callers can
     * change its text later.
     */
    private Label addActorOnRow(Table tableU, TextureRegion imageRegion, String name) {
        Image icon = new Image(imageRegion);
        Label label = getSmallCenterLabel(name);
        tableU.add(icon).size(icon.getWidth() / 2, icon.getHeight() / 2).pad(0, 0, 0, 0);
        tableU.left();
        GlyphLayout gly = new GlyphLayout();
        gly.setText(label.getStyle().font, label.getText());
        // The label is 30 units narrower than the table and as tall as its text measured with
        // GlyphLayout, so each row fits one line of the current font.
        tableU.add(label).size(tableU.getWidth() - 30, gly.height).pad(4, 3, 4, 0);
        tableU.row();
        return label;
    }


    public Label getSmallCenterLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
        // Text too long for the fixed width is cut short with an ellipsis instead of wrapping.
        label.setEllipsis(true);
        return label;
    }

    @Override
    public Table initTableD() {
        tableD = new Table();
        if (Tracker.getInstance().self.id != GetPlayerInfoResponse.instance.id) {
            // A kick button appears only for a master viewing another player on a BaseGameScreen
            // while that player is not in PLAY; other non-self cases leave tableD empty.
            if (Tracker.getInstance().self.isMaster && GameMain.getInstance().getCurScreen() instanceof BaseGameScreen && AboutMeDialog.instance.player.state != Player.State.PLAY) {
                kickIM = AssetHelper.getInstance().userHomeAss.getImage("btn_kick");
                new ChangeColorClickListener(kickIM) {
                    @Override
                    public void click() {
                        Util.removeAlertDialog();
                        AboutMeDialog.instance.setVisible(false);
                        // The dialog and this panel are closed and loading hidden before the
                        // request is sent, so nothing stays open while waiting on the server.
                        InfoTable.this.remove();
                        GameMain.getInstance().getCurScreen().hideLoading();
                        // The request targets the table the viewer is currently in and the shown
                        // player's id.
                        KickPlayerRequest req = new KickPlayerRequest(Tracker.getInstance().zone.currentTable.tableId, GetPlayerInfoResponse.instance.id);
                        SocketController.getInstance().send(req);
                    }
                };
                tableD.add(kickIM).size(54, 30);
            } else {
                System.out.println("##########################" + (AboutMeDialog.instance.player.state == Player.State.PLAY));
            }
        } else {
            // On one's own profile the lower part holds an edit button that opens ChangeInfoDialog
            // on this panel's stage.
            Image image = new Image(AssetHelper.getInstance().userHomeAss.btn_sua);
            new ChangeColorClickListener(image) {
                @Override
                public void click() {
                    InfoTable.this.showChangeInfoDialog();
                }
            };
            tableD.add(image).size(54, 30).padBottom(3.5f);
        }

        return tableD;
    }

    @Override
    public float getTableU_RatioHeight() {
        return tableU_RatioHeight;
    }

    @Override
    public float getTableD_RatioHeight() {
        return tableD_RatioHeight;
    }

    private void showChangeInfoDialog() {
        new ChangeInfoDialog().show(getStage());
    }

    /**
     * Rewrites only name, ID and address; the nick, money and phone rows keep their first text.
     */
    public void update(String fullName, String cmt, String address) {
        fullNameLB.setText("Tên: " + fullName);
        cmtLB.setText("Số CMT: " + cmt);
        addressLB.setText("Địa chỉ: " + address);
    }

    public void updateWithStar() {
        // The spaces inside these strings align the star runs across rows.
        phoneLB.setText("SĐT:         ***********");
        cmtLB.setText("Số CMT:   ***********");
        addressLB.setText("Địa chỉ:    ***********");
    }

    /**
     * Name, money and experience changes are ignored because those rows are never refreshed after
     * creation.
     */
    @Override
    public void updateName(String name) {
    }

    @Override
    public void updateMoney(long money) {
    }

    @Override
    public void updateExp(long exp) { }

    @Override
    public void updateAvatar(Drawable avatarDrawable) {
        // Applies a new avatar only when the panel shows the viewer's own profile.
        if (Tracker.getInstance().self.id == GetPlayerInfoResponse.instance.id) {
            avatar.setDrawable(avatarDrawable);
        }
    }

    public void showAlertDialog() {
        final Label titleLB = Util.getMediumLabel("Thay ảnh đại diện".toUpperCase());
        float h = 117;
        float w = 201;
        // The dialog is kept in the shared Util.dialog field.
        Util.dialog = new CustomDialog(w, h, 201, 20, w, 57) {

            @Override
            public void initTitle() {
                enableCloseBT();
                // Add confirm Icon
                titleIM = new Image(AssetHelper.getInstance().dialogAss.confirmIconTR);
                // The confirm icon is drawn at half size, 7 units in from the left and 6 units
                // below the close button.
                titleIM.setPosition(7, closeIM.getY() - 6);
                titleIM.setSize(titleIM.getWidth() / 2, titleIM.getHeight() / 2);
                showTable.addActor(titleIM);
                titleTB.add(titleLB).width(191).padTop(5);
                showTable.center();
            }

            @Override
            public void initContent() {
                contentTB.setSize(170, 57);
                contentTB.bottom();
                contentTB.row();
                Image pickImage = AssetHelper.getInstance().userHomeAss.getImage("btn_chontumay");
                Image takeImage = AssetHelper.getInstance().userHomeAss.getImage("btn_chupanh");
                new ChangeColorClickListener(pickImage) {
                    @Override
                    public void click() {
                        // Both buttons hand off to GameMain.extendAction when it is set; without
                        // it they only show the not-supported message.
                        if (GameMain.extendAction != null) {
                            GameMain.extendAction.pickImage();
                        } else {
                            GameMain.getInstance().notSupportMessage();
                        }
                    }
                };
                new ChangeColorClickListener(takeImage) {
                    @Override
                    public void click() {
                        if (GameMain.extendAction != null) {
                            GameMain.extendAction.takeImage();
                        } else {
                            GameMain.getInstance().notSupportMessage();
                        }
                    }
                };
                contentTB.add(pickImage).size(pickImage.getWidth() / 2, pickImage.getHeight() / 2).pad(5);
                contentTB.row();
                contentTB.add(takeImage).size(pickImage.getWidth() / 2, pickImage.getHeight() / 2);
            }
        };
        Util.dialog.show(GameMain.getInstance().getCurScreen().stage);
    }
}
