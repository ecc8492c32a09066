/*
 * Parses a shop item list into ItemInfo entries, filling and returning the object parse is called
 * on. itemInfos is cleared first, so each call replaces the earlier items.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

import java.util.ArrayList;

public class GetItemShopReponse extends IResponse {
	public boolean isShowCard;
	public boolean isShowVatPham;
	public ArrayList<ItemInfo> itemInfos= new ArrayList<>();
	public String type ;
	
	
	public IResponse parse(String messageId, boolean statusCode, String content)
	{
		itemInfos.clear();
		this.messageId = messageId;
		this.statusCode = statusCode;
		this.content = content;
		if(statusCode)
		{
			
			String[] temp = content.split(Constant.SEPERATOR_ARRAY);
			// The first array entry is a header: element 0 is the type, and elements 1 and 2 turn
			// on the card and item flags when they differ from "0".
			type = temp[0].split(Constant.SEPERATOR_ELEMENT)[0];
			
			//check show real money
			this.isShowCard = !temp[0].split(Constant.SEPERATOR_ELEMENT)[1].equals("0") ? true : false ;
			this.isShowVatPham = !temp[0].split(Constant.SEPERATOR_ELEMENT)[2].equals("0") ? true :false;
			
			// Items start at entry 1. For type "1" the second element is split on a space, with
			// its second part going to the second argument and its first part to the fifth; other
			// types pass the element whole plus a fixed fifth string. An exception stops reading
			// but keeps the items added so far.
			try {
				for(int i = 1 ; i < temp.length ; i++)
				{
					if(type.equalsIgnoreCase("1"))
					{
						itemInfos.add(new ItemInfo(getData(temp[i], Constant.SEPERATOR_ELEMENT, 0),
								getData(getData(temp[i], Constant.SEPERATOR_ELEMENT, 1), " ", 1),
								getData(temp[i], Constant.SEPERATOR_ELEMENT, 2),
								getData(temp[i], Constant.SEPERATOR_ELEMENT, 3),
								getData(getData(temp[i], Constant.SEPERATOR_ELEMENT, 1), " ", 0) ));
					} else
						itemInfos.add(new ItemInfo(getData(temp[i], Constant.SEPERATOR_ELEMENT, 0),
								getData(temp[i], Constant.SEPERATOR_ELEMENT, 1),
								getData(temp[i], Constant.SEPERATOR_ELEMENT, 2),
								getData(temp[i], Constant.SEPERATOR_ELEMENT, 3), "hihi")); 
				}
			} catch (Exception ex) {ex.printStackTrace(); }
		
		}else error = content;
		
		return this;
	}

}
