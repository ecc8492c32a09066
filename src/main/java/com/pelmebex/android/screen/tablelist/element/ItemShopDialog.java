/*
 * Shows a shop dialog that loads item lists and order history over the shared socket and keeps one
 * content table in its container at a time. The constructor makes this dialog the single static
 * INSTANCE and unregisters any earlier instance's listener; the dialog goes on stage only when the
 * first GetItemShopReponse arrives. Each tab click sends a request, for type "1", type "2" or the
 * history, and receiveNotification rebuilds the matching layer through removeAll followed by an
 * init method. Other element tables reach the dialog through INSTANCE to route order and cancel
 * replies here and to store the history scroll offset.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.dialog.TuBaseTableDialog;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.request.userhome.CancelItemOrderRequest;
import com.pelmebex.android.request.userhome.GetItemShopRequest;
import com.pelmebex.android.request.userhome.GetOrderHistoryRequest;
import com.pelmebex.android.response.userhome.CancelItemOrderRespone;
import com.pelmebex.android.response.userhome.GetItemShopReponse;
import com.pelmebex.android.response.userhome.GetOrderHistoryRespone;
import com.pelmebex.android.response.userhome.ItemInfo;
import com.pelmebex.android.response.userhome.ItemOrderRespone;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class ItemShopDialog extends TuBaseTableDialog implements SocketController.IResponseListener{
	BaseScreen<?> baseScreen;
	/**
	 * Holds the type "1" items; each type "1" response replaces the whole list rather than merging
	 * into it.
	 */
	ArrayList<ItemInfo> itemCards = new ArrayList<>();
	ArrayList<ItemInfo> itemVatPhams = new ArrayList<>();
	ArrayList<ItemInfo> itemHistoris = new ArrayList<>();
	private Table orderHistoryTB;
	private ItemCardsScrollTB itemCardTB;
	private ItemVatPhamsScrollTB itemVatPhamsTB;
	/**
	 * Makes initTabItem build the tab buttons once for each dialog.
	 */
	private boolean isFirst = true;
	/**
	 * True while the dialog is on stage; it is set by the first shop response and cleared in hide,
	 * so later responses only refresh the content.
	 */
	private boolean isShow;
	/**
	 * Static copies of the fields from an ItemOrderRespone whose tels is non-empty, written before
	 * the activation dialog is shown.
	 */
	public static String VTs ,VNas,tels,MBis;
	
	/**
	 * Scroll offset that OrderHistoryTB stores before a cancel, so the history table rebuilt
	 * afterwards opens at the same row.
	 */
	public float scrollYHistory = 0;
	public static ItemShopDialog INSTANCE;
	public ItemShopDialog() {
		super(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
		// Only the newest dialog receives socket responses, because the previous instance is
		// removed as a listener before it loses INSTANCE.
		if(INSTANCE!=null) SocketController.getInstance().removeResponseListener(INSTANCE);
		INSTANCE = this;
		SocketController.getInstance().addResponseListener(this);
		GameMain.getInstance().getCurScreen().showLoading();
		setvisible(true, false, false);
	}
	/**
	 * Shows loading and sends the request; the reply arrives in receiveNotification, where type
	 * "1" fills the cards layer and "2" fills the items layer.
	 */
	public void sendGetItemReq(String itemType) {
		GameMain.getInstance().getCurScreen().showLoading();
		GetItemShopRequest req = new GetItemShopRequest(itemType);
		SocketController.getInstance().send(req);
		SocketController.getInstance().addResponseListener(this);
	}
	public void sendGetHistoryReq() {
		GameMain.getInstance().getCurScreen().showLoading();
		GetOrderHistoryRequest req = new GetOrderHistoryRequest();
		SocketController.getInstance().send(req);
		SocketController.getInstance().addResponseListener(this);
	}
	public void sendCancelOrderReq(String oderID) {
		GameMain.getInstance().getCurScreen().showLoading();
		CancelItemOrderRequest req = new CancelItemOrderRequest(oderID);
		SocketController.getInstance().send(req);
		SocketController.getInstance().addResponseListener(this);
	}
	@Override
	public boolean captureNotification(String msgId) {		
		// Claims only the four shop message ids; all other messages are left to other listeners.
		return Util.toIntegerNotNull(msgId)==Constant.GET_ITEM_SHOP||Util.toIntegerNotNull(msgId)==Constant.CANCEL_ITEM_ORDER||Util.toIntegerNotNull(msgId)==Constant.ITEM_ORDER||Util.toIntegerNotNull(msgId)==Constant.GET_ORDER_HISTORY;
	}
	@Override
	public void receiveNotification(IResponse response) {		
		// Both loading indicators are cleared for every claimed response, whatever its type.
		Util.hideLoading();
		GameMain.getInstance().getCurScreen().hideLoading();
		if(response instanceof GetItemShopReponse){
			GetItemShopReponse getItemShopReponse = (GetItemShopReponse) response;
			if("1".equals(getItemShopReponse.type)){
				itemCards = getItemShopReponse.itemInfos;				
				initItemCardLayer();
				// Calls the super version directly, so the first tab is highlighted without the
				// override sending another type "1" request, which would loop.
				if(tabBtnArray!=null&&tabBtnArray.size>=1){
					super.onTabClicked(tabBtnArray.first());
				}
			}else if("2".equals(getItemShopReponse.type)){
				itemVatPhams = getItemShopReponse.itemInfos;
				initItemVatPhamLayer();
			}
			
			// Runs on the first shop response only: the tabs are built from that response's flags
			// and the dialog is put on the current screen's stage.
			if(!isShow){
				GameMain.getInstance().getCurScreen().hideLoading();
				isShow = true;
				initTabItem(getItemShopReponse);
				show(GameMain.getInstance().getCurScreen().stage);
			}
		}else if(response instanceof ItemOrderRespone){
			ItemOrderRespone res = (ItemOrderRespone) response;
			// A non-empty tels makes this an activation case, with a confirm dialog whose button
			// sends "kichhoat" to the current screen's controller; otherwise an alert shows the
			// content and its OK refreshes the cash.
			if(res.tels.length()>0){
				tels = res.tels;
				VTs = res.VTs;
				VNas = res.VNas;
				MBis = res.MBis;
				ConfirmDialog cfd = new ConfirmDialog("Kích hoạt tài khoản");
				cfd.setListener(GameMain.getInstance().getCurScreen().controller);
				cfd.setText(res.text);
				cfd.button("OK", "kichhoat");
				cfd.show(GameMain.getInstance().getCurScreen().stage);
			}else{			
				Util.showAlertDialog(response.content, new ICallBack() {
					@Override
					public void call() {
						Util.removeAlertDialog();
						Util.sendUpdateCashRequest();
					}
				}, false);				
			}
		}else if(response instanceof CancelItemOrderRespone){
			// After the alert is confirmed, the history is fetched again, which reapplies
			// scrollYHistory, and the cash is refreshed.
			Util.showAlertDialog(response.content, new ICallBack() {
				@Override
				public void call() {
					Util.removeAlertDialog();
					Util.showLoading();
					sendGetHistoryReq();
					Util.sendUpdateCashRequest();
				}
			}, false);	
		}else if(response instanceof GetOrderHistoryRespone){
			GetOrderHistoryRespone getOrderHistoryRespone = (GetOrderHistoryRespone) response;
			initOrderHistoryLayer(getOrderHistoryRespone);
		}
		INSTANCE.setVisible(true);
	}
	
	
	/**
	 * An empty history shows one label that fills the container; otherwise OrderHistoryTB is inset
	 * by 12 px on each side, and the scroll pane is validated before setScrollY so the stored
	 * offset is applied against the real content height.
	 */
	private synchronized void initOrderHistoryLayer(GetOrderHistoryRespone getOrderHistoryRespone) {
		removeAll();		
		if(getOrderHistoryRespone.orderHistoryDatas.size()==0){
			orderHistoryTB = new Table();
			orderHistoryTB.setBounds(0, 0,  getDialogContainer().getWidth(),  getDialogContainer().getHeight());
			getDialogContainer().addActor(orderHistoryTB);
			orderHistoryTB.addActor(Util.getLargeLabel("Bạn chưa thực hiện giao dịch nào!"));
			orderHistoryTB.getChildren().get(0).setBounds(0, 0,  getDialogContainer().getWidth(),  getDialogContainer().getHeight());
		}else{
			orderHistoryTB = new OrderHistoryTB( getDialogContainer().getWidth()-24,  getDialogContainer().getHeight()-25,getOrderHistoryRespone.orderHistoryDatas);
			orderHistoryTB.setPosition(12, -10);
			((OrderHistoryTB)orderHistoryTB).contentScroll.validate();
			((OrderHistoryTB)orderHistoryTB).contentScroll.setScrollY(scrollYHistory);
			System.out.println(scrollYHistory);
			getDialogContainer().addActor(orderHistoryTB);		
		}
	}
	/**
	 * Tabs appear in the order cards, items, rewards, and the last is always present; if
	 * isShowCard is false, tabBtnArray.first() is the items tab.
	 */
	private void initTabItem(GetItemShopReponse res){
		if(isFirst){
			Array<TabItem> items = new Array<>();
			if(res.isShowCard){
				items.add(new TabItem("Thẻ Cào", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			}
			if(res.isShowVatPham){
				items.add(new TabItem("Vật Phẩm", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			}
			items.add(new TabItem("Nhận Thưởng", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			setTabItems(items);
			isFirst = false;
		}
	}
	
	@Override
	public void onTabClicked(TextButton tabBtn) {
		super.onTabClicked(tabBtn);
		// Dispatches on the button text, so these cases must match the labels set in initTabItem
		// exactly.
		switch (tabBtn.getText().toString()) {
		case "Thẻ Cào":
			setvisible(true, false, false);
			sendGetItemReq("1");
			break;
		case "Vật Phẩm":
			setvisible(false, true, false);
			sendGetItemReq("2");
			break;
		case "Nhận Thưởng":
			setvisible(false, false, true);
			sendGetHistoryReq();
			break;
		default:
			break;
		} 
	}

	/**
	 * Each argument sets the visibility of one layer; a layer that has not been built yet is
	 * skipped.
	 */
	private void setvisible(boolean tab1,boolean tab2,boolean tab3) {
		if(itemCardTB!=null){
			itemCardTB.setVisible(tab1);
		}
		if(itemVatPhamsTB!=null){
			itemVatPhamsTB.setVisible(tab2);
		}
		if(orderHistoryTB!=null){
			orderHistoryTB.setVisible(tab3);
		}
	}
	
	/**
	 * The card table spans the container width less 20 px and sits 10 px in from the left and 8 px
	 * below the bottom.
	 */
	private synchronized void initItemCardLayer(){
		removeAll();
		itemCardTB = new ItemCardsScrollTB( getDialogContainer().getWidth()-20,  getDialogContainer().getHeight(),itemCards);
		itemCardTB.setBounds(10, -8, getDialogContainer().getWidth()-20,  getDialogContainer().getHeight());
		getDialogContainer().addActor(itemCardTB);
	}
	/**
	 * Detaches all three layers so that the next init adds the only visible one; the field
	 * references are kept, so setvisible can still touch the detached tables.
	 */
	private void removeAll(){		
		if(itemVatPhamsTB!=null){
			itemVatPhamsTB.remove();
		}
		if(itemCardTB!=null){
			itemCardTB.remove();
		}
		if(orderHistoryTB!=null){
			orderHistoryTB.remove();
		}
	}
	
	/**
	 * The item table is 50 px shorter than the card table and raised by 16 px.
	 */
	private synchronized void initItemVatPhamLayer(){
		removeAll();
		itemVatPhamsTB = new ItemVatPhamsScrollTB( getDialogContainer().getWidth()-20,  getDialogContainer().getHeight()-50,itemVatPhams);
		itemVatPhamsTB.setBounds(10, 16, getDialogContainer().getWidth()-20,  getDialogContainer().getHeight()-50);
		getDialogContainer().addActor(itemVatPhamsTB);
	}
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}
	
	
}
