/*
 * Builds a modal overlay: a dimmed full-width backdrop, a nine-patch dialog panel, a close button
 * and a strip of tab buttons above the panel that scrolls sideways. Tabs come from TabItem
 * descriptors. setTabItems clears and rebuilds tabItems, tabBtnArray and the tabStack table
 * together, and addTab appends one tab at a time. A tab click goes through focusTab and
 * onTabClicked, which leave one button checked with a white label and gray the rest, then notify
 * the listener if one is set. show puts the group on a stage and focuses a tab by index, so tabs
 * must exist first; hide drops non-persistent tabs and then detaches the group.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

public class TuBaseTableDialog extends Group {

    /**
     * Descriptors in display order, kept in step with tabBtnArray by setTabItems, addTab and
     * removeTabNonPersitent.
     */
    private Array<TabItem> tabItems = new Array<>();
    public Array<TextButton> tabBtnArray;

    protected Group root;
    protected ImageButton closeBtn;

    private Group dialogContainer;
    private Table tabStack;
    private ScrollPane tabScroller;
    private Image dialogBgImg;
    /**
     * Gap addTab leaves after the last tab; initTab sets it to 5, and it is 0 before any
     * setTabItems call.
     */
    private float spacingLeft;
    private TabDialogListener listener;
    protected TextButton curFocusTabBtn;
    private Image bgImg;

    public enum TabDialogTransition {
        FAST,
        POPUP,
        SLIDE_LEFT,
        SLIDE_RIGHT,
        SLIDE_TOP,
        SLIDE_DOWN,
    }

    /**
     * Stretches a one-pixel texture over the virtual width and a fixed height of 240, tinted black
     * at 70% alpha, and gives this group the same size. The constructor uses that size to center
     * the panel, so this must run first.
     */
    private void initBackgroundImage() {
        bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240f);
        setSize(bgImg.getWidth(), bgImg.getHeight());
        addActor(bgImg);
        bgImg.setColor(0, 0, 0, 0.7f);
    }

    /**
     * Order matters: the panel is centered using the size from initBackgroundImage, and the tab
     * strip's width is taken from closeBtn's x, so the button is placed before the strip.
     */
    public TuBaseTableDialog(NinePatch dialogBgNP, float dialogWidth, float dialogHeight) {

        initBackgroundImage();
        root = new Group();
        // Left untransformed; the POPUP transition turns transform on so that scaling root takes
        // effect.
        root.setTransform(false);
        root.setSize(ResolutionHelper.getVirtualWidth(), 240f);
        addActor(root);

        closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
        root.addActor(closeBtn);
        closeBtn.setSize(12, 12);

        dialogContainer = new Group();
        dialogContainer.setTransform(false);
        dialogBgImg = new Image(dialogBgNP);
        dialogBgImg.setSize(dialogWidth, dialogHeight);
        dialogContainer.setSize(dialogBgImg.getWidth(), dialogBgImg.getHeight());
        dialogContainer.addActor(dialogBgImg);
        // Centered in the 240-high group, then shifted 10 down. The default width W-20 and height
        // 180 give x = 10, and y = 120 - 90 - 10 = 20.
        dialogContainer.setPosition(
                getWidth() / 2 - dialogBgImg.getWidth() / 2,
                getHeight() / 2 - dialogBgImg.getHeight() / 2 - 10
        );
        dialogContainer.setZIndex(2);
        root.addActor(dialogContainer);

        // Sits 16 in from the dialog's right edge, so for width W-20, x = 10 + (W-20) - 12 - 16 =
        // W - 38. Its y is fixed at 180.
        closeBtn.setPosition(
                dialogContainer.getX() + dialogContainer.getWidth() - closeBtn.getWidth() - 16,
                180f
        );
        closeBtn.toFront();

        tabStack = new Table();
        // Leaves 2 between adjacent tab cells, after the table's 5 of left padding.
        tabStack.defaults().spaceLeft(2);
        tabStack.padLeft(5);
        tabStack.align(Align.left);

        tabScroller = new ScrollPane(tabStack, AssetHelper.getInstance().commonAss.defaultSPS);
        root.addActor(tabScroller);
        // With closeBtn at x = W - 38, the strip is W - 38 - 12 - 10 = W - 60 wide.
        tabScroller.setSize(closeBtn.getX() - closeBtn.getWidth() - 10, 35);
        // The strip sits at the top of the dialog: for the default height, 20 + 180 - 38.5 = 161.5.
        tabScroller.setPosition(dialogContainer.getX() + 5,
                dialogContainer.getY() + dialogContainer.getHeight() - 38.5f
        );
        // Only horizontal scrolling; the vertical axis is locked.
        tabScroller.setScrollingDisabled(false, true);

        tabBtnArray = new Array<>();

        // The listener object is not kept in a field; its click override hides the dialog.
        new ChangeColorClickListener(closeBtn) {
            @Override
            public void click() {
                super.click();
                hide();
            }
        };
    }

    /**
     * Default panel 20 narrower than the virtual width and 180 high, the sizes the position
     * comments in the main constructor use.
     */
    public TuBaseTableDialog(NinePatch dialogBgNP) {
        this(dialogBgNP,
                ResolutionHelper.getVirtualWidth() - 20,
                180f);
    }

    public TuBaseTableDialog() {

    }

    /**
     * Describes one tab. tabBtn is filled in when the button is built, and isPersitent false marks
     * tabs that hide removes.
     */
    public static class TabItem {
        public TextButton tabBtn;
        public String name;
        public TextButton.TextButtonStyle textButtonStyle;
        public Group contentContainer;
        public boolean isPersitent = false;

        public TabItem(String name, TextButton.TextButtonStyle textButtonStyle,
                       boolean isPersitent) {
            this.name = name;
            this.textButtonStyle = textButtonStyle;
            this.isPersitent = isPersitent;
        }

        /**
         * The two-argument form makes the tab persistent.
         */
        public TabItem(String name, TextButton.TextButtonStyle textButtonStyle) {
            this.name = name;
            this.textButtonStyle = textButtonStyle;
            this.isPersitent = true;
        }
    }

    public static interface TabDialogListener {
        void onTabClicked(TextButton tabButton);
    }

    public void show(Stage stage) {
        show(stage, TabDialogTransition.FAST);
    }

    public void show(Stage stage, TabDialogTransition transition) {
        show(stage, transition, 0);
    }

    /**
     * focusTab is used as an index into tabBtnArray, so at least focusTab + 1 tabs must exist or
     * get throws.
     */
    public void show(Stage stage, TabDialogTransition transition, int focusTab) {
        if (tabItems == null) {
            throw new IllegalStateException("Need set tab items array first");
        }
        toFront();
        stage.addActor(this);
        switch (transition) {
            case POPUP:
                // Starts root at 30% scale and a half-alpha black tint, then animates color to
                // (0,0,0,1) and scale to 1 in parallel over 0.3 s; swingOut overshoots slightly
                // before settling.
                root.setTransform(true);
                root.setOrigin(root.getWidth() / 2f, root.getHeight() / 2f);
                ColorAction colorAction = Actions.color(new Color(0, 0, 0, 1), .3f);
                root.setColor(0, 0, 0, .5f);
                ScaleToAction scaleToAction = Actions.scaleTo(1, 1, .3f, Interpolation.swingOut);
                root.setScale(.3f);
                root.addAction(Actions.parallel(colorAction, scaleToAction));
                break;
            // Every other transition, FAST included, shows at once with no animation.
            default:
        }
        // focusTab keeps a tab that is already focused. The index only takes effect while
        // curFocusTabBtn is null or no longer in tabBtnArray.
        focusTab(tabBtnArray.get(focusTab));

    }

    /**
     * Non-persistent tabs go first, so a later show indexes only the persistent ones that remain.
     */
    public void hide() {
        removeTabNonPersitent();
        remove();
    }

    /**
     * Clears the three parallel collections before rebuilding. The old focused button is no longer
     * in the new tabBtnArray, so initTab moves focus to the first new tab.
     */
    public void setTabItems(TabItem[] items) {
        if (items == null)
            throw new IllegalStateException("tabitem array must not null");
        if (items != tabItems.toArray()) {
            tabItems.clear();
            tabStack.clear();
            tabBtnArray.clear();
            tabItems.addAll(items);
            initTab();
        }
    }

    /**
     * Same rebuild as the array overload, from a libGDX Array.
     */
    public void setTabItems(Array<TabItem> items) {
        if (items == null)
            throw new IllegalStateException("tabitem array must not null");
        tabItems.clear();
        tabBtnArray.clear();
        tabStack.clear();
        tabItems.addAll(items);
        initTab();
    }

    /**
     * Appends one tab after the existing ones. It reads tabBtnArray.peek() and first(), so at
     * least one tab must already exist. The button is 70x28, taller than the 70x22 tabs from
     * initTab.
     */
    public void addTab(final TabItem tabItem, float delay) {
        if (tabItems == null || tabItem == null) return;
        tabItems.add(tabItem);
        final TextButton tabBtn = new TextButton(tabItem.name, tabItem.textButtonStyle);
        tabBtn.setChecked(false);
        tabBtn.getLabel().setAlignment(Align.center);
        tabBtn.setSize(70, 28);

        tabItem.tabBtn = tabBtn;
        tabBtn.padBottom(5f);
        tabStack.add(tabBtn);
        // Packs the table so the existing buttons have laid-out positions to measure from.
        tabStack.pack();
        // place the new tab right after the last existing one
        float posX = tabBtnArray.peek().getX();
        posX += tabBtnArray.peek().getWidth();
        // Example: last tab at x 5 with width 70 and spacingLeft 5 puts the new tab at x 80, on
        // the first tab's row.
        tabBtn.setPosition(posX + spacingLeft, tabBtnArray.first().getY());

        // The descriptor rides on the button so handlers can get from a button back to its
        // TabItem.
        tabBtn.setUserObject(tabItem);

        tabBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                focusTab(tabBtn);
                onTabClicked(tabBtn);
                if (listener != null) listener.onTabClicked(tabBtn);

            }
        });
        tabBtnArray.add(tabBtn);
        // slide the tab up into its position after the delay
        tabBtn.addAction(
                Actions.delay(delay,
                        Actions.moveTo(
                                tabBtn.getX(), tabBtn.getY(),
                                0.4f
                        )
                )
        );

        // The moveTo target was captured before this line, so the button starts 28 below the row
        // and rises back to it over 0.4 s once the delay passes.
        tabBtn.setY(tabBtn.getY() - tabBtn.getHeight());
    }

    /**
     * Resizes the panel in place; the positions of the panel, close button and tab strip are not
     * recomputed.
     */
    public void setDialogSize(float width, float height) {
        dialogBgImg.setSize(width, height);
        dialogContainer.setSize(width, height);
    }

    public Array<TabItem> getTabItems() {
        return tabItems;
    }

    public Array<TextButton> getTabBtnArray() {
        return tabBtnArray;
    }

    public Group getDialogContainer() {
        return dialogContainer;
    }

    public Group getRoot() {
        return root;
    }

    public TextButton getCurFocusTabBtn() {
        return curFocusTabBtn;
    }

    public ScrollPane getTabScroller() {
        return tabScroller;
    }

    /**
     * Builds one 70x22 button per descriptor in order and wires each click to focusTab,
     * onTabClicked and the listener. It then focuses the first button, so with no items first()
     * throws.
     */
    private void initTab() {
        spacingLeft = 5;
        for (TabItem item : tabItems) {
            final TextButton tabBtn = new TextButton(item.name, item.textButtonStyle);
            tabBtn.setChecked(false);
            tabBtn.getLabel().setAlignment(Align.center);
            // Pulls the label 5 lower inside the cell while the button itself pads its bottom by
            // 6.
            tabBtn.getLabelCell().padBottom(-5);
            tabBtn.setSize(70, 22);

            tabBtn.padBottom(6f);
            tabStack.add(tabBtn).size(70, 22);

            item.tabBtn = tabBtn;

            tabBtn.setUserObject(item);

            tabBtn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    focusTab(tabBtn);
                    onTabClicked(tabBtn);
                    if (listener != null) listener.onTabClicked(tabBtn);

                }
            });
            tabBtnArray.add(tabBtn);
        }
        focusTab(tabBtnArray.first());
    }

    /**
     * Runs on every tab click after focusTab, so a subclass that overrides it adds work to each
     * tab switch.
     */
    public void onTabClicked(TextButton tabBtn) {
        // Set before focusTab, because focusTab only adopts its argument when no current tab is
        // focused yet.
        curFocusTabBtn = tabBtn;
        focusTab(curFocusTabBtn);
        curFocusTabBtn.getLabel().setColor(Color.WHITE);
        // Regrays every other label; focusTab has already produced the same colors, so this
        // repeats that state.
        for (TextButton tb : tabBtnArray) {
            if (curFocusTabBtn != tb) {
                tb.getLabel().setColor(Color.GRAY);
            }
        }
    }


    /**
     * Unchecks every tab, checks the focused one, grays all labels and whitens the focused label.
     * The argument is ignored if a tab still in tabBtnArray is already focused.
     */
    public void focusTab(TextButton tabBtn) {
        for (TextButton tabBtnItem : tabBtnArray) {
            tabBtnItem.setChecked(false);
        }
        // Example: with tab A focused and B passed, A stays focused; once A has been removed from
        // tabBtnArray, B is taken.
        curFocusTabBtn = curFocusTabBtn != null && tabBtnArray.contains(curFocusTabBtn, true)
                ? curFocusTabBtn : tabBtn;
        curFocusTabBtn.setChecked(true);
        for (TextButton tb : tabBtnArray) {
            tb.getLabel().setColor(Color.GRAY);
        }
        curFocusTabBtn.getLabel().setColor(Color.WHITE);
    }
    /**
     * Collects removals into a separate list rather than deleting from tabItems while iterating
     * over it. Buttons leave the scene and tabBtnArray inside the loop, and tabItems is pruned
     * afterwards. A removed button left in curFocusTabBtn is replaced on the next focusTab,
     * because it is no longer contained.
     */
    protected void removeTabNonPersitent() {
        Array<TabItem> removedList = new Array<TabItem>();
        for (TabItem tabItem : tabItems) {
            if (!tabItem.isPersitent) {
                tabItem.tabBtn.remove();
                removedList.add(tabItem);
                tabBtnArray.removeValue(tabItem.tabBtn, true);
            }
        }
        tabItems.removeAll(removedList, true);

    }

}
