/*
 * Ranks hand categories by an integer from 0 to 8, and toString gives each category its display
 * text.
 */
package com.pelmebex.android.screen.maubinh;

public enum Chi {
	ROYAL_FLUSH (8, "Thùng phá sảnh"),
	FOUR_OF_KIND (7, "Tứ quý"),
	FULL_HOUSE (6, "Cù lũ"),
	FLUSH (5, "Thùng"),
	STRAIGHT (4, "Sảnh"),
	THREE_OF_KIND (3, "Xám"),
	TWO_OF_PAIR (2, "Thú"),
	A_PAIR (1, "Đôi"),
	HIGH_CARD (0, "Mậu thầu"),
	
	/**
	 * These constants reuse the value of their base category, so comparing getValue results cannot
	 * tell them apart from it.
	 */
	THUNG_PHA_SANH_CHI_HAI (8, "Thùng p.sảnh chi 2"),
	THUNG_PHA_SANH_CHI_BA (8, "Thùng p.sảnh chi 3"),
	TU_QUY_CHI_HAI (7, "Tứ quý chi 2"),
	SAM_CHI_BA (3, "Xám chi 3"),
	CU_LU_CHI_HAI (6, "Cù lũ chi 2");
	
	private int value;
	private String description;

	Chi(int value, String desc) {
		this.value = value;
		description = desc;
	}
	
	public int getValue() {
		return value;
	}
	
	public String toString() {
		return description;
	}
}
