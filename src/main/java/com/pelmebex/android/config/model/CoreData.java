/*
 * Plain public-field holder for core settings such as server addresses and port, contact details,
 * SMS strings and timing values; it has no logic, so whatever fills it decides which fields are
 * set.
 */
package com.pelmebex.android.config.model;

public class CoreData {
    public String versionCode;
    public String serverIp;
    public String serverIp2;
    /**
     * The only int fields besides deviceInfo; both stay 0 unless assigned.
     */
    public int serverPort;
    public String giftlink;
    public String countDown;
    public String email;
    public String phone;
    public String wapsite;
    public String facebook;
    public String avatarsLink;
    public String smsVNa;
    public String smsVTi;
    public String smsMBi;
    public String smsNumber;
    public String pingDelay;
    public String currency;
    public String smsKHoatVNa;
    public String smsKHoatVTi;
    public String smsKHoatMBi;
    public String smsKHoatNumber;
    public int deviceInfo;
    public String readyTime;
    public String startTime;
    public String uploadLink;
    public String smsPrice;
}
