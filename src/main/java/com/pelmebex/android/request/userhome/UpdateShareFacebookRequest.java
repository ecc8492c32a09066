/*
 * Packs a share report as command 121003, then type, id, device id and event key in that order,
 * joined by the element separator.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class UpdateShareFacebookRequest implements IRequest{
    public String type;
    public String ID;
    public String deviceID;
    public String eventkey;
    
    /**
     * Arguments arrive as type, id, deviceID, eventkey, which is the same order pack writes them
     * in.
     */
    public UpdateShareFacebookRequest(String type,String id, String deviceID,String eventkey){
        this.eventkey = eventkey;
        this.ID = id;
        this.type = type;
        this.deviceID = deviceID;
    }
            
    @Override
    public ValueObject pack() {
        String s = Constant.SEPERATOR_N4;
        String result = "121003" + s + type + Constant.SEPERATOR_ELEMENT + ID + Constant.SEPERATOR_ELEMENT + deviceID
                + Constant.SEPERATOR_ELEMENT + eventkey;
        return new ValueObject(result);
    }
    
}
