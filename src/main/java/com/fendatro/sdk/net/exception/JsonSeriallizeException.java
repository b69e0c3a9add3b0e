/*
 * An unchecked exception that either wraps a cause or carries only a message.
 */
package com.fendatro.sdk.net.exception;

public class JsonSeriallizeException extends RuntimeException {
	private static final long serialVersionUID = -4581861165527558640L;

	public JsonSeriallizeException(Exception ex) {
		super(ex);
	}

	public JsonSeriallizeException(String errMessage) {
		super(errMessage);
	}
}
