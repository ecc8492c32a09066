/*
 * Displays a four-tab leaderboard dialog that is filled from socket responses. Clicking a tab
 * shows loading on the captured screen and sends a top request with a type code. Each matching
 * response hides loading and rebuilds the content table with a header, a scrolling list of ranked
 * users and a footer row. Only the newest instance is kept registered as a listener. The listener
 * is removed on each response and re-added with each request, and the dialog is put on stage only
 * when a type "1" response is drawn.
 */
package com.pelmebex.android.screen.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.TuBaseTableDialog;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.request.leaderboard.TopExpestRequest;
import com.pelmebex.android.response.leaderboard.TopExpestResponse;
import com.pelmebex.android.response.leaderboard.TopUserData;
import com.pelmebex.android.response.userhome.ItemInfo;
import com.pelmebex.android.screen.charging.RowTable;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.element.AboutMeDialog;
import com.pelmebex.android.screen.tablelist.element.ContainerTable;
import com.pelmebex.android.screen.tablelist.element.ScrollTable;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class RankDialog extends TuBaseTableDialog implements SocketController.IResponseListener {
    /**
     * Most recently constructed dialog; the constructor uses it to unregister the previous
     * instance's listener before replacing it.
     */
    public static RankDialog INSTANCE;
    /**
     * Current content table; removeAll detaches it before each rebuild.
     */
    private Table tabContent1;
    ArrayList<ItemInfo> itemCards = new ArrayList<>();
    ArrayList<ItemInfo> itemVatPhams = new ArrayList<>();
    ArrayList<ItemInfo> itemHistoris = new ArrayList<>();
/**
 * Screen current at construction; tab clicks show loading on it, while responses hide loading on
 * whichever screen is current at that moment.
 */
BaseScreen<?> baseScreen;
    public RankDialog() {
        super(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
        if (INSTANCE!=null){
            SocketController.getInstance().removeResponseListener(INSTANCE);
        }
        INSTANCE = this;

        SocketController.getInstance().addResponseListener(this);
        // Tab labels must match the strings in onTabClicked exactly, since that method picks the
        // request type from the button text.
        TuBaseTableDialog.TabItem[] items = {

                new TuBaseTableDialog.TabItem("ĐẠI GIA",AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle),

                new TuBaseTableDialog.TabItem("VÁN THẮNG",AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle),
                new TuBaseTableDialog.TabItem("XUẤT SẮC",AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle),
                new TuBaseTableDialog.TabItem("CHƠI NHIỀU",AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle),


        };
        setTabItems(items);
        baseScreen = GameMain.getInstance().getCurScreen();
        GameMain.getInstance().getCurScreen().showLoading();

    }

    /**
     * Sends a top request for the given type code and registers this dialog again, because
     * showTab1Layer unregisters it on every response.
     */
    public void sendGetTopReq(String type) {
        TopExpestRequest req = new TopExpestRequest(type);
        SocketController.getInstance().send(req);
        SocketController.getInstance().addResponseListener(this);
    }

    @Override
    public boolean captureNotification(String realCode) {
        // Claims only notifications whose numeric code equals Constant.TOP_EXPEST; every other
        // code returns false.
        boolean needCapture = false;
        if(Util.toIntegerNotNull(realCode) == Constant.TOP_EXPEST) {
            needCapture = true;
        } else if(Util.toIntegerNotNull(realCode) == 400006) {
        }
        return needCapture;
    }


    @Override
    public void receiveNotification(IResponse response) {

        // Exact class comparison, so subclasses of TopExpestResponse are not handled here.
        if (response.getClass() == TopExpestResponse.class) {
            TopExpestResponse res = (TopExpestResponse) response;
            GameMain.getInstance().getCurScreen().hideLoading();
            showTab1Layer(res);

        }
    }


    /**
     * Replaces the content table with a fresh layout for the response; res.type must be non-null,
     * because both the switch and the final equals call dereference it.
     */
    private void showTab1Layer(final TopExpestResponse res) {
        removeAll();
        SocketController.getInstance().removeResponseListener(this);
        this.tabContent1 = new Table();
        // Insets the content 10 on each side and 13 in height: a 400 by 300 container gives a 380
        // by 287 table at (10, 1).
        this.tabContent1.setBounds(10, 1, this.getDialogContainer().getWidth() - 20, this.getDialogContainer().getHeight() - 13);
        this.getDialogContainer().addActor(this.tabContent1);

        // Column fractions shared by header, rows and footer so their cells line up; together they
        // take 0.95 of the width.
        final float[] cols = new float[] {0.15f, 0.45f, 0.35f};
        RowTable headerRow = new RowTable(cols, this.tabContent1.getWidth(), this.tabContent1.getHeight() / 6);
        headerRow.setBackground(AssetHelper.getInstance().newuserHomeAss.eventBgTR);

        headerRow.addCellToRow(new Label("     Top", AssetHelper.getInstance().commonAss.largeLS));
        headerRow.addCellToRow(new Label("               Tài khoản", AssetHelper.getInstance().commonAss.largeLS));
        final Label typeLabel =   new Label("             Tiền     ", AssetHelper.getInstance().commonAss.largeLS);
        headerRow.addCellToRow(typeLabel);
        // Third header names the ranked quantity: 1 money, 2 wins, 3 experience, 4 matches played;
        // any other type falls back to money.
        switch (res.type
        ){
            case "1":
                typeLabel.setText("             Tiền");
                break;
            case "2":
                typeLabel.setText("        Trận Thắng");
                break;
            case "3":
                typeLabel.setText("        Kinh Nghiệm");
                break;
            case "4":
                typeLabel.setText("           Số Trận");
                break;
            default:
                typeLabel.setText("             Tiền");
                break;
        }
        // List area is 4/7 of the content height, and its content table gets one row per entry of
        // res.topUsers in response order.
        ScrollTable scrollTB = new  ScrollTable(false, true, this.tabContent1.getWidth(), this.tabContent1.getHeight() * 4 / 7f) {
            @Override
            public void initContentTB() {

                this.contentTB = new Table();
                for (TopUserData topUserData : res.topUsers) {
                    addRowToContentTB(topUserData);
                }
            }
            private void addRowToContentTB(final TopUserData topUserData) {
                RowTable row = new RowTable(cols, RankDialog.this.tabContent1.getWidth(), RankDialog.this.tabContent1.getHeight() / 8);
                row.setBackground(AssetHelper.getInstance().newuserHomeAss.eventBgTR);
                // Rankings above 3 show as text; others load an image named "0" plus the ranking,
                // so ranking "2" looks up "02", shown at 16 by 13.
                if (Util.toIntegerNotNull(topUserData.ranking ) > 3) {
                    row.addCellToRow(RankDialog.this.getAleartLabel(topUserData.ranking));
                } else {
                    Image image = AssetHelper.getInstance().newuserHomeAss.getImage("0" + topUserData.ranking);
                    ContainerTable table = new ContainerTable(image);
                    table.actorCell.size(16, 13);
                    row.addCellToRow(table);
                }
                row.addCellToRow(RankDialog.this.getAleartLabel(topUserData.userName));
                row.addCellToRow(RankDialog.this.getAleartLabel(topUserData.rankData));
                this.contentTB.add(row).size(row.getWidth(), row.getHeight());
                // ảnh màu nền
                Image imgBG = new Image(AssetHelper.getInstance().userHomeAss.t1);
                // The tinted overlay is added as a row child after the cells and spans the full
                // row bounds; the click listener below is built on it.
                imgBG.setBounds(0, 0, row.getWidth(), row.getHeight());
                row.addActor(imgBG);
                // Even rankings get a 30% red tint and odd ones a 50% white tint, giving
                // alternating row colors.
                if (Util.toIntegerNotNull(topUserData.ranking) % 2 == 0) {
                    imgBG.setColor(1f, 0, 0, 0.3f);
                } else {
                    imgBG.setColor(1f, 1f, 1f, 0.5f);
                }
                // Clicking the overlay sends a profile info request for the row's userID through a
                // new AboutMeDialog, then runs the base click behavior.
                new ChangeColorClickListener(imgBG) {
                    @Override
                    public void click() {
                        new AboutMeDialog().sendGetInfoReq(topUserData.userID);
                        super.click();
                    }
                };
                this.contentTB.row();
            }
        };
        final RowTable footerRow = new RowTable(cols, this.tabContent1.getWidth(),this.getDialogContainer().getHeight() /  7, true, false);
        String temp;
        // A ranking of "0" is replaced by a fixed phrase; any other value is shown as sent.
        if ("0".equals(res.ranking)){
            temp = "Xa lắc!";
        } else {
             temp = res.ranking;
        }
        footerRow.addCellToRow( getAleartLabel(temp) );
        footerRow.addCellToRow( getAleartLabel(res.userName) );
        footerRow.addCellToRow( getAleartLabel(res.rankData) );
        footerRow.setBackground( AssetHelper.getInstance().newuserHomeAss.eventBgTR);
        // Stacks header, list and footer vertically; list and footer are 40 and 5 shorter than
        // built, with gaps of 14, 18 and 22 above each.
        this.tabContent1.add(headerRow).size(headerRow.getWidth(), headerRow.getHeight()).padTop(14);
        this.tabContent1.row();
        this.tabContent1.add(scrollTB).size(scrollTB.getWidth(), scrollTB.getHeight() - 40).padTop(18);
        this.tabContent1.row();
        this.tabContent1.add(footerRow).size(footerRow.getWidth(), footerRow.getHeight() - 5).padTop(22);
        // Only a type "1" response shows the dialog; other types redraw inside the dialog already
        // on stage.
        if(res.type.equals("1"))
        {   show(GameMain.getInstance().getCurScreen().stage);

        }

    }

    /**
     * Wraps a userHomeAss image in a container sized to half the image's width and height.
     */
    private Actor getImage(String imageName) {
        Image image = AssetHelper.getInstance().userHomeAss.getImage(imageName);
        return new ContainerTable(image, image.getWidth()/2, image.getHeight()/2);
    }
    @Override
    public void onTabClicked(TextButton tabBtn) {
        super.onTabClicked(tabBtn);
        System.out.println(tabBtn.getText().toString());
            switch (tabBtn.getText().toString()){
                case "XUẤT SẮC" :
            baseScreen.showLoading();

            sendGetTopReq("3");

                    break;
                case "CHƠI NHIỀU" :
                    baseScreen.showLoading();

                    sendGetTopReq("4");

                    break;
                case "VÁN THẮNG" :
                    baseScreen.showLoading();

                    sendGetTopReq("2");

                    break;
                case "ĐẠI GIA" :
                    baseScreen.showLoading();

                    sendGetTopReq("1");
	
	                break;
                default:
	                break;
            }

    }
    /**
     * Detaches the previous content table if there is one; before the first response there is
     * nothing to remove.
     */
    private void removeAll(){
        if (this.tabContent1 != null){
            this.tabContent1.remove();
        }
    }
    /**
     * Single-line, centered label in the small style, used for every data cell in rows and footer.
     */
    public Label getAleartLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
        label.setAlignment(Align.center);
        label.setWrap(false);
        return label;
    }

}
