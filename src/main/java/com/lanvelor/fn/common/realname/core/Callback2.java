/*
 * Generic callback: onSuccess carries a typed result, onFailure an error string, onComplete takes
 * no argument.
 */
package com.lanvelor.fn.common.realname.core;

public interface Callback2<T> {
    void onSuccess(T data);
    void onFailure(String error);
    void onComplete();
}
