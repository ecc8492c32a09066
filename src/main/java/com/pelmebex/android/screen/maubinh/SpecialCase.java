package com.pelmebex.android.screen.maubinh;

/**
 * The hands that win (or, for BINH_LUNG, lose) on their own, without the three chi being compared
 * one by one. The value is the case type that the server sends for a player (caseType in the
 * responses): -1 binh lung, 0 an ordinary hand (no SpecialCase), then 1 to 6 from the weakest
 * special hand up.
 */
public enum SpecialCase {
	SANH_RONG_DONG_HOA (6, "Sảnh rồng đồng hoa"),
	SANH_RONG (5, "Sảnh rồng"),
	NAM_DOI_MOT_SAM (4, "Năm đôi một xám"),
	LUC_PHE_BON (3, "Lục phé bôn"),
	BA_THUNG (2, "Ba thùng"),
	BA_SANH (1, "Ba sảnh"),
	
	/**
	 * A fouled hand: a chi is weaker than the chi above it. It loses every chi.
	 */
	BINH_LUNG (-1, "Binh lủng");
	
	private int value;
	private String description;

	SpecialCase(int value, String desc) {
		this.value = value;
		description = desc;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * The case of a case type from the server; null for 0 (an ordinary hand) and for any value
	 * that names no case.
	 */
	public static SpecialCase fromValue(int value) {
		for (SpecialCase c : values()) {
			if (c.value == value) {
				return c;
			}
		}
		return null;
	}
	
	public String toString() {
		return description;
	}
}
