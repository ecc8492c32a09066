/*
 * Shows game tables sorted by stake under a four-column header and turns a touch on a row into a
 * create or join request. The constructor lays out the header row and an empty second cell.
 * whenGetListTableResponse later builds a vertically scrolling ScrollTable from
 * GetTableListResponse.tableDatas and puts it in that cell, replacing the previous list on later
 * calls. Rows share the cols fractions with the header and take their stake from moneyWithType and
 * their bar colour from colorWithType, both indexed by a type from 0 to 8. captureNotification
 * returns false and receiveNotification does nothing.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.ZoneControlData;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.tablelist.CreateTableRequest;
import com.pelmebex.android.request.tablelist.GuestJoinRequest;
import com.pelmebex.android.response.userhome.GetTableListResponse;
import com.pelmebex.android.screen.charging.RowTable;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class TableHolder extends Table implements SocketController.IResponseListener {
	private ScrollTable gamTable;
	/**
	 * Row counter that alternates the row backgrounds; it is never reset, so a rebuilt list
	 * continues the stripe pattern from where the last one ended.
	 */
	private int count = 0;

	/**
	 * Width fractions of the four columns (index, status, stake, players), summing to 1.0, used by
	 * both the header and every row.
	 */
	float[] cols = { 0.15f, 0.25f, 0.2f, 0.4f };
	/**
	 * Nine stakes indexed by type, so type 3 means 1000; a table whose minMoney is not one of
	 * these values gets no row.
	 */
	int[] moneyWithType = { 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
			50000 };
	/**
	 * Entries 0 to 8 tint the player bar of the matching type; entry 9 colours every stake label.
	 */
	Color255[] colorWithType = {
			new Color255(143, 235, 251),
			new Color255(246, 242, 125),
			new Color255(164, 212, 72),
			new Color255(50, 213, 248),
			new Color255(251, 245, 75),
			new Color255(154, 205, 55),
			new Color255(0, 218, 255),
			new Color255(254, 234, 0),
			new Color255(124, 185, 6),
			new Color255(254, 198, 0), };

	public TableHolder(TableListController controller) {
		this.setTransform(false);
		this.center();
		// The height of 159 fits the 19-high header row plus the 125-high list cell.
		this.setSize(ResolutionHelper.getVirtualWidth() - 70, 159);
		this.setBackground(new TextureRegionDrawable(AssetHelper.getInstance().newuserHomeAss.bgTable));
		initHeadTB();
		this.row();
		// the game table cell stays empty until whenGetListTableResponse fills it
		add(gamTable).size(getWidth() - 12, 125);

	}

	public void sendCreateTBReq(int money) {
		// Zones 9, 13 and 15 send nothing to the server and open the zone's own screen directly,
		// passing the stake as a Long; every other zone shows loading and sends a
		// CreateTableRequest.
		switch (Tracker.getInstance().zone.id) {
		case 9:
		case 13:
		case 15:
			SoundManager.getInstance().commonSfx.playScreenIn();
			ScreenManager.getInstance().show(
					Tracker.getInstance().zone.controllerCls,
					ScreenTransitionGear.init(0.3f, true), new Long(money));
			break;
		default:
			GameMain.getInstance().getCurScreen().showLoading();
			CreateTableRequest req = new CreateTableRequest(money);
			SocketController.getInstance().send(req);
			break;
		}
	}

	public void sendJoinTBReq(long tableID) {
		GameMain.getInstance().getCurScreen().showLoading();
		GuestJoinRequest req = new GuestJoinRequest(tableID);
		SocketController.getInstance().send(req);
	}

	/**
	 * Builds a list 125 high that scrolls vertically only. All rows are built inside
	 * initContentTB, which ScrollTable's constructor calls after setting the size, so getWidth()
	 * inside the rows already returns the list width.
	 */
	private ScrollTable initGameTable(final ArrayList<TableData> tableDatas) {
		final ScrollTable gameTable = new ScrollTable(false, true, getWidth(),
				125) {

			@Override
			public void initContentTB() {
				contentTB = new Table();
				// i runs from 0 to 17 and type is i / 2, so each stake is visited twice: i = 6 and
				// i = 7 both give type 3, which is 1000. On the first visit each unshown table
				// with that minMoney gets a row and has isShow set on the shared object, so the
				// second visit adds none of them. Each visit then adds one empty "#0" row, so a
				// stake ends up with its tables followed by two empty rows.
				for (int i = 0; i < 18; i++) {
					for (final TableData tableData : tableDatas) {
						if (!tableData.isShow
								& tableData.minMoney == moneyWithType[i / 2]) {
							initGameRowTB(i / 2, tableData.currentNumPlayer,
									tableData.maxNumPlayer, tableData);
							tableData.isShow = true;
						}
					}
					for (ZoneControlData zoneControlData : ConfigManager
							.getInstance().getZoneControlData()) {
						// Only the entry for the current zone supplies the empty row's seat count;
						// with no matching entry, no empty rows are added.
						if (zoneControlData.id == Tracker.getInstance().zone.id) {
							initGameRowTB(i / 2, 0, zoneControlData.size, null);
							break;
						}
					}
				}
			}

			private RowTable initGameRowTB(final int type, int nOfPlayer,
					int nOfMaxPlayer, final TableData tableData) {
				String temp;
				if (tableData == null) {
					temp = "#0";
				} else {
					temp = "#" + tableData.index;
				}
				// Each row is a sixth of the 125-high list, about 20.8, so about six rows fit in
				// the visible area.
				RowTable gameTBRow = new RowTable(cols, getWidth(),
						getHeight() / 6, false, false);
				Table table1 = new Table();
				Table table2 = new Table();
				Table table3 = new Table();
				Table table4 = new Table();

				table1.add(getLabel(temp));
				table1.row();
				Table progess = new Table();

				table4.addActor(progess);
				progess.setSize(cols[3] * getWidth(), 6);
				progess.setSize(cols[3] * getWidth(), 6);
				progess.setClip(true);
				progess.setPosition(10, 8);
				progess.add(new Label("" + nOfPlayer + "/" + nOfMaxPlayer,
						AssetHelper.getInstance().commonAss.smallLS ));
				// The width starts in proportion to the seats taken and may then be overridden.
				// With a 600-wide list the bar column is 240: 1 of 4 gives 60, 3 of 4 (one short
				// of full) gives 240 - 45 = 195, and 2 of 4 gives (240 - 35) / 2 = 102.5. The
				// checks run in this order and use integer division, so 1 of 2 matches the first
				// case and 2 of 5 matches the second, since 5 / 2 = 2.
				float width = cols[3] * getWidth() * nOfPlayer / nOfMaxPlayer;
				if (nOfPlayer == nOfMaxPlayer - 1) {
					width = cols[3] * getWidth() - 45;
				} else if (nOfMaxPlayer / 2 == nOfPlayer) {
					width = (cols[3] * getWidth() - 35) / 2;
				} else if (nOfPlayer == 0) {
					width = 0;
				}
				progess.addActor(getImageWhite());
				// An empty table shows only the white track; the coloured bar is added only when
				// someone is seated.
				if (nOfPlayer != 0) {
					progess.add(getImageWithType(type)).size(width, 5)
							.padBottom(0);
				}
				progess.left();
				table3 = getLabel("" + Util.formShortMoney(moneyWithType[type], false), colorWithType[9]);
				// Chooses the status text: one for no players, one for all seats taken, and a
				// third for anything in between.
				if (nOfPlayer == 0) {
					table2 = getLabelSmall("Bàn Trống");
				} else {
					if (nOfMaxPlayer == nOfPlayer) {
						table2 = getLabelSmall("Bàn Đầy");
					} else {
						table2 = getLabelSmall("Bàn Thừa");
					}
				}

				gameTBRow.addCellToRow(table1);
				gameTBRow.addCellToRow(table2);
				gameTBRow.addCellToRow(table3);
				gameTBRow.addCellToRow(table4);
				addWithSize(contentTB, gameTBRow);
				final Image imgBG = new Image(
						AssetHelper.getInstance().newuserHomeAss.eventBgTR);
				// The stripe is inset 8 on each side and added after the cells, so it is drawn
				// over them.
				imgBG.setBounds(8, 0, gameTBRow.getWidth() - 16,
						gameTBRow.getHeight());
				gameTBRow.addActor(imgBG);
				if (count % 2 == 0) {
					imgBG.setColor(1, 0, 0, 0.3f);
				} else {
					imgBG.setColor(1, 1, 1, 0.5f);
				}
				contentTB.row();
				count++;

				new ChangeColorClickListener(imgBG, Color.ORANGE) {
					TableData data = tableData;

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// ignore touches within 3 seconds of the last click
						if (System.currentTimeMillis() - time < 3000) {
							return false;
						}
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void click() {
						// The timestamp is set before the request, so the guard in touchDown
						// ignores touches for the next 3 seconds.
						time = System.currentTimeMillis();
						// A null TableData marks an empty row, which creates a table at the row's
						// stake; any other row joins its listed table by id.
						if (data == null) {
							sendCreateTBReq(moneyWithType[type]);
						} else {
							sendJoinTBReq(tableData.tableId);
						}
						super.click();
					}
				};
				return gameTBRow;
			}

			private Table getImageWithType(int type) {
				Image image = new Image(
						AssetHelper.getInstance().newuserHomeAss.peopleTr1);
				image.setColor(colorWithType[type]);

				Table table = new Table();
				table.setClip(true);
				// The coloured image always keeps the full bar length minus 35; the caller's cell
				// shrinks this clipping table to the occupancy width, so only the left part of the
				// image shows.
				table.setSize(cols[3] * getWidth() - 35, 5);
				table.add(image).size(cols[3] * getWidth() - 35, 5);
				table.left();
				return table;
			}

			private Image getImageWhite() {
				Image image = new Image(
						AssetHelper.getInstance().newuserHomeAss.peopleTR);

				// The white track spans the same full length minus 35 at x 8, so the coloured bar
				// fills it from the left.
				image.setBounds(8, 0, cols[3] * getWidth() - 35, 5);
				return image;
			}

		};
		return gameTable;
	}

	private void initHeadTB() {
		// The header is 5 narrower than the panel and 19 high, and its four cells follow the same
		// cols order as every row.
		RowTable headTB = new RowTable(cols, getWidth() - 5, 19, false, false);
		addWithSize(headTB);
		Table table1 = new Table();
		table1.add(getLabel("Bàn"));
		table1.add(
				new Image(
						AssetHelper.getInstance().newuserHomeAss.iconArrowSortTR))
				.size(5, 4).padLeft(3);
		Table table2 = new Table();
		table2.add(getLabel("Trạng thái bàn"));
		table2.add(
				new Image(
						AssetHelper.getInstance().newuserHomeAss.iconArrowSortTR))
				.size(5, 4).padLeft(3);
		Table table3 = new Table();
		table3.add(getLabel("Mức Cược"));
		table3.add(
				new Image(
						AssetHelper.getInstance().newuserHomeAss.iconArrowSortTR))
				.size(5, 4).padLeft(3);
		Table table4 = new Table();
		table4.add(getLabel("Số người"));
		table4.add(
				new Image(
						AssetHelper.getInstance().newuserHomeAss.iconArrowSortTR))
				.size(5, 4).padLeft(3);
		headTB.addCellToRow(table1);
		headTB.addCellToRow(table2);
		headTB.addCellToRow(table3);
		headTB.addCellToRow(table4);
	}

	/**
	 * The Label constructor sizes the label to its text, so the wrapping table takes exactly the
	 * text's size; alignment 1 centres the text. The variants below differ only in font, scale or
	 * colour.
	 */
	public Table getLabel(String text) {
		Label label = new Label(text, AssetHelper.getInstance().commonAss.mediumLS);
		label.setAlignment(1);
		Table tb = new Table();
		tb.center();
		tb.add(label);
		tb.setSize(label.getWidth(), label.getHeight());
		return tb;
	}

	public Table getLabelSmall(String text) {
		Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
		label.setAlignment(1);
		Table tb = new Table();
		tb.center();
		tb.add(label);
		tb.setSize(label.getWidth(), label.getHeight());
		return tb;
	}
	public Table getLabel(String text, float scale) {
		Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
		label.setAlignment(1);
		label.setFontScale(scale);
		Table tb = new Table();
		tb.center();
		tb.add(label);
		tb.setSize(label.getWidth(), label.getHeight());
		return tb;
	}
	public Table getLabel(String text, Color255 color) {
		Label label = new Label(text, AssetHelper.getInstance().commonAss.smallLS);
		label.setAlignment(1);
		label.setColor(color);
		Table tb = new Table();
		tb.center();
		tb.add(label);
		tb.setSize(label.getWidth(), label.getHeight());
		return tb;
	}

	/**
	 * The cell is fixed to the actor's current size, so the actor must be sized before it is
	 * added.
	 */
	public void addWithSize(Actor actor) {
		this.add(actor).size(actor.getWidth(), actor.getHeight());
	}

	public void addWithSize(Table tb, Actor actor) {
		tb.add(actor).size(actor.getWidth(), actor.getHeight());
	}

	@Override
	public boolean captureNotification(String msgId) {
		return false;
	}

	@Override
	public void receiveNotification(IResponse message) {
	}

	public void whenGetListTableResponse() {
		// The cell is looked up by the old gamTable before it is replaced. On the first call
		// gamTable is null: the empty cell added last in the constructor (libGDX 1.11 looks up no
		// cell by null).
		Cell<ScrollTable> cell = gamTable == null ? getCells().peek() : this.getCell(gamTable);
		// Each call builds a completely new list from the static tableDatas, including a new set
		// of empty rows.
		gamTable = initGameTable(GetTableListResponse.tableDatas);
		cell.setActor(gamTable);
	}
}
