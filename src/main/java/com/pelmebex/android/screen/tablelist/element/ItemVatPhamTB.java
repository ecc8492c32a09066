/*
 * Builds one exchangeable item card: the upper-cased name on top, then an image downloaded
 * asynchronously, the short-form price, and a button. The button asks for confirmation, then sends
 * an ItemOrderRequest and registers ItemShopDialog.INSTANCE, so the reply is handled by that
 * dialog.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.imagenet.ImageNetData;
import com.pelmebex.android.imagenet.ImageNetManager;
import com.pelmebex.android.request.userhome.ItemOrderRequest;
import com.pelmebex.android.response.userhome.ItemInfo;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class ItemVatPhamTB extends Table{
	private Image imageOnServer;
	private Table nameTable;
	public ItemVatPhamTB(int itemWidth,int itemHeight,final ItemInfo itemInfo) {
		setSize(itemWidth, itemHeight);
		top();
		setBackground(new Image(AssetHelper.getInstance().newuserHomeAss.bgDoithuongTR).getDrawable());

		// The name is upper-cased and given a line break by getItemShopLabel3 so it fits the 100
		// px wide name cell.
		ContainerTable itemNameLB = new ContainerTable(getItemShopLabel3( itemInfo.name.toUpperCase()));
		itemNameLB.actorCell.padTop(0);
		nameTable= new Table();		
		nameTable.add(itemNameLB).size(100, itemNameLB.getHeight());

		add(nameTable).size(100,35);
		row();		
		
		// A local placeholder is shown until the download completes; if it fails, the placeholder
		// stays.
		imageOnServer = new Image(AssetHelper.getInstance().userHomeAss.getTextureRegionDrawable("vatpham_a"));
		add(imageOnServer).size(83, 52);
		
		// Passes the item's image value together with the full URL made by appending it to the
		// core config's giftlink; onComplete swaps the downloaded region into the same Image cell.
		ImageNetManager.getInstance().showImage(itemInfo.image, ConfigManager.getInstance().getCoreData().giftlink+itemInfo.image, new ImageNetData.ImageNetHandler() {
			@Override
			public void onError() {
				System.out.println("ko lay' dc anh");
			}
			@Override
			public void onComplete(TextureRegion region) {		
				imageOnServer.setDrawable(new TextureRegionDrawable(region));
			}
		});
		
		row();		
		
		// The price string is turned into a long by Util.toLongNotNull and then formatted in short
		// money form.
		Label label2 = getItemShopLabel2(Util.formShortMoney(Util.toLongNotNull(itemInfo.price), false));
		Table valueTB = new Table();
		// Measures the text with the label's own font so the price row is exactly as tall as the
		// rendered text.
		GlyphLayout gly = new GlyphLayout();
		gly.setText(label2.getStyle().font, label2.getText());
		valueTB.add(label2).height(gly.height);
		add(valueTB).size(getWidth(), 15).padTop(6);
		row();
		
		TextButton cornfirm = new TextButton("Đổi", AssetHelper.getInstance().commonAss.btn_ItemShopStyle);
		// Replaces the up drawable on the button's style with btn_doi and colours the label dark
		// brown.
		cornfirm.getStyle().up = new TextureRegionDrawable(AssetHelper.getInstance().userHomeAss.btn_doi);
		cornfirm.getLabel().setColor(new Color(0.40784314f, 0.17254902f, 0, 1));
		add(cornfirm).size(54,23).padTop(5);
		new ChangeColorClickListener(cornfirm){
			@Override
			public void click() {
				Util.showAlertDialog("Bạn có chắc chắn muốn đổi?", new ICallBack() {
					@Override
					public void call() {
						Util.showLoading();
						Util.removeAlertDialog();
						// itemInfo is final, so the callback sends the id of the item this card
						// was built for.
						ItemOrderRequest req = new ItemOrderRequest(itemInfo.itemID);
						SocketController.getInstance().send(req);
						// Without this registration, the ItemOrderRespone would not reach the
						// dialog's receiveNotification.
						SocketController.getInstance().addResponseListener(ItemShopDialog.INSTANCE);
					}
				}, true);	
			}
		};	
	}
	
	public Label getItemShopLabel(String text){
		Label label = new Label(text, AssetHelper.getInstance().userHomeAss.itemCardFontSTyle);
		label.setFontScale(0.5f);
		label.setSize(50, 13);
		label.setAlignment(Align.bottom);
		return label;
	}
	
	public Label getItemShopLabel2(String text){
		Label label = new Label(text, AssetHelper.getInstance().commonAss.largeLS);	
		label.setAlignment(Align.center);
		return label;
	}
	
	/**
	 * Breaks the line before the first space found after index 3, and the space is kept. For "THE
	 * GAME CARD" the space at 3 is skipped and the one at 8 is used, giving "THE GAME\n CARD".
	 * Text with no such space is returned unchanged.
	 */
	public Label getItemShopLabel3(String text){
		String mtext = text;
		char[] mc = text.toCharArray();
		for (int i = 0; i < mc.length; i++) {
			if(mc[i]==' '&&i>3){
				mtext = text.substring(0, i)+"\n"+text.substring(i);
				break;
			}
		}
		
		Label label = new Label("", AssetHelper.getInstance().userHomeAss.taoFontSTyle);
		label.setAlignment(Align.top);
		label.setText(mtext);
		label.setWrap(true);
		return label;
	}
	
	
}
