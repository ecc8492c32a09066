/*
 * Builds a scrollable rate table from a list of ChargingInfo entries, one row per entry showing a
 * 1-based index, a title, a VND amount and a cash amount in the configured currency, under a
 * header row of four images. The constructor stores the list and then calls the inherited init,
 * which runs initTitle and then initContent before wrapping contentTB in the scroll pane. Header
 * and content rows share the col width fractions, so their columns line up.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.response.userhome.ChargingInfo;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class RateTable extends SrcollObject {
	public static final float titleH = 15;
	public static final float contentRowH = 20;

	/**
	 * Column widths as fractions of the table width, indexed by cell position. For example, a
	 * width of 400 gives 40, 120, 120 and 120. Each row passes exactly four actors, because a
	 * fifth would index past the end of this array.
	 */
	public static final float[] col = { 10 / 100.0f, 30 / 100.0f, 30 / 100.0f,
			30 / 100.0f };
	private ArrayList<ChargingInfo> chargingInfos;

	public RateTable(float width, float height,
			ArrayList<ChargingInfo> chargingInfos) {
		// Must be assigned before init, since init calls initContent, which iterates this list.
		this.chargingInfos = chargingInfos;
		init(width, height);
	}

	@Override
	public void initContent() {
		// Starts at 1 so the first column shows 1-based row numbers; its parity also picks each
		// row's tint.
		int count = 1;
		// Top divider; each row then adds its own divider below it, so every row is bordered.
		contentTB.add(getHLine()).size(getWidth(), 1);
		contentTB.row();
		for (ChargingInfo info : chargingInfos) {
			String title = info.TITLE;
			// Entries whose TYPE is "1" show "SMS" instead of their TITLE.
			if(info.TYPE.equals("1")){
				title="SMS";
			}
			Table rowTable = addContentRow(
					getSmallCenterLabel(count + ""),
					getSmallCenterLabel(title),
					getSmallCenterLabel(Util.formShortMoney(
							Util.toLongNotNull(info.VND), false)
							+ " VND"),
							getSmallCenterLabel(Util.formShortMoney(
									Util.toLongNotNull(info.CASH), false)+" "+ConfigManager.getInstance().getCoreData().currency));
			
			// alternate row background tint
			if(count%2==0){
				// Even rows get a white tint at 50% alpha and odd rows a red one at 30% alpha; the
				// image is sized to the full row and added as a free actor, not as a layout cell.
				Image imgBG = new Image(AssetHelper.getInstance().userHomeAss.t1);
				imgBG.setBounds(0, 0, getWidth(), getRowH());
				rowTable.addActor(imgBG);
				imgBG.setColor(1, 1, 1, 0.5f);
			}else{
				Image imgBG = new Image(AssetHelper.getInstance().userHomeAss.t1);
				imgBG.setBounds(0, 0, getWidth(), getRowH());
				rowTable.addActor(imgBG);
				imgBG.setColor(1, 0, 0, 0.3f);
			}
			contentTB.add(getHLine()).size(getWidth(), 1);

			contentTB.row();
			count++;
		}

	}

	@Override
	public void initTitle() {
		titleTB.center();
		titleTB.setClip(true);
		// The title background stretches to fill the whole header table, which is clipped to its
		// bounds.
		titleTB.setBackground(new Image(AssetHelper.getInstance().userHomeAss.t1).getDrawable());
		addTitleRow(AssetHelper.getInstance().userHomeAss.getImage("stt"),
				AssetHelper.getInstance().userHomeAss.getImage("loai"),
				AssetHelper.getInstance().userHomeAss.getImage("menh_gia"),
				AssetHelper.getInstance().userHomeAss.getImage("tien_quy_doi"));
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
	 * Each actor gets a cell of width times col[i] by 20, followed by a 1-pixel separator that is
	 * 13 tall (20 minus 7). The row is appended to contentTB and returned so the caller can add a
	 * background.
	 */
	public Table addContentRow(Actor... cellActor) {
		float space = 7;
		Table rowTB = new Table();
		for (int i = 0; i < cellActor.length; i++) {
			rowTB.add(cellActor[i]).size(getWidth() * col[i], contentRowH);
			rowTB.add(getVLine()).size(1, contentRowH - space);
		}

		contentTB.add(rowTB).size(getWidth(), getRowH());
		contentTB.row();
		return rowTB;
	}

	public Image getVLine() {
		return new Image(AssetHelper.getInstance().commonAss.verticalLineTR);
	}

	public Image getHLine() {
		return new Image(AssetHelper.getInstance().userHomeAss.hLine);
	}

	/**
	 * Each header image is drawn at half its natural size inside a cell of the column's width;
	 * separators are 8 tall (titleH 15 minus 7).
	 */
	public void addTitleRow(Actor... cellActor) {
		float space = 7;
		for (int i = 0; i < cellActor.length; i++) {
			Table cellTable = new Table();
			cellTable.add(cellActor[i]).size(cellActor[i].getWidth() / 2,
					cellActor[i].getHeight() / 2);
			titleTB.add(cellTable).size(getWidth() * col[i], contentRowH);
			titleTB.add(getVLine()).size(1, titleH - space);
		}
	}

	@Override
	public float getScollWidth() {
		return getWidth();
	}

	@Override
	public float getScollHeight() {
		// The scroll area is 8 less than the table height.
		return getHeight() - 8;
	}

}
