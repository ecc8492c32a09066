/*
 * Parses a list of players from the first section of the reply into a new response's result list.
 * The class declares its own content field, which hides the inherited one.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class FriendListAddResponse extends IResponse {

    public ArrayList<Player> result;
    public String content;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String content) {
        // The local result shadows the field of the same name: result.result is the new object's
        // list, while FriendListAddResponse.this.result is the instance parse was called on.
        FriendListAddResponse result = new FriendListAddResponse();
        result.messageId = messageId;
        result.statusCode = statusCode;
        result.content = content;
        if (statusCode) {

            String[] contents = content.split(Constant.SEPERATOR_DIFF_ARRAY);
            if (contents[0].length() >= 0) {
                String[] requestStrings = contents[0].split(Constant.SEPERATOR_ARRAY);
                result.result = new ArrayList<>();
                for (int i = 0; i < requestStrings.length; i++) {
                    String[] params = requestStrings[i].split(Constant.SEPERATOR_ELEMENT);
                    // Entries with a single field are skipped. Kept entries read four fields, with
                    // 1 in the fourth meaning online, and Long.parseLong parses the id.
                    if (params.length > 1) {
                        boolean isOnline = Util.toIntegerNotNull(params[3]) == 1 ? true : false;
                        Player player = new Player(Long.parseLong(params[0]), params[1], params[2], isOnline);
                        result.result.add(player);
                    }
                }
                FriendListAddResponse.this.result = null;
            }
        } else {
            // On failure only a log line is written, and error stays unset.
            SmartLogger.getInstance().error(this, "status false");
        }
        return result;
    }
}
