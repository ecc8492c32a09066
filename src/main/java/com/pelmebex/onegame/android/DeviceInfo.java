/*
 * Reports device details through IDeviceInfo: the Wi-Fi MAC address read once when the object is
 * built, the SDK level, manufacturer, model and the memory currently available, and it can ask the
 * media scanner to rescan external storage. The constructor sets up the system services that the
 * later calls use.
 */
package com.pelmebex.onegame.android;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.pelmebex.android.extend.IDeviceInfo;

public class DeviceInfo implements IDeviceInfo {
    public String MACAddress;
    public Context context;
    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;

    public DeviceInfo(Context context) {
        this.context = context;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address is captured once here, so getMacID keeps returning this value even if the
        // Wi-Fi state changes later.
        MACAddress = wifiInfo.getMacAddress();
        initMemoryInfo();
    }

    /**
     * One MemoryInfo object is reused and refilled in place by each getFreeMemory call.
     */
    private void initMemoryInfo() {
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public String getMacID() {
        return MACAddress;
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    @Override
    public String getOSVersion() {
        // Concatenating with an empty string turns the int into its decimal text, for example SDK
        // level 19 becomes "19".
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public String getManufacturer() {
        return "" + android.os.Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return android.os.Build.MODEL;
    }

    @Override
    public long getFreeMemory() {
        activityManager.getMemoryInfo(memoryInfo);
        // Converts bytes to whole megabytes with truncating division, for example 1,572,864,000
        // bytes gives 1500.
        return memoryInfo.availMem / (1024L * 1024L);
    }

    @Override
    public long getUsageMemory() {
        return 0;
    }

    @Override
    public void notifyRefreshGallery() {

        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);

    }
}
