/*
 * Callback interface that delivers a single boolean outcome to its listener.
 */
package com.fendatro.sdk.verify;

public interface OnVerifyListener {
    void onResult(boolean text);
}
