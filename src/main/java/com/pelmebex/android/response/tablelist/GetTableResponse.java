/*
 * Parses a table-list reply into TableData entries, one per element record of the array, and
 * derives each table's status from its playing flag and seat count.
 */
package com.pelmebex.android.response.tablelist;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.HashMap;
import java.util.Map;

public class GetTableResponse extends IResponse{

	public Array<TableData> tableList;
	
	/**
	 * Filled only under key 1, which points at the same tableList instance, so both views share
	 * the same entries.
	 */
	public Map<Integer, Array<TableData>> dataMap = new HashMap<Integer, Array<TableData>>();
	
	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		GetTableResponse response = new GetTableResponse();
		response.messageId = messageId;
		response.statusCode = result;
		if (result) {
			
			response.tableList = new Array<TableData>();
			// Success with null data leaves an empty table list and an empty map.
			if (data != null) {
				String[] tableRawList = data.split(Constant.SEPERATOR_ARRAY);
				for (String td : tableRawList) {
					String []tableRawInfoList = td.split(Constant.SEPERATOR_ELEMENT);
					// Record layout: 0 index, 1 current players, 2 minimum money, 3 table id, 4
					// capacity, 5 playing flag.
					int index = Util.toIntegerNotNull(tableRawInfoList[0]);
					long tableId = Util.toLongNotNull(tableRawInfoList[3]);
					int current = Util.toIntegerNotNull(tableRawInfoList[1]);
					int max = Util.toIntegerNotNull(tableRawInfoList[4]);
					long min = Util.toLongNotNull(tableRawInfoList[2]);
					TableData table = new TableData(index, tableId, min, current, max, "aaa");
					response.tableList.add(table);
					response.dataMap.put(1, response.tableList);
					boolean isPlaying = "1".equalsIgnoreCase(tableRawInfoList[5]);
					// FULL wins whenever current reaches max, whether or not a game is on: 4 of 4
					// seats gives FULL, 3 of 4 while playing gives PLAY, and 3 of 4 while idle
					// gives WAIT.
					if (isPlaying) {
						if (current < max) {
							table.status = TableData.TableStatus.PLAY;
						} else {
							table.status = TableData.TableStatus.FULL;
						}
					} else {
						if (current < max) {
							table.status = TableData.TableStatus.WAIT;
						} else {
							table.status = TableData.TableStatus.FULL;
						}
					}
				}
			}
		} else {
			response.error = data;
		}
		return response;
	}
}
