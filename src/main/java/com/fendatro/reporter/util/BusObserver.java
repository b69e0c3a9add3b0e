/*
 * Fans one HeartCallbackWraper out to the registered observers in the order they were added. All
 * three methods synchronize on the bus, so add and remove wait while a dispatch is running. Null
 * entries found during dispatch or removal are dropped. Since the bus is itself an
 * IReportObserver, one bus can be registered in another.
 */
package com.fendatro.reporter.util;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.reporter.observer.IReportObserver;

import java.util.ArrayList;
import java.util.Iterator;

//多个观察者的容器，数据到达时逐个分发
public final class BusObserver implements IReportObserver {
	/**
	 * Starts with room for two observers and grows as needed.
	 */
	private ArrayList<IReportObserver> obs=new ArrayList<>(2);  

	@Override
	public synchronized void onDataArrived(HeartCallbackWraper heartCallbackWraper) {
		Iterator<IReportObserver> iterator = obs.iterator();
		while (iterator.hasNext()) { 
			IReportObserver next = iterator.next();
			if(next==null){
				iterator.remove();
			}else {
				// An observer that throws here stops delivery to the observers after it.
				next.onDataArrived(heartCallbackWraper);
			}
		} 
	}

	public synchronized void add(IReportObserver observer) {
		if(observer==null) return;
		obs.add(observer);
	}

	public synchronized void remove(IReportObserver observer) {
		Iterator<IReportObserver> iterator = obs.iterator();
		while (iterator.hasNext()) {
			IReportObserver dataObserver = iterator.next();
			if(dataObserver==null){
				iterator.remove();
			}else {
				// Every entry equal to the argument is removed, so an observer added twice goes in
				// one call.
				if(dataObserver.equals(observer))
					iterator.remove(); 
			}
		}
	}
}
