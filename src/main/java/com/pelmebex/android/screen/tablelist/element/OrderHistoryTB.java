/*
 * Renders the order history as a scrollable five-column table with a title row of images, striped
 * rows and 1 px separator lines. A row whose status is "1" gets a clickable refund action, which
 * cancels the order through ItemShopDialog.INSTANCE and stores that row's scroll offset so the
 * reloaded history returns to it.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.response.userhome.OrderHistoryData;
import com.pelmebex.android.screen.charging.SrcollObject;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class OrderHistoryTB extends SrcollObject{
	private Image imgBG;
	public static final float titleH = 15;
	public static final float contentRowH = 25.4f;
	/**
	 * Column width fractions add up to 1.0; index i applies to the i-th actor passed to
	 * addContentRow or addTitleRow, so rows hold at most five cells.
	 */
	public static final float []col = {0.07f,0.25f,0.18f,0.15f,0.35f}; 
	private ArrayList<OrderHistoryData> orderHistoryDatas;
	public OrderHistoryTB(float width, float height,ArrayList<OrderHistoryData> orderHistoryDatas) {
		this.orderHistoryDatas = orderHistoryDatas;
		init(width, height);
	}

	@Override
	public void initContent() {
		// One-based row number, shown in the first column and also used to choose the stripe
		// colour.
		int count = 1;
		contentTB.add(getHLine()).size(getWidth(), 1);
		contentTB.row();
		for (final OrderHistoryData info : orderHistoryDatas) {
			// Vertical offset of this row; for example the third row gives 2 × 25.4 = 50.8, which
			// is stored before a cancel so the reloaded list scrolls back here.
			final float scrollYHistory = (count-1)*getRowH();
			Table statusTB =new Table();
			statusTB.add(getSmallCenterLabel(info.statusComment));
			statusTB.row();
			// Only status "1" adds the green refund line and makes the whole status cell
			// clickable.
			if("1".equals(info.status)){
				Label label =getSmallCenterLabel("Hoàn trả xu chơi tiếp");
				statusTB.add(label);
				label.setColor(Color.GREEN);
				new ChangeColorClickListener(statusTB){
					OrderHistoryData data = info;
					@Override
					public void clicked(InputEvent event, float x, float y) {						
						Util.showAlertDialog("Bạn chắc chắn muốn hoàn trả?", new ICallBack() {
							@Override
							public void call() {
								Util.showLoading();
								Util.removeAlertDialog();
								ItemShopDialog.INSTANCE.sendCancelOrderReq(data.orderId);
								ItemShopDialog.INSTANCE.scrollYHistory = scrollYHistory;
							}
						}, true);					
						super.clicked(event, x, y);
					}
				};
			}
			
			// Spaces become newlines so the date and the name stack inside their narrow cells.
			Table rowTable = addContentRow(getSmallCenterLabel((count)+""), getSmallCenterLabel(info.date.replace(" ", "\n")),
					getSmallCenterLabel(info.name.replace(" ", "\n")), getSmallCenterLabel(Util.formShortMoney(Util.toLongNotNull(info.price), false))
					,statusTB
					);
			// Even rows get a half-transparent white tint and odd rows a 0.3-alpha red one; the
			// tint is added after the cells, and touch is disabled on it so clicks still reach the
			// status cell.
			if(count%2==0){
				imgBG = new Image(AssetHelper.getInstance().userHomeAss.t1);
				imgBG.setBounds(0,0,getWidth(),getRowH());
				rowTable.addActor(imgBG);
				imgBG.setColor(1, 1, 1, 0.5f);
			}else{
				imgBG = new Image(AssetHelper.getInstance().userHomeAss.t1);
				imgBG.setBounds(0,0,getWidth(),getRowH());
				rowTable.addActor(imgBG);
				imgBG.setColor(1, 0, 0, 0.3f);
			}
			imgBG.setTouchable(Touchable.disabled);
			contentTB.add(getHLine()).size(getWidth(), 1);
			contentTB.row();
			count++;
		}
	}

	@Override
	public void initTitle() {
		titleTB.center();
		titleTB.setClip(true);
		titleTB.setBackground(new Image(AssetHelper.getInstance().userHomeAss.t1).getDrawable());
		addTitleRow(AssetHelper.getInstance().userHomeAss.getImage("stt"),
				AssetHelper.getInstance().userHomeAss.getImage("ngay_giao_dich"),
				AssetHelper.getInstance().userHomeAss.getImage("vat_pham"),
				AssetHelper.getInstance().userHomeAss.getImage("menh_gia"),
				AssetHelper.getInstance().userHomeAss.getImage("trangthai")
				);
	}
	public Label getSmallCenterLabel(String text) {
		Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
		label.setAlignment(Align.center);
		return label;		
	}
	@Override
	public float getTitleH() {
		return titleH;
	}

	public float getRowH() {
		return contentRowH;
	}
	
	/**
	 * Each cell is getWidth() × col[i] wide and contentRowH tall, followed by a 1 px vertical line
	 * that is 7 px shorter than the row; the row is appended to contentTB and returned so a
	 * background can be added to it.
	 */
	public Table addContentRow(Actor... cellActor) {
		float space = 7;
		Table rowTB =new Table();
		for (int i = 0; i < cellActor.length; i++) {
			rowTB.add(cellActor[i]).size(getWidth()*col[i], contentRowH);
			rowTB.add(getVLine()).size(1,contentRowH-space);
		}
		contentTB.add(rowTB).size(getWidth(), getRowH());
		contentTB.row();
		return rowTB;
	}

	public Image getVLine() {
		Image vLineImg = new Image(AssetHelper.getInstance().commonAss.verticalLineTR);
		return vLineImg;
	}
	public Image getHLine() {
		Image vLineImg = new Image(AssetHelper.getInstance().userHomeAss.hLine);
		return vLineImg;
	}

	/**
	 * Title images are drawn at half their natural size; cells use contentRowH for their height
	 * while the separators use titleH minus 7.
	 */
	public void addTitleRow(Actor... actors) {
		float space = 7;
		for (int i = 0; i < actors.length; i++) {
			Table cellTable = new Table();
			cellTable.add(actors[i]).size(actors[i].getWidth()/2,actors[i].getHeight()/2);		
			titleTB.add(cellTable).size(getWidth()*col[i], contentRowH);
			titleTB.add(getVLine()).size(1,titleH-space);
		}	
	}

	@Override
	public float getScollWidth() {
		return getWidth();
	}

	@Override
	public float getScollHeight() {
		// The scroll area is 8 px shorter than the table itself.
		return getHeight()-8;
	}
}
