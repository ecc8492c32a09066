/*
 * Keeps a 58 by 129 scrollable column of room buttons, one per Room, stacked one per row, and
 * tracks which one is selected. update throws away the old buttons and builds new ones, each wired
 * to pass itself to the controller's roomBtnPressed when clicked. selectRoom then dims the chosen
 * button and clears the dim flag on the others. update must run before selecting by index, since
 * with an empty list every index is out of range.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.datamodel.Room;

public class RoomHolder extends Group {
	private Table table;
	/**
	 * Holds the buttons in the same order as the table rows, so an index given to selectRoom(int)
	 * picks the button in that row.
	 */
	private Array<RoomButton> roomList;
	private RoomButton currentSelectedRoomButton;
	private TableListController controller;

	public RoomHolder(final TableListController controller) {
		super();
		this.setTransform(false);
		this.setSize(58 , 129);
		AssetHelper ass = AssetHelper.getInstance();
		this.controller = controller;
		table = new Table();
		ScrollPane sc = new ScrollPane(table, ass.commonAss.defaultSPS);
		this.addActor(sc);
		sc.setFillParent(true);
		roomList = new Array<RoomButton>();
		
	}
	
	public void update(Array<Room> roomDataList) {
		this.roomList.clear();
		table.clearChildren();
		for (Room room : roomDataList) {
			// Uses the texture for roomType 1 when the map has no entry for the room's type.
			final RoomButton btn = new RoomButton(AssetHelper.getInstance().tableListAss.roomTRMap.get(room.roomType, AssetHelper.getInstance().tableListAss.roomTRMap.get(1)));
			btn.setData(room);
			btn.setSize(58, 43);
			table.add(btn).size(58, 43);
			table.row();
			roomList.add(btn);
			btn.setUserObject(room);
			final RoomButton rb = btn;
			btn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					controller.roomBtnPressed(rb);
				}
			});
		}
		// Packing sizes the table to its rows: three 43-high rows fill the 129-high pane exactly,
		// and a fourth makes it scroll.
		table.pack();
	}
	
	/**
	 * selected must not be null; it is dimmed even if it is not in roomList.
	 */
	public void selectRoom(RoomButton selected) {
		for (RoomButton btn : roomList) {
			btn.setDim(false);
		}
		currentSelectedRoomButton = selected;
		currentSelectedRoomButton.setDim(true);
	}
	
	public void selectRoom(int index) {
		// An out-of-range index, such as 3 with three rooms, returns and leaves the current
		// selection as it was.
		if (index < 0 || index >= roomList.size )
			return;
		if (roomList.size == 0) {
			return;
		}
		selectRoom(roomList.get(index));
	}
	
	public RoomButton getCurrentSelectedRoomButton() {
		return currentSelectedRoomButton;
	}

	public Array<RoomButton> getRoomList() {
		return roomList;
	}

	/**
	 * Replaces only the list that selectRoom walks; the buttons already placed in the table stay
	 * as they are.
	 */
	public void setRoomList(Array<RoomButton> roomList) {
		this.roomList = roomList;
	}
	
	
}
