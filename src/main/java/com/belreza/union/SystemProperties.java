package com.belreza.union;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {
	private static final String TAG = SystemProperties.class.getSimpleName();

	private static SystemProperties sSystemProperties = null;

	private static Method getStringProperty = null;

	private SystemProperties() {
		Class<?> spClass = getClass("android.os.SystemProperties");
		getStringProperty = getMethod(spClass);
	}

	private Class<?> getClass(String className) {
		Class<?> spClass = null;
		try {
			spClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, e.getMessage());
			try {
				ClassLoader cl = ClassLoader.getSystemClassLoader();
				spClass = cl.loadClass(className);
			} catch (ClassNotFoundException ex) {
				Log.e(TAG, ex.getMessage());
			}
		}
		return spClass;
	}

	public static SystemProperties getInstance() {
		if (sSystemProperties == null) {
			synchronized (SystemProperties.class) {
				if (sSystemProperties == null)
					sSystemProperties = new SystemProperties();
			}
		}
		return sSystemProperties;
	}

	private Method getMethod(Class<?> spClass) {
		Method m = null;
		try {
			if (spClass != null)
				m = spClass.getMethod("get", new Class<?>[] { String.class });
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return m;
	}

	public final String get(String key) {
		String value = "";
		if (key == null) {
			return value;
		}
		try {
			value = (String) (getStringProperty != null ? getStringProperty
					.invoke(null, key) : null);
			if (value != null)
				value = value.trim();
			else
				value = "";
		} catch (Exception err) {
		}
		return value;
	}
}
