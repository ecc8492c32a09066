/*
 * Builds a message under prefix 100001 for a name tagged gp_, followed by partner, refCode,
 * versionCode and deviceInfo, all read from the ConfigManager singleton when pack runs.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GoogleLoginRequest implements IRequest {

    private String googleName;

    public GoogleLoginRequest(String googleName) {
        this.googleName = googleName;
    }

    @Override
    public ValueObject pack() {
        // FbLoginRequest shares this prefix but uses fb_, puts a literal 2 where versionCode sits
        // here, and adds a username field, so the two layouts differ.
        return new ValueObject("100001"
                + Constant.SEPERATOR_N4
                + "gp_" + googleName
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getPartnerData().partner
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getPartnerData().refCode
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getCoreData().versionCode
                + Constant.SEPERATOR_ELEMENT
                + ConfigManager.getInstance().getCoreData().deviceInfo);
    }

}
