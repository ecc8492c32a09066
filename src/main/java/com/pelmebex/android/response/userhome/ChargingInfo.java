/*
 * Plain holder for one seven-field charging option; ChargingSMSListRespone passes the constructor
 * arguments in order from fields 0 to 6 of each record.
 */
package com.pelmebex.android.response.userhome;

public class ChargingInfo{
	public String TYPE;
	public String TITLE;
	public String SEVICE_CODE;
	public String VND;
	public String CASH;
	public String TELNUMBER;
	public String RATE;
	

	public ChargingInfo(String TYPE,String TITLE,String SEVICE_CODE,String VND,String CASH,String TELNUMBER,String RATE){
		this.CASH = CASH;
		this.SEVICE_CODE = SEVICE_CODE;
		this.TITLE = TITLE;
		this.TYPE = TYPE;
		this.VND = VND;
		this.TELNUMBER = TELNUMBER;
		this.RATE = RATE;
	}
}
