/*
 * Parses a flat list of charging options into seven-field ChargingInfo records and sets flags for
 * which payment kinds to show. Unlike most responses here, parse fills and returns the object it
 * is called on, and it replaces chargingInfos on each call. Every record is also appended to the
 * static GameMain.saveSMSstruck, which is recreated on each successful parse.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.charging.SMSPayMent;
import com.pelmebex.android.util.Constant;

import java.util.ArrayList;

public class ChargingSMSListRespone extends IResponse {
    public boolean isShowSMS = false;
    public boolean isShowCard = false;
    public int smsKM;
    public int cardKM;
    public boolean isShowGiftCode;

    public ArrayList<ChargingInfo> chargingInfos = new ArrayList<>();
    public ArrayList<SMSPayMent> smsPaymentList;
    public boolean isNotIAP = false;

    public IResponse parse(String messageId, boolean statusCode, String content) {
        chargingInfos = new ArrayList<>();
        this.messageId = messageId;
        this.statusCode = statusCode;
        // error holds the raw content even when the status is successful.
        this.error = content;
        if (statusCode) {
            String[] temp = content.split(Constant.SEPERATOR_ELEMENT);

            try {
                boolean existted = false;
                GameMain.saveSMSstruck = new Array<>();
                // Records are read seven fields at a time, so 14 fields give records at i = 0 and
                // i = 7. A trailing partial record throws inside the try, and the records read
                // before it stay stored.
                for (int i = 0; i < temp.length; i += 7) {
                    // A type-1 record whose VND matches one already kept is left out of
                    // chargingInfos but still goes to saveSMSstruck. existted is reset after each
                    // skipped record.
                    for (ChargingInfo ci : chargingInfos) {
                        if (ci.VND.equals(temp[i + 3])
                                && ci.TYPE.equals(temp[i + 0])
                                && ci.TYPE.equals("1")) {
                            existted = true;
                        }
                    }
                    if (!existted) {
                        chargingInfos.add(new ChargingInfo(temp[i + 0],
                                temp[i + 1], temp[i + 2], temp[i + 3],
                                temp[i + 4], temp[i + 5], temp[i + 6]));
                    } else {
                        existted = false;
                    }
                    GameMain.saveSMSstruck.add(new ChargingInfo(temp[i + 0],
                            temp[i + 1], temp[i + 2], temp[i + 3],
                            temp[i + 4], temp[i + 5], temp[i + 6]));
                    // Type 0 turns on the card option and type 1 the SMS option; other types set
                    // neither.
                    if ("0".equals(temp[i + 0])) {
                        isShowCard = true;
                    }
                    if ("1".equals(temp[i + 0])) {
                        isShowSMS = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            error = content;
        }
        return this;
    }
}
