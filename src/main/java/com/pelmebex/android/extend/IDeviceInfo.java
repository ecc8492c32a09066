package com.pelmebex.android.extend;

/**
 * Facts about the device, supplied by the platform start through GameMain.setDeviceInfo.
 */
public interface IDeviceInfo {
	String getMacID();

	/**
	 * The device type sent on registration (1 for Android).
	 */
	int getDeviceType();

	String getOSVersion();

	String getManufacturer();

	String getModel();

	/**
	 * Free memory in whole megabytes.
	 */
	long getFreeMemory();

	long getUsageMemory();

	/**
	 * Asks the platform to rescan its media after a picture was saved.
	 */
	void notifyRefreshGallery();
}
