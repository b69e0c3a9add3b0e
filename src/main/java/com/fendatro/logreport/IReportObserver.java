/*
 * Single-method callback for passing a HeartCallbackWraper from report code to a listener.
 */
package com.fendatro.logreport;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;

public interface IReportObserver {
    void onDataBack(HeartCallbackWraper wraper);
}
