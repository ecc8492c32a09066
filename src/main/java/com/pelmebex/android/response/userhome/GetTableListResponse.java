/*
 * Parses a zone's table list into Room entries for each level and TableData rows for its tables.
 * The tables go into static fields: dataMap, keyed by room type, and the flat tableDatas list.
 * Each parse resets both before filling them, so readers see only the latest reply. The instance
 * itself gets only levelList, and the zone id comes from the last array entry of the whole
 * content.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.datamodel.Room;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class GetTableListResponse extends IResponse {

	public Array<Room> levelList = new Array<>();
	public static IntMap<Array<TableData>> dataMap = new IntMap<>();
	public static int zoneID;
	public static ArrayList<TableData> tableDatas = new ArrayList<>();
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {

		Util.endMeasureTime("get res");
		tableDatas.clear();
		dataMap = new IntMap<>();
		GetTableListResponse result = new GetTableListResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		if (statusCode) {

			String[] contents = content.split(Constant.SEPERATOR_ARRAY);
			// Integer.valueOf runs outside any try, so a non-numeric last entry throws out of
			// parse.
			zoneID = Integer.valueOf(contents[contents.length-1]);
			String[] levelStrList = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			Room room = null;
			// Levels are split on SEPERATOR_DIFF_ARRAY. Within a level, entry 0 gives the room
			// type and minimum money and creates that type's table array, replacing any earlier
			// array for a repeated type.
			for (String levelStr : levelStrList) {
				try {

					// An exception while reading a level is swallowed, and parsing moves on to the
					// next level.
					String[] levelDetailList = levelStr.split(Constant.SEPERATOR_ARRAY);
					for (int i = 0; i < levelDetailList.length; i++) {
						
						if (i == 0) {
							room = new Room();
							
							result.levelList.add(room);
							
							String[] roomDetail = levelDetailList[i].split(Constant.SEPERATOR_ELEMENT);
							room.roomType = Util.toIntegerNotNull(roomDetail[0]) ;
							room.minMoney = Util.toLongNotNull(roomDetail[1]);
							dataMap.put(room.roomType, new Array<TableData>());
							
						}else {
							String[] tableInfoStr = levelDetailList[i].split(Constant.SEPERATOR_ELEMENT);
							// Rows with fewer than seven fields are skipped.
							if (tableInfoStr.length < 7) {
								continue;
							}
							TableData table = new TableData();
							
							tableDatas.add(table);
							dataMap.get(room.roomType).add(table);
							table.index = Util.toIntegerNotNull(tableInfoStr[0]);
							table.currentNumPlayer = Util.toIntegerNotNull(tableInfoStr[1]);
							table.minMoney = Util.toLongNotNull(tableInfoStr[2]);
							table.tableId = Util.toLongNotNull(tableInfoStr[3]);
							table.maxNumPlayer = Util.toIntegerNotNull(tableInfoStr[4]);
							table.nameId = Util.toIntegerNotNull(tableInfoStr[5]);
							boolean isPlaying = "1".equalsIgnoreCase(tableInfoStr[6]) ? true : false;
						    
						    // A full table wins over the playing flag. With 4 of 4 players the
						    // status is FULL; with 2 of 4 it is PLAY when field 6 is "1" and WAIT
						    // for any other value.
						    if (table.currentNumPlayer == table.maxNumPlayer) {
						    	table.status = TableData.TableStatus.FULL;
						    }else {
						    	table.status = isPlaying ? TableData.TableStatus.PLAY : TableData.TableStatus.WAIT;
						    }
						  
						}
					}

					// pad each level with empty placeholder tables
					if(Tracker.getInstance().zone != null)
						for (int i = 0; i < 8; i++) { 
							// When the Tracker has a zone, eight placeholder tables carrying the
							// level's minimum money and the zone's capacity are appended to
							// dataMap only, not to tableDatas.
							TableData tableData = new TableData(room.minMoney, Tracker.getInstance().zone.maxCapacity);
							dataMap.get(room.roomType).add(tableData);
						}
				}catch (Exception e) {
				}
			}

		}else {
			result.error = content;
		}
		return result;
	}
}
