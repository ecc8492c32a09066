/*
 * Packs a phone-number update as "400008", then SEPERATOR_N4, then the number and a name joined by
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class UpdatePhoneRequest implements IRequest {

    private String playerId;
    private String name;
    
    public UpdatePhoneRequest(String phoneNumber, String name) {
    	
        // The phoneNumber argument is kept in the field named playerId and is sent as the first
        // element.
        playerId = phoneNumber;
        this.name = name;
        
    }

    @Override
    public ValueObject pack() {
    	
        return new ValueObject("400008" + Constant.SEPERATOR_N4 
        		+ playerId + Constant.SEPERATOR_ELEMENT
        		+ name);
    }
}
