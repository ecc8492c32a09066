/*
 * Builds one fixed-size shop card for an ItemInfo, stacking its type label, an icon, its name on a
 * highlight strip, its short-formatted price and an exchange button. Pressing the button first
 * asks for confirmation through Util.showAlertDialog. Only after confirming does it show loading,
 * send an ItemOrderRequest for the item id and register ItemShopDialog.INSTANCE to receive the
 * server's reply.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.request.userhome.ItemOrderRequest;
import com.pelmebex.android.response.userhome.ItemInfo;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class ItemCardTB extends Table{
    public ItemCardTB(int width, int height, final ItemInfo itemInfo) {
        Image iconMang=new Image(AssetHelper.getInstance().userHomeAss.ico_mang);
        // The item type is shown at the top in a ContainerTable whose cell gets 5 units of top
        // padding.
        ContainerTable logo_mang = new ContainerTable(getItemShopLabel3(itemInfo.type));
        logo_mang.actorCell.padTop(5);

        setSize(width, height);
        top();

        Image title = new Image(AssetHelper.getInstance().newuserHomeAss.bgDoithuongTR);
        setBackground(title.getDrawable());
        ContainerTable label = new ContainerTable(getItemShopLabel3(itemInfo.name));
        label.actorCell.padTop(0);
        Table highLight = new Table();
        highLight.setSize(61, 12);
        row();
        // The name cell is 100 wide inside a 61x12 strip, and the negative top pad lifts the text
        // above the strip's own row.
        highLight.add(label).size(100, label.getHeight()).padTop(-10);

        highLight.setBackground(new Image(AssetHelper.getInstance().userHomeAss.highlight_tiendoi).getDrawable());
        add(logo_mang).size(92, 27).padTop(2);
        row();
        add(iconMang).size(48,38).padTop(4);
        row();
        add(highLight).size(61,12).padTop(5);
        row();

        // The price is first turned into a long through Util.toLongNotNull and then formatted in
        // short money form.
        Label label2 = getItemShopLabel2(Util.formShortMoney(Util.toLongNotNull(itemInfo.price), false));
        Table valueTB = new Table();
        GlyphLayout gly = new GlyphLayout();
        // The value row is as tall as the measured text, inside a cell as wide as the card and 15
        // high.
        gly.setText(label2.getStyle().font, label2.getText());
        valueTB.add(label2).height(gly.height);
        add(valueTB).size(getWidth(), 15).padTop(6);
        row();
        TextButton cornfirm = new TextButton("Đổi", AssetHelper.getInstance().commonAss.btn_ItemShopStyle);
        // getStyle returns the style object passed to the constructor, so this sets the up
        // drawable on btn_ItemShopStyle for every button that shares it.
        cornfirm.getStyle().up = new TextureRegionDrawable(AssetHelper.getInstance().userHomeAss.btn_doi);
        // RGB (104, 44, 0) written as fractions of 255, fully opaque.
        cornfirm.getLabel().setColor(new Color(104f / 255, 44f / 255, 0, 1));
        add(cornfirm).size(54,23).padTop(5);
        new ChangeColorClickListener(cornfirm){
            @Override
            public void click() {
                Util.showAlertDialog("Bạn có chắc chắn muốn đổi?", new ICallBack() {
                    @Override
                    public void call() {
                        // The alert is removed and loading shown before the order goes out.
                        Util.showLoading();
                        Util.removeAlertDialog();
                        final ItemOrderRequest req= new ItemOrderRequest(itemInfo.itemID);
                        SocketController.getInstance().send(req);
                        // Đăng ký nhận
                        SocketController.getInstance().addResponseListener(ItemShopDialog.INSTANCE);
                    }
                }, true);
            }
        };
    }


    /**
     * Half-scale font in a 50x13 box with the text aligned to the bottom.
     */
    public Label getItemShopLabel(String text) {
        Label label = new Label(text, AssetHelper.getInstance().userHomeAss.itemCardFontSTyle);
        label.setFontScale(0.5f);
        label.setSize(50, 13);
        label.setAlignment(Align.bottom);
        return label;
    }
    public Label getItemShopLabel2(String text) {
        Label label = new Label(text, AssetHelper.getInstance().commonAss.largeLS);
        label.setAlignment(Align.center);
        return label;
    }
    public Label getItemShopLabel3(String text) {
        Label label = new Label(text, AssetHelper.getInstance().userHomeAss.taoFontSTyle);
        label.setAlignment(Align.top);
        return label;
    }

}
