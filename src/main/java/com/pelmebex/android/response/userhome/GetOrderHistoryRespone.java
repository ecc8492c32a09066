/*
 * Parses order history into seven-field OrderHistoryData records on the object parse is called on.
 * Each call makes a new list and always sets error to the raw content.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

import java.util.ArrayList;

public class GetOrderHistoryRespone extends IResponse {
	
	public ArrayList<OrderHistoryData> orderHistoryDatas;
	
	public IResponse parse(String messageId, boolean statusCode, String content)
	{
		this.messageId = messageId;
		this.statusCode = statusCode;
				
		error = content;
		orderHistoryDatas = new ArrayList<>();
		if(content!=null&statusCode)
		{
					
			String[] temp = content.split(Constant.SEPERATOR_ELEMENT);	
			try {
				// With 21 fields, records start at 0, 7 and 14; a partial last record throws
				// inside the try and leaves the earlier records in place.
				for(int i = 0 ; i < temp.length ; i+=7)
					orderHistoryDatas.add(new OrderHistoryData(temp[i + 0],
							temp[i + 1],temp[i + 2],temp[i + 3],temp[i + 4],
							temp[i + 5],temp[i + 6]));
			} catch (Exception ex) {ex.printStackTrace(); }
		
		}else {
			error = content;
		}
		
		return this;
	}

}
