/*
 * Shows the user's mail as a scrollable list of collapsible rows inside a tabbed dialog.
 * updateMailList builds one EventObject row per MailData, fills the table and shows the dialog on
 * the stage of the screen picked by type. Clicking a row collapses every row, expands the clicked
 * one, records it as read in preferences and asks the controller for that mail's detail.
 * updateTextEventDetail and updateEventList then rebuild the table from the same row objects, put
 * the detail text under the expanded row and scroll to it a moment later. updateMailList must run
 * first, because the rebuild only reuses rows it created.
 */
package com.pelmebex.android.userhome.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPScrollPane;
import com.pelmebex.android.base.dialog.NewBaseTabDialog;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.userhome.MailData;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.TableListScreen;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.screen.userhome.UserHomeScreen;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class MailDialog extends NewBaseTabDialog {

    /**
     * Set by each constructor, so it always refers to the most recently constructed dialog.
     */
    public static MailDialog INSTANCE;

    public Image background;
    public Image clickEvent;
    public Table commonTables;

    public Label textEventDetail, textEvent;
    public Image eventIcon;

    public Image verticalLine;
    private Table rootTable;
    private TPScrollPane rootScroll;
    private EventObject eventObject;


    /**
     * Id of the last clicked mail; whenClickMe stores it and empties it again when the same row is
     * clicked twice in a row.
     */
    private String idMailNow;
    public Array<MailData> listEvent;
    public Array<MailData> eventDataList = new Array<>();
    /**
     * Rows from the last updateMailList, in list order; updateEventList re-adds these same
     * instances, so their expanded state survives each rebuild.
     */
    ArrayList<EventObject> eventObjects = new ArrayList<>();
    /**
     * Position of the expanded row found by the last updateEventList; it is not reset, so it keeps
     * its old value when no row is expanded.
     */
    int move = 0;

    public MailDialog(NinePatch dialogBgNP, TableListController mController) {
        super(dialogBgNP);
        INSTANCE = this;
        Tcontroler = mController;
        setTitle("HÒM THƯ");
        // The flag is cleared when the dialog is built, before any mail has been loaded.
        Tracker.getInstance().self.checkMail = false;
    }


    public MailDialog(NinePatch dialogBgNP, UserHomeController mController) {
        super(dialogBgNP);
        INSTANCE = this;
        controler = mController;

        setTitle("HÒM THƯ");
        Tracker.getInstance().self.checkMail = false;

    }

    // khoi tao tap hop
    public Table initScollPanel() {
        // Empties the old pane before it is detached, so its rows can be added to the new table.
        if (rootScroll != null) {
            rootScroll.clear();
        }

        getDialogContainer().removeActor(rootScroll);

        rootTable = new Table();
        rootTable.align(Align.center | Align.top);
        rootScroll = new TPScrollPane(rootTable, AssetHelper.getInstance().commonAss.defaultSPS);
        getDialogContainer().addActor(rootScroll);

        // Inset 12 px left and right, 10 px at the bottom and 35 px at the top; a 400 x 300
        // container gives a 376 x 255 pane at (12, 10), ending at y = 265.
        rootScroll.setSize(getDialogContainer().getWidth() - 24, getDialogContainer().getHeight() - 45);
        rootScroll.setPosition(12, 10);
        // Only vertical scrolling is left enabled, so wide rows are not scrolled sideways.
        rootScroll.setScrollingDisabled(true, false);
        return rootTable;
    }

    //create table and adding eventObject
    public void updateMailList(Array<MailData> eventList, int type) {
        this.type = type;
        rootTable = initScollPanel();
        // An empty list gets a placeholder that fills the whole pane; the loop below then adds
        // nothing, but the dialog is still shown.
        if (eventList.size == 0) {
            rootTable.add(Util.getLargeLabel("Bạn chưa có mail nào!")).size(rootScroll.getWidth(), rootScroll.getHeight());

        }
        eventDataList = eventList;
        eventObjects.clear();

        for (MailData eventData : eventList) {

            // Row numbers are 1-based from an identity search, so the first entry is shown as "1";
            // a MailData instance listed twice gets the number of its first position both times.
            eventObject = new EventObject(eventList.indexOf(eventData, true) + 1, eventData);


            // click vao object

            eventObject.addListener(eventObject.listener);

            // them  vao scrollPanel

            rootTable.add(eventObject).size(eventObject.getWidth(), eventObject.getHeight());

            eventObjects.add(eventObject);

            // Starts the next row with a 3 px gap above it.
            rootTable.row().padTop(3);
        }

        // Type 1 uses the UserHomeController screen and any other value uses the
        // TableListController screen, so type must match the constructor that set that controller.
        if (type == 1) {
            show(((UserHomeScreen) controler.getScreen()).stage, NewBaseTabDialog.TabDialogTransition.FAST);
            ((UserHomeScreen) controler.getScreen()).hideLoading();
        } else {
            show(((TableListScreen) Tcontroler.getScreen()).stage, NewBaseTabDialog.TabDialogTransition.FAST);
            ((TableListScreen) Tcontroler.getScreen()).hideLoading();

        }

    }

    public void updateEventList(String eventDetailInfo, int eventID) {

        // Rebuilds the table from the stored rows and inserts the detail block under each row
        // whose isCollapse is false; whenClickMe leaves at most one such row.
        rootTable = initScollPanel();
        int dem = 0;
        for (final EventObject eventObject : eventObjects) {

            // them eventobject

            eventObject.addListener(eventObject.listener);
            rootTable.add(eventObject).size(eventObject.getWidth(), eventObject.getHeight());
            if (!eventObject.isCollapse) {
                move = dem;
                // neu can hien thi them
                // create new table

                Table tempTable = new Table();

                eventObject.expand();
                rootTable.row().padTop(3);
                // The leading and trailing newlines add a blank line above and below the text.
                eventObject.contentLabel = new Label("\n" + eventDetailInfo + "\n", AssetHelper.getInstance().commonAss.smallLS);
                eventObject.contentLabel.setWidth(getDialogContainer().getWidth() - 30);
                eventObject.contentLabel.setWrap(true);
                eventObject.contentLabel.setAlignment(Align.left);

                tempTable.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.tabDownNP));
                GlyphLayout gly = new GlyphLayout();
                // Measures the wrapped text at the row width minus 15, so the background can be
                // sized to it; a measured height of 60 gives a 80 px cell, with the 20 px split
                // into the 10 px top and bottom padding below.
                gly.setText(eventObject.contentLabel.getStyle().font, eventObject.contentLabel.getText(), eventObject.getColor(), eventObject.getWidth() - 15, Align.left, true);

                rootTable.add(tempTable).size(eventObject.getWidth(), gly.height + 20).padTop(0);
                // Moves the detail background to the front of rootTable's child list, so it is
                // drawn before the header rows that follow it.
                tempTable.setZIndex(0);

                tempTable.add(eventObject.contentLabel).size(getDialogContainer().getWidth() - 30, gly.height).padTop(10).align(Align.center | Align.left).padBottom(10);


            }
            rootTable.row().padTop(3);

            dem += 1;
        }
        // scroll to the expanded mail once the layout is rebuilt
        TPTimer.schedule(new TPTimer.Task() {
            @Override
            public void run() {
                // Scrolls 25 px per row above the expanded one, so row 4 gives 100 px; move is
                // read only when the task fires.
                rootScroll.setScrollY(move * 25f);
            }
        }, .1f);

    }

    public void updateTextEventDetail(String eventDetailInfo, int eventID) {
        // Passes both arguments through unchanged.
        updateEventList(eventDetailInfo, eventID);
    }

    /**
     * One clickable 22 px mail header; the expanded detail text is a separate table placed under
     * it by updateEventList, not a child of this group.
     */
    public class EventObject extends Group {

        // group
        private Table headerTable;

        // images


        private Image iconImg;


        // lable

        private Label titleLb, orderLB;
        private Label contentLabel, date;


        private Image expandIconImg;


        MailData eventData;

        /**
         * True means collapsed; every row starts collapsed.
         */
        private boolean isCollapse = true;

        public EventObject(int order, MailData eventData) {
            date = new Label(eventData.date, AssetHelper.getInstance().commonAss.smallLS);
            orderLB = new Label("" + order, AssetHelper.getInstance().commonAss.smallLS);
            orderLB.setAlignment(Align.center);

            this.eventData = eventData;
            headerTable = new Table();

            // Header width is the container width minus 20 and height is fixed at 22 px; the group
            // takes the same size further down.
            headerTable.setSize(getDialogContainer().getWidth() - 20, 22);

            addActor(headerTable);
            headerTable.setBackground(AssetHelper.getInstance().newuserHomeAss.eventBgTR);


            headerTable.align(Align.center | Align.left);
            headerTable.padLeft(3);

            verticalLine = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);


            iconImg = new Image(AssetHelper.getInstance().newuserHomeAss.unReadMailTR);
            iconImg.setSize(18, 18);
            // them header table
            headerTable.add(orderLB).pad(6);
            headerTable.add(verticalLine).size(1, 14);
            headerTable.add(iconImg).size(18, 18).padLeft(3).padRight(5);

            titleLb = new Label(eventData.title, AssetHelper.getInstance().commonAss.smallLS);
            titleLb.setAlignment(Align.center | Align.left | Align.right);

            headerTable.add(titleLb);

            // them icon de dong mo tab


            headerTable.addActor(date);
            // The date and the expand icon are added as plain children rather than cells, so Table
            // layout ignores them and they are placed by hand below.
            date.setSize(18, 18);
            expandIconImg = new Image(
                    AssetHelper.getInstance().newuserHomeAss.sortIconTR);
            expandIconImg.setSize(7, 12);
            // Centered origin, so the rotations in expand and collapse turn the arrow in place.
            expandIconImg.setOrigin(expandIconImg.getWidth() / 2,
                    expandIconImg.getHeight() / 2);

            // them vao header
            headerTable.addActor(expandIconImg);

            // Right edge 6 px in from the header end, centered vertically and 1 px lower; a 380 px
            // header gives x = 367.
            expandIconImg.setPosition(headerTable.getWidth() - expandIconImg.getWidth() - 6, headerTable.getHeight() / 2 - expandIconImg.getHeight() / 2 - 1);

            GlyphLayout gly = new GlyphLayout();
            gly.setText(date.getStyle().font, date.getText(), date.getColor(), headerTable.getWidth() - 15, Align.left, true);

            // Right-aligns the date 5 px left of the icon: icon x 367 and a date 60 px wide give x
            // = 302.
            date.setPosition(expandIconImg.getX() - 5 - gly.width, expandIconImg.getY() - 2);


            // Sizing the group to its header makes the whole header area receive clicks.
            setSize(headerTable.getWidth(), headerTable.getHeight());

            // Any stored value for "mail" plus the id marks the mail read; whenClickMe writes that
            // key.
            if (PreferenceManager.getInstance().get("mail" + eventData.id, String.class) != null) {
                iconImg.setDrawable(new TextureRegionDrawable(AssetHelper.getInstance().newuserHomeAss.readMailTR));
            }

        }

        /**
         * Created for each row but not attached here; updateMailList and updateEventList add it to
         * the row.
         */
        public EventListener listener = new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                whenClickMe();
                super.clicked(event, x, y);
            }
        };

        /**************************************************
         * mo rong mail ra
         **************************************************/
        public void expand() {
            expandIconImg.setRotation(-90);
            isCollapse = false;
        }

        /**************************************************
         * thu nho box
         **************************************************/
        public void collapse() {

            expandIconImg.setRotation(0);
            isCollapse = true;


        }

//        xu ly click click vao

        public void whenClickMe() {
            // dung ti neu expand chuyen qua trang thai ko hien
            for (EventObject eventObject : eventObjects) {
                eventObject.collapse();
            }
            if (isCollapse) {
                expand();
                // Persists the read mark read by the constructor, so the row keeps the read icon
                // in later lists.
                PreferenceManager.getInstance().save(
                        "mail" + eventData.id, "true",
                        String.class);
                iconImg.setDrawable(new TextureRegionDrawable(AssetHelper.getInstance().newuserHomeAss.readMailTR));
            } else {
                collapse();
            }

            if (idMailNow == eventData.id) {
                for (EventObject object : eventObjects) {

                    isCollapse = true;

                    expandIconImg.setRotation(0);
                    idMailNow = "";
                }

            } else {

                // Both sides are the same row's id field, so the next click on this row takes the
                // reset branch above.
                idMailNow = eventData.id;
            }
            // The detail request goes to the controller chosen by the same type rule as
            // updateMailList.
            if (type == 1)
                controler.getMailDetail(Util.toIntegerNotNull(eventData.id));
            else {
                Tcontroler.getMailDetail(Util.toIntegerNotNull(eventData.id));

            }


        }

    }

    /*********************************************************
     * goi controller
     *****************************************************/

    TableListController Tcontroler;
    UserHomeController controler;
    /**
     * Set by updateMailList; 1 selects controler, any other value Tcontroler.
     */
    public int type;
}
