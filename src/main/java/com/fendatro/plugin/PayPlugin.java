/*
 * Singleton that forwards payment calls to the plugin returned by PluginFactory.initPlugin(2), or
 * to SimpleDefaultPay when that returns null. Until init has run, isSupport returns false and pay
 * does nothing.
 */
package com.fendatro.plugin;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;
import com.fendatro.PluginFactory;
import com.fendatro.imp.SimpleDefaultPay;

public class PayPlugin {

	private PayInterface payInterface;

	private static PayPlugin instance;

	private PayPlugin () {};
	
	/**
	 * 获取PayPlugin实例
	 * 
	 * @return
	 */
	public static PayPlugin getInstance() {
		if (instance == null) {
			instance = new PayPlugin();
		}
		return instance;
	}
	
	public void init() {
		payInterface = (PayInterface)PluginFactory.getInstance().initPlugin(2);
		// With this fallback the interface is never null after init, so the null guards below only
		// matter before init.
		if (payInterface == null) {
			payInterface = new SimpleDefaultPay();
		}
	}
	
	public boolean isSupport(String func) {
		return payInterface == null ? false : payInterface.isSupportMethod(func);
	}
	
	public void pay(PayParams payParams) {
		if (payInterface != null) {
			payInterface.pay(payParams);
		}
	}
}
