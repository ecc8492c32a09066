/*
 * Each outgoing request turns itself into one ValueObject through pack.
 */
package com.pelmebex.android.base.request;

import com.pelmebex.android.socket.data.ValueObject;

public interface IRequest {
	ValueObject pack();
}
