/*
 * Packs an account message under prefix 100001, the same prefix GoogleLoginRequest uses. Here the
 * name is tagged fb_, where the Google request uses gp_.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class FbLoginRequest implements IRequest {

    private String fbName;
    private String username;

    public FbLoginRequest(String fbName, String username) {
        this.fbName = fbName;
        this.username = username;
    }

    @Override
    public ValueObject pack() {

        // Fields are fb_ plus fbName, partner, refCode, a literal 2, deviceInfo and username, with
        // the config values read at pack time. There is no versionCode field here, and username is
        // added last.
        return new ValueObject("100001"
                + Constant.SEPERATOR_N4
                + "fb_" + fbName
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getPartnerData().partner
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getPartnerData().refCode
                + Constant.SEPERATOR_ELEMENT
                + "2"
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getCoreData().deviceInfo
                + Constant.SEPERATOR_ELEMENT
                + "" + username);
    }
}
