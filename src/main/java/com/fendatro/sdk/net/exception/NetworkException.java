/*
 * A checked exception, so callers must catch or declare it, built from a cause or a message.
 */
package com.fendatro.sdk.net.exception;

public class NetworkException extends Exception {
	private static final long serialVersionUID = -8409391872402225536L;

	public NetworkException(Exception ex) {
		super(ex);
	}

	public NetworkException(String errMessage) {
		super(errMessage);
	}
}
