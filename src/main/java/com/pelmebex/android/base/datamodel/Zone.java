/*
 * Describes one game zone: its id and name, a strategy object and the classes used for its
 * controller, join, joined, create and reconnect steps, plus room, table and money limits. The
 * constructor instantiates the strategy class by reflection and takes the default maxCapacity from
 * it. Table details live in one TableData, which the updateTable overloads write in parts; most of
 * them then tell each ZoneListener to refresh through updateMoney. resetTable and clear write -1
 * into the ids and table fields.
 */
package com.pelmebex.android.base.datamodel;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.pelmebex.android.base.strategy.IStrategy;
import com.pelmebex.android.config.model.GameGuideData;
import com.pelmebex.android.config.model.TableNameData;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;

public class Zone {

	public int id, roomId;
	public long tableId;
	public String name;
	public String roomType;
	public IStrategy strategy;
	public int maxCapacity;
	public int minximum, minTake, maxTake;
	public boolean isPlaying;
	public boolean isReadyForRun;
	
	public long minRoomMoney;
	public int maxCapacityByMaster;

	public IntArray numPlayerList;

	public GameGuideData ruleGameData;

	public Array<String> templateList;

	public Class<?> createCls;

	public TextureRegionDrawable logoTR;

	public LogoInGameData logoInGame;

	public Class<?> controllerCls, joinCls, joinedCls, reconnCls;

	public TextureRegion zoneIconTR;

	public TextureRegion zoneTR;

	public TableData currentTable;

	public TableNameData tableNameData;

	public Array<ZoneListener> listenerList;

	/**
	 * The strategy class needs an accessible no-argument constructor; if instantiation fails, the
	 * exception is printed, strategy stays null and maxCapacity stays 0.
	 */
	public Zone(int id, String name, Class<? extends IStrategy> strategy, Class<?> controllerCls, Class<?> joinCls, Class<?> joinedCls, Class<?> createCls,
			Class<?> reconnCls) {
		this.id = id;
		this.name = name;

		this.controllerCls = controllerCls;
		this.joinCls = joinCls;
		this.joinedCls = joinedCls;
		this.createCls = createCls;
		this.reconnCls = reconnCls;

		currentTable = new TableData();
		try {
			this.strategy = strategy.newInstance();
			this.maxCapacity = this.strategy.getMaxCapacity();// default
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		listenerList = new Array<ZoneListener>();
	}

	public void updateRoom(int roomId, String roomType, long minRoomMoney) {
		this.roomId = roomId;
		this.roomType = roomType;
		this.minRoomMoney = minRoomMoney;
	}

	/**
	 * Sets the zone's own tableId, not currentTable.tableId, and notifies no one.
	 */
	public void updateTable(long tableId) {
		this.tableId = tableId;
	}

	public void updateTable(long tableId, long minMoney) {
		this.currentTable.tableId = tableId;
		this.currentTable.minMoney = minMoney;
		broadcastChanges();
	}

	/**
	 * With two int arguments Java picks this overload over the long ones; it notifies no listener.
	 */
	public void updateTable(int currentNumPlayer, int maxNumPlayer) {
		this.currentTable.currentNumPlayer = currentNumPlayer;
		this.currentTable.maxNumPlayer = maxNumPlayer;
	}

	public void updateTable(long minMoney, int maxNumPlayer) {
		this.currentTable.minMoney = minMoney;
		this.currentTable.maxNumPlayer = maxNumPlayer;
		broadcastChanges();
	}

	public void updateTable(int tableIndex, long tableId, long minMoney) {
		this.currentTable.index = tableIndex;
		this.currentTable.tableId = tableId;
		this.currentTable.minMoney = minMoney;
		broadcastChanges();
	}

	public void updateTable(int tableIndex, long tableId, long minMoney, int maxNumPlayer) {
		this.currentTable.index = tableIndex;
		this.currentTable.tableId = tableId;
		this.currentTable.minMoney = minMoney;
		this.currentTable.maxNumPlayer = maxNumPlayer;
		broadcastChanges();
	}

	public void updateTable(int tableIndex, long tableId, long minMoney, int maxNumPlayer, int nameId) {
		this.currentTable.index = tableIndex;
		this.currentTable.tableId = tableId;
		this.currentTable.minMoney = minMoney;
		this.currentTable.maxNumPlayer = maxNumPlayer;
		this.currentTable.nameId = nameId;
		broadcastChanges();
	}

	/**
	 * Copies only index, tableId and minMoney; player counts and nameId stay as they were.
	 */
	public void updateTable(TableData tableData) {
		this.currentTable.index = tableData.index;
		this.currentTable.tableId = tableData.tableId;
		this.currentTable.minMoney = tableData.minMoney;
		broadcastChanges();
	}

	/**
	 * Leaves nameId unchanged and notifies no listener.
	 */
	public void resetTable() {
		this.currentTable.index = -1;
		this.currentTable.tableId = -1;
		this.currentTable.minMoney = -1;
		this.currentTable.maxNumPlayer = -1;
		this.currentTable.currentNumPlayer = -1;
	}

	public static interface ZoneListener {
		public void updateMoney();
	}

	/**
	 * Duplicates are checked by identity, so the same listener is added once.
	 */
	public void addListener(ZoneListener listener) {
		if (listener != null && !this.listenerList.contains(listener, true)) {
			this.listenerList.add(listener);
		}
	}

	public void removeListener(ZoneListener listener) {
		if (listener != null) {
			this.listenerList.removeValue(listener, true);
		}
	}

	/**
	 * Listeners get no arguments and must read the new values from this zone.
	 */
	private void broadcastChanges() {
		for (ZoneListener listener : listenerList) {
			if (listener != null) {
				listener.updateMoney();
			}
		}
	}

	/**
	 * Also drops every listener; name, strategy and the step classes are kept.
	 */
	public void clear() {
		this.id = -1;
		this.roomId = -1;
		this.tableId = -1;
		this.listenerList.clear();
		resetTable();
	}

	public static class LogoInGameData {
		public float width;
		public float height;

		public TextureRegionDrawable logoTR;
	}

	/**
	 * minGoRoom is stored in minximum.
	 */
	public void setTakeMoney(int minGoRoom, int minTake, int maxTake) {
		this.minximum = minGoRoom;
		this.minTake = minTake;
		this.maxTake = maxTake;
	}
}
