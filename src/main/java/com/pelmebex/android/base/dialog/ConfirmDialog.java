/*
 * A modal dialog built from libGDX scene2d actors: a translucent full-width backdrop, and a
 * scalable root group holding a white panel, a Table with the message, an icon and a close button.
 * The constructor builds one of two layouts, chosen by whether the title is empty. button(),
 * setText() and setContent() change the Table, and each then calls updateLayout(), which repacks
 * it and recenters the panel, icon and close button. show() adds the dialog to a stage with a
 * fade-and-grow animation. A press reports its tag to the DialogListener, hides the dialog (unless
 * dontExit blocks it for buttons), then runs any callback.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

public class ConfirmDialog extends Group {

    /**
     * Receives CANCEL_TAG when the close button is pressed, otherwise the tag that was passed to
     * button().
     */
    public interface DialogListener {
        void btnPressedDialog(ConfirmDialog dialog, String tag);
    }

    /**
     * Only this group has transform enabled, so show() can scale it around its center while the
     * backdrop stays still.
     */
    public Group root;
    /**
     * Width of each Table column; the message label is 20 narrower so wrapped text keeps a margin.
     */
    private  float preferContentWidth = 190;

    public ConfirmDialog(String title) {
        this(title, ConfirmDialogType.INFO);
    }

    public Group dialogContainer;
    private ConfirmDialogType type;

    private Image bgImg;

    /**
     * The scale and color actions read their start values when they first run, so the setColor and
     * setScale below become the starting state. The dialog grows from 0.4 to full scale in 0.15s
     * while its tint goes from half to full alpha in 0.2s; the origin is set to the center first
     * so it grows in place.
     */
    public void show(Stage stage) {
        this.toFront();
        stage.addActor(this);
        root.clearActions();
        root.setOrigin(root.getWidth() / 2, root.getHeight() / 2);
        ColorAction a0 = Actions.color(new Color(0, 0, 0, 1), 0.2f);
        root.setColor(0, 0, 0, 0.5f);
        ScaleToAction a00 = Actions.scaleTo(1, 1, 0.15f, Interpolation.linear);
        root.setScale(0.4f);
        root.addAction(Actions.parallel(a0, a00));
    }

    /**
     * The actor is added on top of the panel children without any relayout, so the caller
     * positions it.
     */
    public void setImage(Actor img) {
        this.dialogContainer.addActor(img);
    }

    /**
     * Only detaches from the stage; the dialog stays in instances and can be shown again.
     */
    public void hide() {
        this.remove();
    }

    private static final float INFO_HEIGHT_PREFER = 80;

    private Table container;
    private Image rootBgImg;
    private Label titleLb;
    private Image icon;
    private Table contentTable;
    private Label contentLb;
    private ImageButton closeBtn;
    private Group buttonTable;
    public static final String CANCEL_TAG = "cancel";
    public static final String OK_TAG = "ok";
    public static final String OTHER_TAG = "center";
    private Array<TextButton> confirmBtnList;

    public ConfirmDialog(String title, ConfirmDialogType type) {
        // The outer group only hosts the backdrop and root, so it skips transform; root alone
        // needs scaling.
        setTransform(false);
        this.type = type;
        instances.add(this);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        // The backdrop is the virtual width by 240, and this group takes the same size, which
        // updateLayout() centers the panel within.
        bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
        this.setSize(bgImg.getWidth(), bgImg.getHeight());
        this.addActor(bgImg);
        bgImg.setColor(0, 0, 0, 0.7f);

        root = new Group();
        root.setTransform(true);
        this.addActor(root);
        root.setSize(ResolutionHelper.getVirtualWidth(), 240);

        dialogContainer = new Group();
        root.addActor(dialogContainer);

        this.rootBgImg = new Image(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
        this.dialogContainer.addActor(this.rootBgImg);

        container = new Table();
        this.dialogContainer.addActor(container);
        container.pad(6);
        container.setWidth(preferContentWidth);
        contentTable = new Table();
        contentLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
        contentLb.setWrap(true);
        contentLb.setAlignment(Align.center);
        contentTable.add(contentLb).width(preferContentWidth - 20).height(50);

        // An empty or null title gives a message-only layout with a separator and a hidden icon.
        // It creates no buttonTable or confirmBtnList, so button() needs the titled layout.
        if (title == null || title.length() == 0) {
            ConfirmDialogType defaultType = ConfirmDialogType.INFO;

            container.center();
            container.add(contentTable).padTop(10).width(preferContentWidth).padBottom(15);

            this.icon = new Image(AssetHelper.getInstance().dialogAss.infoIconTR);
            root.addActor(icon);
            icon.setSize(90, 35);
            icon.setVisible(false);

            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            container.row();
            container.add(line).width(preferContentWidth).height(2).padBottom(10);


            // These positions are provisional; updateLayout() at the end of the constructor
            // recomputes them from the packed height.
            dialogContainer.setPosition(getWidth() / 2 - dialogContainer.getWidth() / 2, getHeight() / 2 - dialogContainer.getHeight() / 2);
            icon.setPosition(dialogContainer.getX() + 5, dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2);
        } else {
            // The titled layout stacks title with underline, message, then a 30-high button row,
            // each 10 apart.
            container.top();
            container.defaults().spaceBottom(10);
            confirmBtnList = new Array<TextButton>();
            Table titleContainer = new Table();
            titleLb = new Label(title.toUpperCase(), AssetHelper.getInstance().commonAss.mediumLS);
            titleContainer.add(titleLb);
            titleContainer.row();
            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            titleContainer.add(line).expandX().height(2);
            container.add(titleContainer).width(preferContentWidth);
            container.row();
            container.add(contentTable).width(preferContentWidth);
            container.row();
            buttonTable = new Group();
            container.add(buttonTable).width(preferContentWidth).height(30);
            // NOTSUPPORT gets the info icon and INFO or WARNING the confirm icon; for INFO,
            // updateLayout() hides it anyway.
            if (type == ConfirmDialogType.NOTSUPPORT) {
                icon = new Image(AssetHelper.getInstance().dialogAss.infoIconTR);
            }
            if (type == ConfirmDialogType.INFO || type == ConfirmDialogType.WARNING) {
                icon = new Image(AssetHelper.getInstance().dialogAss.confirmIconTR);
            }
            root.addActor(icon);
            icon.setSize(103, 36);
        }

        closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
        this.root.addActor(closeBtn);
        closeBtn.setSize(12, 12);
        closeBtn.setUserObject(CANCEL_TAG);
        // The listener is told first, while the dialog is still on the stage, then the dialog
        // hides, then whenCloseClick runs. Unlike button presses, this path ignores dontExit.
        new ChangeColorClickListener(closeBtn) {
            @Override
            public void click() {
                super.click();
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.btnPressedDialog(ConfirmDialog.this, CANCEL_TAG);
                }
                ConfirmDialog.this.hide();
                if (ConfirmDialog.this.whenCloseClick != null) {
                    ConfirmDialog.this.whenCloseClick.call();
                }
            }
        };
        updateLayout();
    }

    public ICallBack whenCloseClick;

    public void button(String name, String tag) {
        button(name, tag, null);
    }

    /**
     * Any nonzero value keeps the dialog open after a button press; the listener and callback
     * still run.
     */
    public int dontExit = 0;

    public void button(String name, String tag, ICallBack iCallBack) {
        TextButton tb = new TextButton(name, AssetHelper.getInstance().dialogAss.confirmBtnTBS);
        tb.setUserObject(tag);
        tb.setSize(57, 30);
        confirmBtnList.add(tb);
        new ChangeColorClickListener(tb) {
            @Override
            public void click() {
                super.click();
                // An exception from the listener is printed and stops the rest of this handler, so
                // the hide and the callback are skipped.
                try {
                    if (ConfirmDialog.this.listener != null) {
                        ConfirmDialog.this.listener.btnPressedDialog(ConfirmDialog.this, (String) tb.getUserObject());
                    }
                    if (ConfirmDialog.this.dontExit == 0) {
                        ConfirmDialog.this.hide();
                    }
                    if (iCallBack != null) {
                        iCallBack.call();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Center all buttons horizontally, 3 units apart
        float x = (buttonTable.getWidth() - tb.getWidth() * confirmBtnList.size - (confirmBtnList.size - 1) * 3) / 2;
        // Each press re-lays all buttons. In a 190-wide row, two 57-wide buttons give x = (190 -
        // 114 - 3) / 2 = 36.5, and the second lands at 36.5 + 60 = 96.5. Re-adding an existing
        // child only moves it to the end of the group.
        for (TextButton btn : confirmBtnList) {
            btn.setPosition(x, buttonTable.getHeight() / 2 - btn.getHeight() / 2);
            x += 3 + btn.getWidth();
            buttonTable.addActor(btn);
        }
        updateLayout();
    }

    /**
     * Clearing drops any actors added through addComponent(), then puts the label back in its only
     * cell.
     */
    public void setContent(String info) {
        contentTable.clear();
        contentTable.add(contentLb).width(preferContentWidth - 20).height(50);
        setText(info);
    }

    /**
     * No relayout happens here, so the panel size changes only on the next setText(), setContent()
     * or button() call.
     */
    public void addComponent(Actor actor) {
        contentTable.row();
        contentTable.add(actor);
    }

    public void setText(String text) {
        contentLb.setText(text);
        updateLayout();
    }

    private ConfirmDialog.DialogListener listener;

    public void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    /**
     * Packing gives the Table its preferred height. The panel is fixed at 202 wide, which is the
     * 190 content width plus 6 padding on each side.
     */
    private void updateLayout() {
        if (this.type == ConfirmDialogType.INFO) {
            icon.setVisible(false);
        }
        container.invalidate();
        container.pack();
        float height = container.getHeight();
        dialogContainer.setSize(202, height);
        dialogContainer.setPosition(getWidth() / 2f - dialogContainer.getWidth() / 2f, getHeight() / 2f - dialogContainer.getHeight() / 2f);
        // The icon straddles the panel's top edge, with half its height above. INFO is raised 2
        // units and the other types lowered 1.
        if (this.type == ConfirmDialogType.INFO) {
            icon.setPosition(dialogContainer.getX() + 5, dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2 + 2);
        } else if (this.type == ConfirmDialogType.WARNING) {
            icon.setPosition(dialogContainer.getX() + 5, dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2 - 1);
        } else if (this.type == ConfirmDialogType.NOTSUPPORT) {
            icon.setPosition(dialogContainer.getX() + 5, dialogContainer.getY() + dialogContainer.getHeight() - icon.getHeight() / 2 - 1);
        }
        // The close button sits inside the top-right corner, 18 in from the right edge and 12 down
        // from the top, measured to its center.
        closeBtn.setPosition(dialogContainer.getX() + dialogContainer.getWidth() - closeBtn.getWidth() / 2 - 18, dialogContainer.getY() + dialogContainer.getHeight() - closeBtn.getHeight() / 2 - 12);

        // The white panel image is resized last so it matches the panel after every change.
        this.rootBgImg.setSize(dialogContainer.getWidth(), dialogContainer.getHeight());
    }

    /**
     * Each constructed dialog is appended here, and hide() does not remove it.
     */
    public static Array<ConfirmDialog> instances = new Array<ConfirmDialog>();

    public void hideClose() {
        this.closeBtn.setVisible(false);
    }

    public enum ConfirmDialogType {
        INFO, WARNING, NOTSUPPORT
    }

}
