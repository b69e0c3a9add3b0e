/*
 * Callback contract for a request outcome: a parsed success value, a failure message, or a thrown
 * exception.
 */
package com.lanvelor.fnsdk.core.util.common.net;

public interface IRequestResultListener<T> {
	void onSuccess(T result);
	
	void onFailed(String error);
	
	void onException(Exception e);
}
