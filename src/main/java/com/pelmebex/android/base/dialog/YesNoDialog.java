/*
 * Builds a modal confirm dialog over a dimmed full-width backdrop, with a wrapped message in a
 * content table and an icon and close button pinned to the panel's top corners. A null or empty
 * title gives the INFO layout: the message, a separator line and a minimum height. Any other title
 * gives the WARNING layout: an upper-cased heading and a row of no and yes images whose click
 * actions come from initNoButton and initYesButton. Each text change goes through updateLayout,
 * which packs the table, resizes and recenters the panel and repositions the icon, close button
 * and background. Closing notifies the listener with CANCEL_TAG, removes the dialog and then runs
 * whenCloseClick.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

public class YesNoDialog extends Group {

    /**
     * Picked by the constructor from the title: INFO when it is null or empty, WARNING otherwise.
     */
    public enum ConfirmDialogType {
        INFO,
        WARNING
    }

    /**
     * Tags passed to DialogListener; the close button reports CANCEL_TAG.
     */
    public static final String OK_TAG = "ok";
    public static final String CANCEL_TAG = "cancel";
    public static final String OTHER_TAG = "center";

    private Label titleLb;
    private Label contentLb;
    private ImageButton closeBtn;
    private Image icon;
    /**
     * Layer structure components
     * bgImg --- root  --- dialogContainer -|- rootBgImg
     *                 |                    |- container - titleLb / contentTable / buttonTable
     *                 |- icon
     *                 |- closeBtn
     */
    private Image bgImg;
    private Group root;
    private Group dialogContainer;
    private Image rootBgImg;
    private Table container;
    private Table contentTable;

    private DialogListener listener;
    private ConfirmDialogType type;

    public CheckBox checkbox1;


    /**
     * Minimum panel height for the INFO layout; WARNING panels take their packed height as is.
     */
    private static final float INFO_HEIGHT_PREFER = 80f;
    private float preferButtonWidth = 60f;
    /**
     * Width of the message column; the panel is this plus 12, so 202, covering the table's padding
     * of 6 on each side.
     */
    private float preferContentWidth = 190f;

    public YesNoDialog(String title) {
        setTransform(true);
        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240f);
        setSize(bgImg.getWidth(), bgImg.getHeight());
        addActor(bgImg);
        bgImg.setColor(0, 0, 0, 0.7f);

        root = new Group();
        addActor(root);
        root.setSize(ResolutionHelper.getVirtualWidth(), 240f);

        dialogContainer = new Group();
        root.addActor(dialogContainer);

        rootBgImg = new Image(AssetHelper.getInstance().dialogAss.confirmDialogBgNP);
        dialogContainer.addActor(rootBgImg);

        container = new Table();
        dialogContainer.addActor(container);
        container.pad(6f);

        contentTable = new Table();

        contentLb = new Label("",AssetHelper.getInstance().commonAss.mediumLS);
        contentLb.setWrap(true);
        contentLb.setAlignment(Align.center);
        contentTable.add(contentLb).width(preferContentWidth);

        if (title == null || title.length() == 0) {
            type = ConfirmDialogType.INFO;

            container.center();
            container.add(contentTable)
                    .padTop(10f).width(preferContentWidth).padBottom(15f);

            icon = new Image(AssetHelper.getInstance().dialogAss.infoIconTR);
            root.addActor(icon);
            icon.setSize(90f, 35f);

            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            container.row();
            container.add(line).width(preferContentWidth).height(2f).padBottom(10f);

            // dialogContainer has no size yet, so this only parks it at the center; the
            // updateLayout call at the end of the constructor sets its final size and place.
            dialogContainer.setPosition(
                    getWidth() / 2 - dialogContainer.getWidth() / 2,
                    getHeight() / 2 - dialogContainer.getHeight() / 2
            );
            icon.setPosition(
                    dialogContainer.getX() + 5,
                    dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2
            );
        }
        else {
            type = ConfirmDialogType.WARNING;

            container.top();
            container.defaults().spaceBottom(10f);

            // Only the WARNING layout creates this list and buttonTable, so updateButtonList needs
            // that layout.
            confirmBtnList = new Array<TextButton>();

            Table titleContainer = new Table();
            titleLb = new Label(title.toUpperCase(), AssetHelper.getInstance().commonAss.mediumLS);
            titleContainer.add(titleLb);
            titleContainer.row();
            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            titleContainer.add(line).expandX().height(2f);
            container.add(titleContainer).width(preferContentWidth);

            container.row();
            
            container.add(contentTable).width(preferContentWidth);
            // Only a title equal to this exact string adds the checkbox row; other warnings have
            // none.
            if(title.equals("Thông báo")) {
            	container.row();
                checkbox1 = new CheckBox("Từ chối mọi lời mời", AssetHelper.getInstance().commonAss.checkCbStyle);
                checkbox1.getLabelCell().spaceLeft(5);
                checkbox1.getImageCell().width(16).height(16);
                container.add(checkbox1).height(8).align(Align.left).padLeft(12);
                
                // Each click passes the new checked state to SoundManager. While checked, the yes
                // image is untouchable and gray; unchecking restores touch and a white tint.
                // btnYes is assigned later in this constructor, before any click can arrive.
                checkbox1.addListener(new ClickListener(){
                	@Override
    				public void clicked(InputEvent event, float x, float y) {
    					super.clicked(event, x, y);
    					SoundManager.getInstance().setTempVibrateEnable(checkbox1.isChecked());
    					
    					 if(checkbox1.isChecked()) {
    						 btnYes.setTouchable(Touchable.disabled);
    						 btnYes.setColor(Color.GRAY);
    					 }
    					 else {
    						 btnYes.setTouchable(Touchable.enabled);
    						 btnYes.setColor(Color.WHITE);
    					 }
    				}
                });
            }
            container.row();
            buttonTable = new Table();
            container.add(buttonTable).align(Align.center).fill();

            icon = new Image(AssetHelper.getInstance().commonAss.iconInviteRg);
            root.addActor(icon);
            // Shown at half its texture size, as are both button images below.
            icon.setSize(icon.getWidth()/2, icon.getHeight()/2);
            
            btnYes = AssetHelper.getInstance().userHomeAss.getImage("btn_yes");
            btnNo = AssetHelper.getInstance().userHomeAss.getImage("btn_no");
            
            // No sits left of yes, 15 apart, each centered in its cell.
            buttonTable.add(btnNo).size(btnNo.getWidth()/2, btnNo.getHeight()/2).align(Align.center).padRight(15f); 
            buttonTable.add(btnYes).size(btnYes.getWidth()/2, btnYes.getHeight()/2).align(Align.center);
            buttonTable.padBottom(5f);
        }
        closeBtn = new ImageButton(AssetHelper.getInstance().dialogAss.cancelBtnIBS);
        root.addActor(closeBtn);
        closeBtn.setSize(22f,22f);
        closeBtn.setUserObject(CANCEL_TAG);
        // The listener is told first, the dialog is removed next, and the close callback runs
        // last.
        new ChangeColorClickListener(closeBtn) {
            @Override
            public void click() {
                super.click();
                if (listener != null) listener.btnPressedDialog(YesNoDialog.this, CANCEL_TAG);
                hide();
                if(whenCloseClick != null) {
                	whenCloseClick.call();
                }
            }
        };

        // Sets the final panel size and the positions of every part for the initial empty message.
        updateLayout();
    }
    public ICallBack whenCloseClick;
    /**
     * Clears leftover actions so a repeated show restarts the pop-in. root grows from 40% to full
     * scale over 0.15 s while its color animates from half-alpha black to (0,0,0,1) over 0.2 s.
     */
    public void show(Stage stage) {
        toFront();
        stage.addActor(this);
        root.clearActions();
        root.setOrigin(root.getWidth() / 2f, root.getHeight() / 2f);
        ColorAction colorAction = Actions.color(new Color(0, 0, 0, 1), .2f);
        root.setColor(0, 0, 0, .5f);
        ScaleToAction scaleToAction = Actions.scaleTo(1, 1, .15f, Interpolation.linear);
        root.setScale(.4f);
        root.addAction(Actions.parallel(colorAction, scaleToAction));
    }

    private Table buttonTable;
    private Image btnYes;
    private Image btnNo;
    public void haveCheckBox() {
    }
    
    /**
     * Needs the WARNING layout, where btnYes exists; titleButton is not read.
     */
    public void initYesButton(String titleButton,ICallBack iCallBack) {
    	new ChangeColorClickListener(btnYes) {
            @Override
            public void click() {
                super.click();
                iCallBack.call();
            }
        };
    }
    
    /**
     * Needs the WARNING layout, where btnNo exists; titleButton is not read.
     */
    public void initNoButton(String titleButton,ICallBack iCallBack) {
    	new ChangeColorClickListener(btnNo) {
            @Override
            public void click() {
                super.click();
                iCallBack.call();
            }
        };
    }
    public void hide() {
        remove();
    }
    private Array<TextButton> confirmBtnList;

    /**
     * Rebuilds the button row from confirmBtnList. Each button's text is measured wrapped at the
     * table width minus 10, and the button gets that width plus 20 and a height of 33.
     */
    private void updateButtonList() {
        buttonTable.clearChildren();
        for (TextButton tb : confirmBtnList) {
            GlyphLayout gly = new GlyphLayout();
            gly.setText(tb.getStyle().font, tb.getText(), tb.getColor(), buttonTable.getWidth() - 10, Align.center, true);

            tb.padLeft(18);
            tb.padTop(-15f);
            tb.invalidate();

            buttonTable.add(tb).width(gly.width + 20).height(33);
        }
    }

    /**
     * Drops anything added with addComponent, puts the message label back as the only row, then
     * sets the text and relays out the dialog.
     */
    public void setContent(String info) {
        contentTable.clear();
        contentTable.add(contentLb).width(preferContentWidth);
        setText(info);
    }
    /**
     * Does not call updateLayout, so the panel keeps its size until the next setText or
     * setContent.
     */
    public void addComponent(Actor actor) {
        contentTable.row();
        contentTable.add(actor);
    }

    public void setText(String text) {
        contentLb.setText(text);
        updateLayout();
    }

    public void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    /**
     * Example: an INFO dialog that packs to height 60 is raised to 80, so the panel is 202x80 and,
     * for width W and height 240, sits at x = W/2 - 101, y = 120 - 40 = 80.
     */
    private void updateLayout() {
        container.pack();
        float height = container.getHeight();
        if (type == ConfirmDialogType.INFO) {
            if (height < INFO_HEIGHT_PREFER) height = INFO_HEIGHT_PREFER;
        } else if (type == ConfirmDialogType.WARNING) {
        }
        dialogContainer.setSize(preferContentWidth + 12, height);
        dialogContainer.setPosition(
                getWidth() / 2 - dialogContainer.getWidth() / 2,
                getHeight() / 2 - dialogContainer.getHeight() / 2
        );
        // With the panel above, a 35-high icon sits at y = 160 - 17.5 + 2 = 144.5, straddling the
        // top edge.
        icon.setPosition(
                dialogContainer.getX() + 5,
                dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2 + 2f
        );
        // The 22x22 button is centered on the top-right corner: x = W/2 + 101 - 11, y = 160 - 11 =
        // 149.
        closeBtn.setPosition(
                dialogContainer.getX() + dialogContainer.getWidth() - closeBtn.getWidth() / 2,
                dialogContainer.getY() + dialogContainer.getHeight() - closeBtn.getHeight() / 2
        );
        // Stretches the nine-patch to the panel's final size.
        rootBgImg.setSize(dialogContainer.getWidth(), dialogContainer.getHeight());
    }

    /**
     * Receives the dialog and the tag of the control that closed or confirmed it.
     */
    public static interface DialogListener {
        void btnPressedDialog(YesNoDialog yesNoDialog, String tag);
    }
}
