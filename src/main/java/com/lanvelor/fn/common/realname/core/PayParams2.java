/*
 * Holds payment options copied from a loosely typed map.
 */
package com.lanvelor.fn.common.realname.core;

import java.util.Map;

public class PayParams2 {
	public int mode;
	public String from;
	public Callback2<Integer> callBack;
	public int money;
	private Map<String, Object> params;

	/**
	 * Recognised keys are mode, from, callBack and money, and others are ignored. A value of the
	 * wrong type throws a caught ClassCastException, so fields set before it keep their new values
	 * and the rest stay as before. A null or empty map changes nothing; the method returns this
	 * for chaining.
	 */
	public PayParams2 parseParams(Map<String, Object> map) {
		try {
			if (map != null && map.size()>0) {
				params = map;
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
					if (key.equals("mode")) {
						this.mode = (Integer) value;
					} else if (key.equals("from")) {
						this.from = (String) value;
					} else if (key.equals("callBack")) {
						this.callBack = (Callback2<Integer>) value;
					} else if (key.equals("money")) {
						this.money = (Integer) value;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
}
