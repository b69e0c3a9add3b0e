/*
 * Receives the local verification dialog's outcome, either success or failure.
 */
package com.fendatro.sdk.verify;

public interface VerifyAfterListern {
    void verifySuccessfully();
    void verificationFailed();
}
