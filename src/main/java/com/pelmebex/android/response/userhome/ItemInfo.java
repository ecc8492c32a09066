/*
 * Plain holder for one shop item's text fields. The constructor prefixes the image name, so
 * "a.png" is stored as "item/a.png".
 */
package com.pelmebex.android.response.userhome;

public class ItemInfo {
	public String itemID;
	public String name;
	public String price;
	public String image;
	public String type;

	public ItemInfo(String itemID, String name, String price, String image, String type) {
		this.itemID = itemID;
		this.name = name;
		this.price = price;
		this.image = "item/" + image;
		this.type = type;

	}
}
