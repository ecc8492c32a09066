/*
 * Shows a tabbed help dialog with four tabs: per-zone game rules, per-zone play guides, the policy
 * text, and an app information list. The constructor registers the tabs and opens the rules tab.
 * onTabClicked maps the clicked button's text to one of four show methods. Each of these removes
 * the previous tabContent table and adds a fresh one to the dialog container, so only one tab's
 * content is present at a time. The rules and guide tabs build accordion lists over AssetHelper's
 * zone map: clicking a header clears and rebuilds the whole list with that zone expanded, and the
 * move field carries the open row's index to a delayed scroll.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.TuBaseTableDialog;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.response.userhome.ItemInfo;
import com.pelmebex.android.screen.charging.RowTable;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.element.ScrollTable;

import java.util.ArrayList;

public class GuideDialog extends TuBaseTableDialog {
    /**
     * Set in the constructor, so it refers to the most recently constructed dialog.
     */
    public static GuideDialog INSTANCE;
    ArrayList<ItemInfo> itemCards = new ArrayList();
    ArrayList<ItemInfo> itemVatPhams = new ArrayList();
    ArrayList<ItemInfo> itemHistoris = new ArrayList();
    /**
     * Root table of the tab now shown; every show method removes the old one from the container
     * before replacing it.
     */
    private Table tabContent;
    BaseScreen<?> baseScreen;
    /**
     * Index of the expanded zone row, written while the list is built and read about 0.1 seconds
     * later by the scroll task.
     */
    private int move;
    /**
     * Number of info rows added so far; its parity picks each row's background tint.
     */
    private int count = 0;

    public GuideDialog() {
        super(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
        INSTANCE = this;
        // These tab titles double as the case labels in onTabClicked, so a title changed here must
        // be changed there too.
        TuBaseTableDialog.TabItem[] items = new TuBaseTableDialog.TabItem[]{new TuBaseTableDialog.TabItem("LUẬT CHƠI", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle), new TuBaseTableDialog.TabItem("HƯỚNG DẪN", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle), new TuBaseTableDialog.TabItem("ĐIỀU KHOẢN", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle), new TuBaseTableDialog.TabItem("THÔNG TIN", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle)};
        this.setTabItems(items);
        this.showTabGameRule();
    }

    public void onTabClicked(TextButton tabBtn) {
        super.onTabClicked(tabBtn);
        System.out.println(tabBtn.getText());
        // Dispatch uses the button's visible text; text matching no case changes nothing beyond
        // what the superclass call does.
        switch (tabBtn.getText().toString()) {
            case "LUẬT CHƠI":
                this.showTabGameRule();
                break;
            case "ĐIỀU KHOẢN":
                this.showTabRule();
                break;
            case "HƯỚNG DẪN":
                this.showTabGameGuide();
                break;
            case "THÔNG TIN":
                this.showTabInfo();
        }

    }

    private void showTabGameRule() {
        // Removing the previous tab's table keeps the contents of different tabs from stacking in
        // the container.
        if (this.tabContent != null) {
            this.tabContent.remove();
        }

        this.tabContent = new Table();
        this.tabContent.bottom();
        // The table is inset 10 on each side and raised 8, and it is bottom-aligned, so the scroll
        // table, which is 40 shorter, sits at the bottom and leaves a 40-unit band above it.
        this.tabContent.setBounds(10.0F, 8.0F, this.getDialogContainer().getWidth() - 20.0F, this.getDialogContainer().getHeight());
        this.getDialogContainer().addActor(this.tabContent);
        ScrollTable scrollTB = new ScrollTable(false, true, this.tabContent.getWidth(), this.tabContent.getHeight() - 40.0F) {
            public void initContentTB() {
                // Builds the list with no zone expanded, as long as no zone name is empty.
                this.initContentTB("");
            }

            public void initContentTB(String openRow) {
                // Counts the rows built so far, so the expanded row's index can be recorded for
                // scrolling.
                int dem = 0;

                for (IntMap.Entry<Zone> entry : AssetHelper.getInstance().zoneMap) {
                    Table contentChildTB = new Table();
                    Table titleTB = new Table();
                    titleTB.center();
                    contentChildTB.left();
                    Image sortIM = new Image(AssetHelper.getInstance().newuserHomeAss.sortIconTR);
                    sortIM.setRotation(0.0F);
                    titleTB.setSize(GuideDialog.this.getDialogContainer().getWidth() - 20.0F, 22.0F);
                    Image image = new Image(AssetHelper.getInstance().newuserHomeAss.eventBgTR);
                    // The header background is a plain child actor stretched over the whole
                    // 22-unit header, outside the table's cell layout.
                    image.setBounds(0.0F, 0.0F, titleTB.getWidth(), titleTB.getHeight());
                    titleTB.addActor(image);
                    titleTB.left();
                    Label nameLB2 = GuideDialog.this.getAleartLabel2("LUẬT CHƠI " + entry.value.name.toUpperCase());
                    GlyphLayout gly2 = new GlyphLayout();
                    gly2.setText(nameLB2.getStyle().font, nameLB2.getText());
                    // The label cell width is the measured text width, so the title is neither
                    // wrapped nor stretched.
                    titleTB.add(nameLB2).width(gly2.width).pad(10.0F);
                    titleTB.addActor(sortIM);
                    sortIM.setSize(7.0F, 12.0F);
                    // The arrow sits 23 in from the header's right edge at its vertical center;
                    // the centered origin lets the -90 rotation for an open row turn it in place.
                    sortIM.setPosition(titleTB.getWidth() - 23.0F, titleTB.getY(1) - sortIM.getY(1));
                    sortIM.setOrigin(sortIM.getWidth() / 2.0F, sortIM.getHeight() / 2.0F);
                    contentChildTB.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.tabDownNP));
                    String s = "";
                    if (entry.value.ruleGameData != null) {
                        // Only the first money-list entry is shown as the zone's rule text; a zone
                        // without rule data shows an empty body.
                        s = entry.value.ruleGameData.moneyList.get(0).getText();
                    }

                    Label label = GuideDialog.this.getAleartLabel(s, titleTB.getWidth() - 15.0F);
                    contentChildTB.add(label).width(titleTB.getWidth() - 15.0F);
                    // Each zone adds a 1-unit divider line, then its 22-unit header, and only the
                    // expanded zone also adds its body.
                    this.contentTB.add(new Image(AssetHelper.getInstance().userHomeAss.hLine)).size(titleTB.getWidth(), 1.0F).padBottom(1.0F);
                    this.contentTB.row();
                    this.contentTB.add(titleTB).size(GuideDialog.this.getDialogContainer().getWidth() - 20.0F, 22.0F);
                    this.contentTB.row();
                    if (openRow.equals(entry.value.name)) {
                        GlyphLayout gly = new GlyphLayout();
                        // Measures the wrapped text at the content width minus 6 (8 is Align.left)
                        // to size the body cell at 30 plus the text height; for example, text 60
                        // high gives a body 90 high.
                        gly.setText(label.getStyle().font, label.getText(), label.getColor(), this.contentTB.getWidth() - 6.0F, 8, true);
                        this.contentTB.add(contentChildTB).size(titleTB.getWidth(), 30.0F + gly.height);
                        sortIM.setRotation(-90.0F);
                        GuideDialog.this.move = dem;
                        // The scroll is deferred 0.1 seconds through TPTimer. Each row above the
                        // open one takes 24 units (22 header, 1 line, 1 padding), so the zone at
                        // index 2 is scrolled to 48.
                        TPTimer.schedule(new TPTimer.Task() {
                            public void run() {
                                contentScroll.setScrollY(GuideDialog.this.move * 24);
                            }
                        }, 0.1F);
                    }

                    ++dem;
                    this.contentTB.row();
                    // The listener is created on the header and not kept in a variable.
                    new ChangeColorClickListener(titleTB) {
                        // Captures this zone's name, which is passed as openRow when the list is
                        // rebuilt.
                        String temp = entry.value.name;

                        public void click() {
                            contentTB.clear();
                            // This is a reference comparison. It holds when openRow is the same
                            // name object passed by this zone's own earlier click, so clicking the
                            // open header collapses it and clicking any other header expands that
                            // one.
                            if (openRow == this.temp) {
                                initContentTB("");
                            } else {
                                initContentTB(this.temp);
                            }

                        }
                    };
                }

            }
        };
        this.tabContent.add(scrollTB).size(scrollTB.getWidth(), scrollTB.getHeight());
    }

    /**
     * Builds the same accordion as the rules tab, but with the "HƯỚNG DẪN CHƠI" title prefix, the
     * guide list's text, and a wrap width of the content width minus 15.
     */
    private void showTabGameGuide() {
        if (this.tabContent != null) {
            this.tabContent.remove();
        }

        this.tabContent = new Table();
        this.tabContent.bottom();
        this.tabContent.setBounds(10.0F, 8.0F, this.getDialogContainer().getWidth() - 20.0F, this.getDialogContainer().getHeight());
        this.getDialogContainer().addActor(this.tabContent);
        ScrollTable scrollTB = new ScrollTable(false, true, this.tabContent.getWidth(), this.tabContent.getHeight() - 40.0F) {
            public void initContentTB() {
                this.initContentTB("");
            }

            public void initContentTB(String openRow) {
                int dem = 0;

                for (IntMap.Entry<Zone> entry : AssetHelper.getInstance().zoneMap) {
                    Table contentChildTB = new Table();
                    Table titleTB = new Table();
                    titleTB.center();
                    contentChildTB.left();
                    Image sortIM = new Image(AssetHelper.getInstance().newuserHomeAss.sortIconTR);
                    titleTB.setSize(GuideDialog.this.getDialogContainer().getWidth() - 20.0F, 22.0F);
                    Image image = new Image(AssetHelper.getInstance().newuserHomeAss.eventBgTR);
                    image.setBounds(0.0F, 0.0F, titleTB.getWidth(), titleTB.getHeight());
                    titleTB.addActor(image);
                    titleTB.left();
                    Label nameLB2 = GuideDialog.this.getAleartLabel2("HƯỚNG DẪN CHƠI " + entry.value.name.toUpperCase());
                    GlyphLayout gly2 = new GlyphLayout();
                    gly2.setText(nameLB2.getStyle().font, nameLB2.getText());
                    titleTB.add(nameLB2).width(gly2.width).pad(10.0F);
                    titleTB.addActor(sortIM);
                    sortIM.setSize(7.0F, 12.0F);
                    sortIM.setPosition(titleTB.getWidth() - 23.0F, titleTB.getY(1) - sortIM.getY(1));
                    sortIM.setOrigin(sortIM.getWidth() / 2.0F, sortIM.getHeight() / 2.0F);
                    contentChildTB.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.tabDownNP));
                    String s = "";
                    if (entry.value.ruleGameData != null) {
                        // Only the first guide entry is shown; a zone without rule data gets an
                        // empty body.
                        s = entry.value.ruleGameData.guideList.get(0).getText();
                    }

                    Label label = GuideDialog.this.getAleartLabel(s, titleTB.getWidth() - 15.0F);
                    contentChildTB.add(label).width(titleTB.getWidth() - 15.0F);
                    this.contentTB.add(new Image(AssetHelper.getInstance().userHomeAss.hLine)).size(titleTB.getWidth(), 1.0F).padBottom(1.0F);
                    this.contentTB.row();
                    this.contentTB.add(titleTB).size(GuideDialog.this.getDialogContainer().getWidth() - 20.0F, 22.0F);
                    this.contentTB.row();
                    if (openRow.equals(entry.value.name)) {
                        GlyphLayout gly = new GlyphLayout();
                        // Logs the open zone's text and then its measured height through
                        // SmartLogger at error level.
                        SmartLogger.getInstance().error(this, "54353534" + label.getText());
                        gly.setText(label.getStyle().font, label.getText(), label.getColor(), this.contentTB.getWidth() - 15.0F, 8, true);
                        this.contentTB.add(contentChildTB).size(titleTB.getWidth(), 30.0F + gly.height);
                        SmartLogger.getInstance().error(this, "@@@@@@@" + gly.height);
                        sortIM.setRotation(-90.0F);
                        GuideDialog.this.move = dem;
                        TPTimer.schedule(new TPTimer.Task() {
                            public void run() {
                                contentScroll.setScrollY(GuideDialog.this.move * 24);
                            }
                        }, 0.1F);
                    }

                    ++dem;
                    this.contentTB.row();
                    // Clicking the header clears the content and rebuilds it, with the same
                    // reference-equality toggle as the rules tab.
                    new ChangeColorClickListener(titleTB) {
                        String temp = entry.value.name;

                        public void click() {
                            contentTB.clear();
                            if (openRow == this.temp) {
                                initContentTB("");
                            } else {
                                initContentTB(this.temp);
                            }

                        }
                    };
                }

            }
        };
        this.tabContent.add(scrollTB).size(scrollTB.getWidth(), scrollTB.getHeight());
    }

    /**
     * Shows the policy content from ConfigManager as one wrapped label spanning the tab width;
     * this tab has no per-zone rows.
     */
    private void showTabRule() {
        if (this.tabContent != null) {
            this.tabContent.remove();
        }

        this.tabContent = new Table();
        this.tabContent.bottom();
        this.tabContent.setBounds(10.0F, 8.0F, this.getDialogContainer().getWidth() - 20.0F, this.getDialogContainer().getHeight());
        this.getDialogContainer().addActor(this.tabContent);
        ScrollTable scrollTB = new ScrollTable(false, true, this.tabContent.getWidth(), this.tabContent.getHeight() - 40.0F) {
            public void initContentTB() {
                // The content table is replaced with the label table instead of having rows added
                // to it.
                this.contentTB = GuideDialog.this.getRuleLabel(ConfigManager.getInstance().getPolicyData().content.getText(), GuideDialog.this.tabContent.getWidth());
            }
        };
        this.tabContent.add(scrollTB).size(scrollTB.getWidth(), scrollTB.getHeight());
    }

    private void showTabInfo() {
        if (this.tabContent != null) {
            this.tabContent.remove();
        }

        this.tabContent = new Table();
        // Unlike the other tabs, this table is shifted 18 below the container, is 13 shorter and
        // is top-aligned, so the rows stack from the top.
        this.tabContent.setBounds(10.0F, -18.0F, this.getDialogContainer().getWidth() - 20.0F, this.getDialogContainer().getHeight() - 13.0F);
        this.tabContent.top();
        this.getDialogContainer().addActor(this.tabContent);
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_game"), "TỨ QUÝ", "Version " + ConfigManager.getInstance().getCoreData().versionCode);
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_dev"), "Nhà phát triển", "TU QUY team");
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_wap"), "Wapsite", ConfigManager.getInstance().getCoreData().wapsite);
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_fb"), "Fanpage", ConfigManager.getInstance().getCoreData().facebook);
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_mail"), "Hỗ trợ", ConfigManager.getInstance().getCoreData().email);
        // The last row hides its horizontal line, presumably because nothing follows it.
        this.initRow(AssetHelper.getInstance().userHomeAss.getImage("icon_hotline"), "Hotline", ConfigManager.getInstance().getCoreData().phone).disableHLine();
    }

    /**
     * Adds one info row to tabContent, with an icon and a caption on the left and a value on the
     * right, and returns the row so the caller can adjust it.
     */
    private RowTable initRow(Image image, final String leftText, final String rightText) {
        float[] cols = new float[]{0.17F, 0.83F};
        // Columns are split 17% and 83%; each row is a sixth of the tab height minus 4, so the six
        // rows fit, for example 250 / 6 - 4 ≈ 37.7 each.
        RowTable row = new RowTable(cols, this.tabContent.getWidth(), this.tabContent.getHeight() / 6.0F - 4.0F, false, true);
        Table temp = new Table();
        temp.left();
        // The icon is 15 wide with its height kept in proportion; a 60×40 image becomes 15×10.
        temp.add(image).size(15.0F, 15.0F * image.getHeight() / image.getWidth()).pad(3.0F);
        temp.add(this.getLeftLabel(leftText));
        row.addCellToRow(temp);
        row.addCellToRow(this.getRightLabel(rightText));
        Image imgBG = new Image(AssetHelper.getInstance().newuserHomeAss.eventBgTR);
        imgBG.setBounds(0.0F, 0.0F, row.getWidth(), row.getHeight());
        // The tint image is added after the cells, so scene2d draws it over them as a translucent
        // overlay and hit-tests it first, which is why the click listener goes on it.
        row.addActor(imgBG);
        if (this.count % 2 == 0) {
            imgBG.setColor(1.0F, 0.0F, 0.0F, 0.3F);
        } else {
            imgBG.setColor(1.0F, 1.0F, 1.0F, 0.3F);
        }

        new ChangeColorClickListener(imgBG) {
            public void click() {
                super.click();
                // The cases must match the leftText captions passed by showTabInfo. The game name
                // and developer rows only get the superclass click, and any exception from a
                // platform action shows the not-supported message.
                switch (leftText) {
                    case "Wapsite":
                        try {
                            GameMain.extendAction.callWebsite(ConfigManager.getInstance().getCoreData().wapsite);
                        } catch (Exception e) {
                            GameMain.getInstance().notSupportMessage();
                        }
                        break;
                    case "Fanpage":
                        try {
                            GameMain.extendAction.callWebsite(ConfigManager.getInstance().getCoreData().facebook);
                        } catch (Exception e) {
                            GameMain.getInstance().notSupportMessage();
                        }
                        break;
                    case "Hỗ trợ":
                        try {
                            GameMain.extendAction.sendMailSupport(ConfigManager.getInstance().getCoreData().email);
                        } catch (Exception e) {
                            GameMain.getInstance().notSupportMessage();
                        }
                        break;
                    case "Hotline":
                        try {
                            GameMain.extendAction.callSupport(ConfigManager.getInstance().getCoreData().phone);
                        } catch (Exception e) {
                            GameMain.getInstance().notSupportMessage();
                        }
                }

            }
        };
        this.tabContent.add(row).size(row.getWidth(), row.getHeight());
        this.tabContent.row();
        ++this.count;
        return row;
    }

    public Label getLeftLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.mediumLS);
        // Align.left keeps the caption against the icon.
        label.setAlignment(8);
        return label;
    }

    public Table getRightLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.mediumLS);
        // Align.right, plus right-aligning the wrapper table with 20 padding, keeps values flush
        // near the row's right edge.
        label.setAlignment(16);
        Table table = new Table();
        table.right();
        table.add(label).padRight(20.0F);
        return table;
    }

    /**
     * Wraps the label at the given width, inside a table aligned top-left (Align 10).
     */
    public Table getRuleLabel(String text, float width) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
        label.setAlignment(11);
        Table table = new Table();
        table.align(10);
        table.add(label).width(width);
        label.setWrap(true);
        return table;
    }

    public Label getAleartLabel2(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
        label.setAlignment(25);
        return label;
    }

    /**
     * Like getAleartLabel2, but wraps at wrapWidth; callers also set the cell width so the
     * wrapping takes effect in layout.
     */
    public Label getAleartLabel(String text, float wrapWidth) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
        label.setAlignment(25);
        label.setWrap(true);
        label.setWidth(wrapWidth);
        return label;
    }

    public void show(Stage stage) {
        super.show(stage);
    }
}
