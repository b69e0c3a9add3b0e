/*
 * Callback contract: implementers receive each HeartCallbackWraper as it arrives.
 */
package com.fendatro.reporter.observer;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;

public interface IReportObserver {  
    void onDataArrived(HeartCallbackWraper heartCallbackWraper);  
}
