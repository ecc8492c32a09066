package com.pelmebex.android.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

/**
 * Base of the small form dialogs: a 70% black backdrop over the whole screen and, centred on it,
 * a panel (showTable) holding a title row (titleTB) above a content row (contentTB). Subclasses
 * fill them in initTitle and initContent, which the constructor calls; anything added to
 * showTable with addActor (title image, close button) keeps the position it is given.
 */
public abstract class CustomDialog extends Group {

    /**
     * Every constructed dialog is appended here, and nothing in this class removes it.
     */
    public static Array<CustomDialog> instances = new Array<CustomDialog>();

    private Image bgImg;
    protected Table showTable;
    protected Table titleTB;
    protected Table contentTB;
    protected Image titleIM;
    protected Image closeIM;

    /**
     * @param width         panel width
     * @param height        panel height
     * @param titleWidth    title row width
     * @param titleHeight   title row height
     * @param contentWidth  content row width
     * @param contentHeight content row height
     */
    public CustomDialog(float width, float height, float titleWidth, float titleHeight, float contentWidth, float contentHeight) {
        instances.add(this);
        setTransform(false);

        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());
        bgImg.setColor(0, 0, 0, 0.7f);
        setSize(bgImg.getWidth(), bgImg.getHeight());
        addActor(bgImg);

        showTable = new Table();
        showTable.setBackground(new NinePatchDrawable(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP));
        showTable.setSize(width, height);
        showTable.setPosition(getWidth() / 2 - width / 2, getHeight() / 2 - height / 2);
        addActor(showTable);

        titleTB = new Table();
        contentTB = new Table();
        showTable.add(titleTB).size(titleWidth, titleHeight);
        showTable.row();
        showTable.add(contentTB).size(contentWidth, contentHeight);

        // Hidden until enableCloseBT; it sits 12 in from the right edge and 6 down from the top.
        closeIM = new Image(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS.imageUp);
        closeIM.setSize(12, 12);
        closeIM.setPosition(width - closeIM.getWidth() - 12, height - closeIM.getHeight() - 6);
        closeIM.setVisible(false);
        showTable.addActor(closeIM);
        new ChangeColorClickListener(closeIM) {
            @Override
            public void click() {
                hide();
            }
        };

        initTitle();
        initContent();
    }

    /** Fills the title row; titleTB, titleIM and closeIM are ready. */
    public abstract void initTitle();

    /** Fills the content row. */
    public abstract void initContent();

    public void enableCloseBT() {
        enableCloseBT(true);
    }

    /** Shows the close button (which hides the dialog) or keeps it hidden. */
    public void enableCloseBT(boolean enable) {
        closeIM.setVisible(enable);
        closeIM.toFront();
    }

    /**
     * Adds a row to parentTB with a text field and, at its left, the icon; the field takes the
     * whole 130x24 row and the icon is drawn over its left inset. Enter hides the keyboard.
     */
    public TPTextField initField(Table parentTB, TextureRegion region, String textHint, boolean isEnablePW) {
        Image image = new Image(region);
        parentTB.row();
        Table fieldTB = new Table();
        fieldTB.align(Align.left);
        TPTextField textField = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                if (key == '\n') textField.getOnscreenKeyboard().show(false);
            }
        });
        if (isEnablePW) {
            textField.setPasswordMode(true);
            textField.setPasswordCharacter('*');
        }
        textField.setMessageText(textHint);
        textField.setColor(1, 1, 1, 0.5f);
        fieldTB.addActor(textField);
        textField.setSize(130, 24);
        fieldTB.add(image).size(image.getWidth() / 2f, image.getHeight() / 2f).pad(7.5f);
        parentTB.add(fieldTB).size(130, 24);
        return textField;
    }

    /** Adds the dialog on top of the stage; the panel pops up from 40% size. */
    public void show(Stage stage) {
        stage.addActor(this);
        toFront();
        showTable.clearActions();
        showTable.setTransform(true);
        showTable.setOrigin(showTable.getWidth() / 2, showTable.getHeight() / 2);
        showTable.setScale(0.4f);
        showTable.getColor().a = 0.5f;
        showTable.addAction(Actions.parallel(
                Actions.scaleTo(1, 1, 0.15f, Interpolation.linear),
                Actions.alpha(1, 0.2f)));
    }

    /** Only detaches; the dialog can be shown again. */
    public void hide() {
        remove();
    }
}
