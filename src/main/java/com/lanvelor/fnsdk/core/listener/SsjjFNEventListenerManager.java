/*
 * Process-wide registry that forwards each event to every registered listener in the order they
 * were added. It uses a copy-on-write list, so listeners can be added or cleared while a broadcast
 * is running: the running loop keeps iterating over the list as it was when it began. If one
 * listener throws an Exception, it is printed and the remaining listeners still run.
 */
package com.lanvelor.fnsdk.core.listener;

import android.content.Context;

import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class SsjjFNEventListenerManager {

    /**
     * Duplicates are kept, so a listener added twice receives each event twice.
     */
    private final List<SsjjFNEventListener> listeners = new CopyOnWriteArrayList<>();

    private static SsjjFNEventListenerManager instance;

    private SsjjFNEventListenerManager() {}

    public static SsjjFNEventListenerManager getInstance() {
        if (null == instance) {
            synchronized (SsjjFNEventListenerManager.class) {
                if (null == instance) {
                    instance = new SsjjFNEventListenerManager();
                }
            }
        }
        return instance;
    }

    public void addEventListener(SsjjFNEventListener listener) {
        listeners.add(listener);
    }

    public void clearEventListener() {
        listeners.clear();
    }

    /**
     * Any Exception from a listener is caught here, so the call never fails because of a listener.
     */
    public void onEventCallback(Context context, String eventName, SsjjFNParams params) {
        if (null != listeners && !listeners.isEmpty()) {
            for (SsjjFNEventListener listener : listeners) {
                try {
                    listener.onEvent(context, eventName, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
