/*
 * Checked exception base holding a numeric code; neither constructor sets it, so getExceptionCode
 * returns 0 unless a subclass assigns it.
 */
package com.lanvelor.fnsdk.core.util.common.exception.base;

public class SsjjBaseException extends Exception {
    protected int exceptionCode = 0;

    public SsjjBaseException() {
    }

    public SsjjBaseException(String detailMessage) {
        super(detailMessage);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
