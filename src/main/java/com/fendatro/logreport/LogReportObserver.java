/*
 * Fans one onDataBack call out to registered observers held through weak references, so
 * registration does not keep a listener alive. Every method is synchronized on the instance, so
 * add, remove and dispatch never overlap.
 */
package com.fendatro.logreport;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LogReportObserver implements IReportObserver {

    private ArrayList<WeakReference<IReportObserver>> obs = new ArrayList<WeakReference<IReportObserver>>(2);

    @Override
    public synchronized void onDataBack(HeartCallbackWraper wraper) {
        Iterator<WeakReference<IReportObserver>> i = obs.iterator();
        while (i.hasNext()) {
            IReportObserver obr = i.next().get();

            // A cleared reference means the listener was collected; it is pruned here while
            // walking the list.
            if (obr == null) {
                i.remove();
            } else {
                obr.onDataBack(wraper);
            }
        }
    }

    public synchronized void add(IReportObserver obr) {
        // Null is ignored and duplicates are not checked, so an observer added twice is called
        // twice.
        if (obr != null)
            obs.add(new WeakReference<IReportObserver>(obr));
    }

    public synchronized void remove(IReportObserver obr) {
        Iterator<WeakReference<IReportObserver>> i = obs.iterator();
        while (i.hasNext()) {
            IReportObserver obrExisted = i.next().get();

            if (obrExisted == null) {
                i.remove();
            } else if (obrExisted.equals(obr)) {
                i.remove();
            }
        }
    }

}
