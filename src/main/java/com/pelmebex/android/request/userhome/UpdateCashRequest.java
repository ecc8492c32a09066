/*
 * Builds a request with no parameters: command code 121002 and a trailing N4 separator. Each call
 * to pack also writes a log line.
 */
package com.pelmebex.android.request.userhome;

import com.badlogic.gdx.Gdx;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class UpdateCashRequest implements IRequest {

	@Override
	public ValueObject pack() {
		Gdx.app.log("@@@@@@@@@", "send");
		String s = Constant.SEPERATOR_N4;
		String result = "121002" + s;
		return new ValueObject(result);
	}
}
