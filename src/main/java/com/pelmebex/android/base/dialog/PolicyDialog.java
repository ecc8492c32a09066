/*
 * Shows a modal message dialog over a 70% black backdrop: a nine-patch frame holding a table with
 * wrapped, vertically scrolling text, plus an icon and close button pinned to the frame's top
 * corners. A non-empty title gives the WARNING layout with an uppercase title, separator, 100-tall
 * text area and a button row filled through button; a null or empty title gives the INFO layout
 * with only text and a separator. Every change to text, components or buttons runs updateLayout,
 * which repacks the table and re-sizes and re-centers the frame. Any button press hides the dialog
 * before notifying a listener or callback.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;

public class PolicyDialog extends Group {
    /**
     * Minimum frame height for the INFO layout; WARNING frames take the packed table height as is.
     */
    private static final float INFO_HEIGHT_PREFER = 80f;

    private ConfirmDialogType type;

    /**
     * Tags handed to DialogListener so it can tell which button was pressed; the close button
     * carries CANCEL_TAG as its user object.
     */
    public static final String OK_TAG = "ok";
    public static final String CANCEL_TAG = "cancel";
    public static final String OTHER_TAG = "center";

    private DialogListener listener;
    private ICallBack whenCloseClick;
    private Group root;
    private Image bgImg;

    private Image rootBgImg;
    private ImageButton closeBtn;

    private Label titleLb;

    private Table container;// have scrollPane and confirm button

    private Table contentTable;
    private ScrollPane scrollPane;
    private Label contentLb;

    private Group dialogContainer;

    private Table buttonTable;//include list of button of the dialog
    private Array<TextButton> confirmBtnList;
    /**
     * Starts as the warning icon; the INFO branch replaces it with the info icon.
     */
    protected Image icon = new Image(AssetHelper.getInstance().dialogAss.polycyIconTR);
    /**
     * Minimum width of a button added through button.
     */
    private float preferButtonWidth = 60;
    /**
     * Width of the INFO layout's separator line.
     */
    private float preferContentWidth = 300;

    public PolicyDialog(String title) {
        setTransform(true);
        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
        // The size set here is what this.getWidth() returns below: content columns get 0.7 of the
        // screen width minus 10, so with a virtual width of 400 the text is 270 wide inside a 280
        // wide frame.
        this.setSize(bgImg.getWidth(), bgImg.getHeight());
        this.addActor(bgImg);
        bgImg.setColor(0f, 0f, 0f, 0.7f);

        root = new Group();
        this.addActor(root);
        root.setSize(ResolutionHelper.getVirtualWidth(), 240);

        dialogContainer = new Group();
        root.addActor(dialogContainer);

        rootBgImg = new Image(AssetHelper.getInstance().commonAss.dialogBgNP);
        dialogContainer.addActor(rootBgImg);

        container = new Table();
        dialogContainer.addActor(container);
        container.pad(6);

        contentTable = new Table();
        contentLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        contentLb.setWrap(true);
        contentLb.setAlignment(Align.left);
        contentTable.add(contentLb).width(this.getWidth()*0.7f-10);

        scrollPane = new ScrollPane(contentTable, AssetHelper.getInstance().commonAss.defaultSPS);
        scrollPane.setWidth(30);
        // Horizontal scrolling is off so the wrapped label keeps its cell width and long text
        // scrolls vertically.
        scrollPane.setScrollingDisabled(true, false);

        if (title != null && title.length() != 0) {// warning
            type = ConfirmDialogType.WARNING;
            container.top();
            container.defaults().spaceBottom(10);
            confirmBtnList = new Array<TextButton>();

            Table titleContainer = new Table();
            titleLb = new Label(title.toUpperCase(), AssetHelper.getInstance().commonAss.mediumLS);
            titleContainer.add(titleLb);
            titleContainer.row();
            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            titleContainer.add(line).expandX().height(2);
            container.add(titleContainer).width(this.getWidth()*0.7f-10);
            container.row();
            // The text area is fixed at 100 tall in this layout; longer text scrolls inside it.
            container.add(scrollPane).width(this.getWidth()*0.7f-10).height(100);
            container.row();

            buttonTable = new Table();
            buttonTable.defaults().spaceLeft(5);
            container.add(buttonTable).width(this.getWidth()*0.7f-10);
            root.addActor(icon);
            icon.setSize(105, 40);
        } else {
            /*
             * INFO
             */

            type = ConfirmDialogType.INFO;
            //update icon and content
            container.center();
            container.add(scrollPane);

            icon = new Image(AssetHelper.getInstance().dialogAss.infoIconTR);
            root.addActor(icon);
            icon.setSize(90, 35);
            Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
            container.row();
            container.add(line).width(preferContentWidth).height(2).padBottom(14);
            // The container has no size yet, so these positions are provisional; updateLayout at
            // the end of the constructor recomputes them.
            dialogContainer.setPosition(this.getWidth() / 2 - dialogContainer.getWidth() / 2, this.getHeight() / 2 - dialogContainer.getHeight() / 2);

            icon.setPosition(dialogContainer.getX()+ 5, dialogContainer.getY()+dialogContainer.getHeight()-icon.getHeight()/2);

        }

        closeBtn = new ImageButton(AssetHelper.getInstance().dialogAss.cancelBtnIBS);
        root.addActor(closeBtn);
        // updateLayout centers this 22 by 22 button on the frame's top-right corner, half of it
        // outside the frame.
        closeBtn.setSize(22, 22);
        closeBtn.setUserObject(CANCEL_TAG);
        closeBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button dims to gray while pressed and returns to white on release.
                PolicyDialog.this.closeBtn.setColor(0.5f, 0.5f, 0.5f, 1f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                PolicyDialog.this.closeBtn.setColor(1f, 1f, 1f, 1f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing hides first and then calls whenCloseClick; the DialogListener is not
                // told about it.
                PolicyDialog.this.hide();
                if (PolicyDialog.this.whenCloseClick != null) {
                    whenCloseClick.call();
                }
            }
        });

        updateLayout();
    }

    public PolicyDialog(String title, ICallBack whenCloseClick) {
        this(title);
        // Set after the main constructor runs; the close handler reads the field at click time, so
        // this later assignment still takes effect.
        this.whenCloseClick = whenCloseClick;
    }

    public void show(Stage stage) {
        this.toFront();
        stage.addActor(this);
        // Drops any actions still queued on root.
        root.clearActions();
    }

    public void hide() {
        this.remove();
    }

    /**
     * Requires a dialog built with a non-empty title: confirmBtnList and buttonTable exist only in
     * the WARNING layout. Clicking the button hides the dialog and notifies the listener, if set.
     */
    public void button(String name, final String tag) {
        final TextButton tb = new TextButton(name, AssetHelper.getInstance().dialogAss.confirmBtnTBS);
        tb.setUserObject(tag);
        // The text is measured in the button's font so the cell width is the larger of text width
        // plus 20 and preferButtonWidth: text 30 wide gives 60, text 70 wide gives 90.
        GlyphLayout gly = new GlyphLayout();
        gly.setText(tb.getStyle().font, tb.getText());
        tb.padLeft(15);
        tb.padTop(-15);
        tb.invalidate();
        confirmBtnList.add(tb);
        tb.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                PolicyDialog.this.hide();
                if (PolicyDialog.this.listener != null) {
                    PolicyDialog.this.listener.btnPressedDialog(PolicyDialog.this, tag);
                }
            }
        });

        buttonTable.add(tb).width(gly.width + 20 > preferButtonWidth ? gly.width + 20 : preferButtonWidth).height(33);
        // Relayout so the frame grows to fit the new button row.
        updateLayout();
    }

    /**
     * Like button(name, tag), but also runs iCallBack after the listener; iCallBack is called
     * without a null check, so it must be non-null.
     */
    public void button(String name, final String tag, final ICallBack iCallBack) {
        final TextButton tb = new TextButton(name, AssetHelper.getInstance().dialogAss.confirmBtnTBS);
        tb.setUserObject(tag);
        GlyphLayout gly = new GlyphLayout();
        gly.setText(tb.getStyle().font, tb.getText());
        tb.padLeft(15);
        tb.padTop(-15);
        tb.invalidate();
        confirmBtnList.add(tb);
        tb.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                PolicyDialog.this.hide();
                if (PolicyDialog.this.listener != null) {
                    PolicyDialog.this.listener.btnPressedDialog(PolicyDialog.this, tag);
                }
                iCallBack.call();
            }
        });

        buttonTable.add(tb).width(gly.width + 20 > preferButtonWidth ? gly.width + 20 : preferButtonWidth).height(33);
        updateLayout();
    }

    /**
     * Rebuilds the button row from confirmBtnList with a left pad of 18 and cells exactly text
     * width plus 20 wide, with no minimum.
     */
    private void updateButtonList() {
        buttonTable.clearChildren();

        for (TextButton tb : confirmBtnList) {
            GlyphLayout gly = new GlyphLayout();
            gly.setText(tb.getStyle().font, tb.getText());
            tb.padLeft(18);
            tb.padTop(-15);
            tb.invalidate();
            buttonTable.add(tb).width(gly.width + 20).height(33);
        }
    }

    public void setContent(String info) {
        // clear removes the label and anything added through addComponent, so the content is reset
        // to the label alone before the new text is set.
        this.contentTable.clear();
        contentTable.add(contentLb).width(this.getWidth()*0.7f-10);
        setText(info);
    }

    /**
     * Adds the actor on its own row below the existing content, inside the scroll area.
     */
    public void addComponent(Actor actor) {
        contentTable.row();
        contentTable.add(actor);
        updateLayout();
    }

    public void setText(String text) {
        this.contentLb.setText(text);
        updateLayout();
    }

    public void setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
    }

    private void updateLayout() {
        // Packing sizes the table to its preferred content before the frame size is derived from
        // it.
        container.pack();

        float height = container.getHeight();
        if (type == ConfirmDialogType.INFO) {
            // In INFO a packed height of 60 becomes 80, while 120 stays 120.
            height = height < INFO_HEIGHT_PREFER ? INFO_HEIGHT_PREFER : height;
        }

        // The frame is 0.7 of the screen wide and centered, so its x is 0.15 of the screen width.
        dialogContainer.setSize(0.7f * this.getWidth(), height);
        dialogContainer.setPosition(this.getWidth() / 2 - dialogContainer.getWidth() / 2, this.getHeight() / 2 - dialogContainer.getHeight() / 2);

        // The icon sits 7 in from the frame's left edge, straddling the top edge with half its
        // height above it, 1 unit lower.
        icon.setPosition(dialogContainer.getX()+7, dialogContainer.getY()+dialogContainer.getHeight()-icon.getHeight()/2-1);

        //update closeBtn position
        closeBtn.setPosition(dialogContainer.getX() + dialogContainer.getWidth() - closeBtn.getWidth() / 2, dialogContainer.getY() + dialogContainer.getHeight() - closeBtn.getHeight() / 2);

        //update bgImage
        rootBgImg.setSize(dialogContainer.getWidth(), dialogContainer.getHeight());
    }


    /**
     * Chosen in the constructor from whether a title was given.
     */
    public static enum ConfirmDialogType {
        INFO, WARNING
    }

    /**
     * Receives the dialog and the tag of the pressed button.
     */
    public static interface DialogListener {
        public void btnPressedDialog(PolicyDialog dialog, String tag);
    }
}
