/*
 * Draws one row of the table list as an 18px-high strip. A background image sits under a
 * non-touchable layout table with three columns divided by vertical lines: a numbered table name,
 * a coin icon with the minimum stake, and a row of seat icons. The constructor builds the fixed
 * layout and the highlight listeners once, and update(TableData) rewrites the texts and rebuilds
 * the seat icons from zone-wide values in the Tracker singleton.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.util.Util;

public class TableRow extends CustomTable {
	private Table rootTable;
	private Image bgImg;

	private Table orderTable;
	private Label orderLb;
	private Image orderSeperatorImg;

	private Table moneyTable;
	private Image moneyIcon;
	private Label moneyLb;

	private Image moneySeperatorImg;

	private Table playerTable;
	private Array<Image> playerIconList;
	/**
	 * Half the row width, compared against the icons' total width in update to decide whether they
	 * must shrink.
	 */
	private float numPlayerWidth;

	private ClickListener clickListener;
	
	public TableRow(float maxWidth) {
		super(maxWidth);

		bgImg = new Image(
				AssetHelper.getInstance().commonAss.tableRowNormalNPD);
		bgImg.setSize(maxWidth, 18);
		this.addActor(bgImg);

		this.setSize(bgImg.getWidth(), bgImg.getHeight());

		rootTable = new Table();
		rootTable.setTransform(false);
		// Touch is disabled on the layout table so input falls through to the row itself, where
		// the highlight and click listeners live.
		rootTable.setTouchable(Touchable.disabled);
		rootTable.setFillParent(true);
		rootTable.setPosition(0, 0);

		this.addActor(rootTable);

		// order
		orderTable = new Table();
		orderTable.align(Align.center);

		// Column widths are 30%, 20% and 50% of maxWidth, each as tall as the row.
		rootTable.add(orderTable).size(maxWidth * 0.3f, this.getHeight());
		orderLb = new Label("",
				AssetHelper.getInstance().commonAss.smallLS);
		orderLb.setEllipsis(true);
		orderLb.setColor(Color.WHITE);
		orderTable.add(orderLb);

		orderSeperatorImg = new Image(
				AssetHelper.getInstance().commonAss.verticalLineTR);
		orderSeperatorImg.setSize(1, 14);
		rootTable.add(orderSeperatorImg).size(1, 14);

		// money
		moneyTable = new Table();
		moneyTable.setTransform(false);
		moneyTable.defaults().spaceLeft(3);
		rootTable.add(moneyTable).size(maxWidth * 0.2f, this.getHeight());

		moneyIcon = new Image(AssetHelper.getInstance().commonAss.coinIconTR);
		moneyIcon.setSize(13, 13);
		moneyTable.add(moneyIcon).size(13);

		moneyLb = new Label("2000",
				AssetHelper.getInstance().commonAss.mediumLS);
		moneyTable.add(moneyLb).width(20);

		moneySeperatorImg = new Image(
				AssetHelper.getInstance().commonAss.verticalLineTR);
		moneySeperatorImg.setSize(1, 14);
		rootTable.add(moneySeperatorImg).size(1, 14);

		// player
		playerTable = new Table();
		playerTable.setTransform(false);
		playerTable.defaults().spaceLeft(2);

		numPlayerWidth = maxWidth * 0.5f;
		rootTable.add(playerTable).size(numPlayerWidth, this.getHeight());

		playerIconList = new Array<Image>();

		this.addListener(new InputListener() {
			@Override
			public void enter(InputEvent event, float x, float y,
					int pointer, Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);

				// clickListener is assigned only after this listener is added, but enter cannot
				// fire before the constructor returns. The selected background appears only when
				// the pointer comes over the row while a press is still held.
				if (clickListener.isPressed()) {
					bgImg.setDrawable(AssetHelper.getInstance().commonAss.tableRowSelectNPD);
				}
			}

			@Override
			public void exit(InputEvent event, float x, float y,
					int pointer, Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				// Any exit restores the normal background, so dragging off a pressed row drops the
				// highlight.
				bgImg.setDrawable(AssetHelper.getInstance().commonAss.tableRowNormalNPD);
			}

		});

		clickListener = new ClickListener();
		this.addListener(clickListener);
	}

	/**
	 * Index 0 or below marks an empty slot and shows a fixed placeholder text. Otherwise the name
	 * is looked up by nameId, falling back to the zone's default name.
	 */
	public void update(TableData data) {
		if (data.index > 0) {
			orderLb.setText(data.index
					+ " - "
					+ Tracker
							.getInstance().zone.tableNameData.nameMap.get(
							data.nameId, Tracker
									.getInstance().zone.tableNameData.getDefault()));
		} else
			orderLb.setText("BÀN TRỐNG");
		moneyLb.setText(Util.formMoney(data.minMoney, false, 20, AssetHelper
				.getInstance().commonAss.mediumFont));

		// The old icons are discarded and new ones built with the empty-seat drawable, so active
		// drawables from earlier data never carry over.
		playerIconList.clear();
		playerTable.clearChildren();

		float totalWidth = 0;
		float sl ;
		float icSize;
		int i ;
		// The width sums 13px per icon plus the default gap between neighbours: 9 slots with 2px
		// gaps give 9*13 + 8*2 = 133.
		for (i = 0; i < Tracker.getInstance().zone.maxCapacity; i++) {
			Image icon = new Image(
					AssetHelper.getInstance().commonAss.slotNumPlayerIconTR);
			playerTable.add(icon).size(13);
			playerIconList.add(icon);
			icon.setVisible(false);
			totalWidth += 13;
			if (i < Tracker.getInstance().zone.maxCapacity - 1) {
				totalWidth+=playerTable.defaults().getSpaceLeft();
			}
		}
		// shrink the player icons when they do not fit into the column
		if(totalWidth>numPlayerWidth-14){
			// This is the overflow past the column with 14px margin. If it is not
			// positive, the 13px layout is kept unchanged. With a 100px column and 9 slots, 133 -
			// 100 + 14 = 47.
			float totalSpace= totalWidth-numPlayerWidth+14;
			if(totalSpace>0){
				// Continuing the example, 47 - 16 = 31, so the icon size is ceil(13 - 31/9) = 10
				// with no gaps. When the overflow fits in the gaps, the icons become 12px.
				totalSpace-=playerTable.defaults().getSpaceLeft()*(playerIconList.size-1);
				if(totalSpace>0){
					sl=0;
					icSize=(float)Math.ceil(13-totalSpace/playerIconList.size);
				}else{
					sl=0;
					icSize=12;
				}
				// The 0 gap stays as playerTable's default for every later update of this row.
				// Cells pick up defaults when added, which is why the icons are re-added rather
				// than resized in place.
				playerTable.defaults().spaceLeft(sl);
				
				playerTable.clearChildren();
				for(Image ic : playerIconList){
					playerTable.add(ic).size(icSize);
				}
			}
			
		}

		// maxNumPlayer and currentNumPlayer must not exceed the zone's maxCapacity, since
		// Array.get throws past the icons just built. With 4 seats and 2 seated, four icons show
		// and the first two are active.
		for (i = 0; i < data.maxNumPlayer; i++) {
			playerIconList.get(i).setVisible(true);
		}

		for (i = 0; i < data.currentNumPlayer; i++) {
			playerIconList.get(i).setDrawable(
					AssetHelper.getInstance().commonAss.activeNumPlayerIconTR);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * Hides the background, coin and seat images and removes all listeners, so the row stops
	 * highlighting and reporting clicks. The order and money labels stay visible.
	 */
	public void dettachImage() {
		bgImg.setVisible(false);
		moneyIcon.setVisible(false);
		for(Image img: playerIconList){
			img.setVisible(false);
		}
		this.clearListeners();
	}
}
