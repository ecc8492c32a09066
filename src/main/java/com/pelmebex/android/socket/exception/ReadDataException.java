/*
 * Checked exception type; each constructor passes its arguments unchanged to the matching
 * Exception constructor, so callers must catch or declare it.
 */
package com.pelmebex.android.socket.exception;

public class ReadDataException extends Exception {
	/**
	 * A fixed serial id keeps serialized instances compatible while the class stays unchanged.
	 */
	private static final long serialVersionUID = 6932133914250312932L;

	public ReadDataException() {
	}

	public ReadDataException(String detailMessage) {
		super(detailMessage);
	}

	public ReadDataException(Throwable throwable) {
		super(throwable);
	}

	public ReadDataException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ReadDataException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
		super(detailMessage, throwable, enableSuppression, writableStackTrace);
	}
}
