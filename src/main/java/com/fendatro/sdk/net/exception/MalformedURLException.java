/*
 * An unchecked exception in this package. It is distinct from the checked
 * java.net.MalformedURLException.
 */
package com.fendatro.sdk.net.exception;

public class MalformedURLException extends RuntimeException {
	private static final long serialVersionUID = -6578270022525782986L;

	public MalformedURLException(Exception ex) {
		super(ex);
	}

	public MalformedURLException(String errMessage) {
		super(errMessage);
	}
}
