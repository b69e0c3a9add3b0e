/*
 * Reads typed values out of org.json objects without throwing. Each getter checks the key through
 * hasKey, reads the trimmed key, and falls back to the caller's default when the object is null,
 * the key is empty or absent, or the value has the wrong type. The Nested variants walk a key path
 * by descending through getJsonObject while each key names an object, and apply the typed getter
 * at the first key that does not. Failures from the library are caught and turned into defaults or
 * null.
 */
package com.lanvelor.fnsdk.core.util.common;

import com.lanvelor.fnsdk.core.util.Ut;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {

	private static int getIntOrDefault(JSONObject obj, String key, int defVal) {
		Integer valObj = toInteger(obj.opt(key));
		return valObj != null ? valObj : defVal;
	}

	/**
	 * Numbers are narrowed with intValue. Strings are first parsed as double and truncated, so
	 * "3.9" gives 3 and "1e3" gives 1000. If that fails, a leading "0x" is read as hex, so "0x1F"
	 * gives 31. Booleans, objects and unparsable strings give null.
	 */
	private static Integer toInteger(Object value) {
		if (value instanceof Integer) {
			return (Integer) value;
		} else if (value instanceof Number) {
			return ((Number) value).intValue();
		} else if (value instanceof String) {
			try {
				return (int)java.lang.Double.parseDouble((String) value);
			} catch (Throwable ignore1) {
				try {
					return 2 <= ((String) value).length() && ((String) value).substring(0, 2).equalsIgnoreCase("0x")
							? Integer.parseInt(((String) value).substring(2), 16)
							: Integer.parseInt((String) value);
				} catch (Throwable ignore2) {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Presence is tested with the key exactly as passed, while the getters then read key.trim().
	 */
	private static boolean hasKey(JSONObject jsonObj, String key) {
		try {
			return jsonObj != null && !StringUtils.isStringEmpty(key) ? jsonObj.has(key) : false;
		} catch (Throwable e) {
			return false;
		}
	}

	public static boolean getBoolean(JSONObject jsonObj, String key,
			boolean defaultValue) {
		boolean result = defaultValue;
		if (hasKey(jsonObj, key)) {
			// Any value optInt reads as 1, such as 1 or "1", counts as true. Anything else is left
			// to optBoolean, which falls back to defaultValue when the value is neither a boolean
			// nor boolean text.
			if(jsonObj.optInt(key.trim()) == 1){
				result = true;
			}else{
				result = jsonObj.optBoolean(key.trim(), defaultValue);
			}
		}
		return result;
	}

	public static boolean getBooleanNested(JSONObject jsonObj,
			boolean defaultValue, String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			// Each key that names an object becomes the new base. The first key that does not is
			// read as a boolean from the current base and ends the walk. With keys "a","b" over
			// {"a":{"b":1}} the result is true. If every key names an object, including when the
			// keys array is empty, the default is returned.
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getBoolean(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	public static double getDouble(JSONObject jsonObj, String key,
			double defaultValue) {
		double result = defaultValue;
		if (hasKey(jsonObj, key)) {
			result = jsonObj.optDouble(key.trim(), defaultValue);
		}
		return result;
	}

	public static double getDoubleNested(JSONObject jsonObj,
			double defaultValue, String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getDouble(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	public static int getInt(JSONObject jsonObj, String key, int defaultValue) {
		int result = defaultValue;
		if (hasKey(jsonObj, key)) {
			result = getIntOrDefault(jsonObj, key.trim(), defaultValue);
		}
		return result;
	}

	public static int getIntNested(JSONObject jsonObj, int defaultValue,
			String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getInt(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	public static JSONArray getJSONArray(JSONObject jsonObj, String key) {
		return getJSONArray(jsonObj, key, null);
	}

	public static JSONArray getJSONArray(JSONObject jsonObj, String key,
			JSONArray defaultValue) {
		if (!hasKey(jsonObj, key)) {
			return defaultValue;
		}

		// optJSONArray gives null when the value is not an array, so a null default passes that
		// null straight through and a non-null default replaces it.
		if (defaultValue == null) {
			return jsonObj.optJSONArray(key.trim());
		} else {
			return jsonObj.optJSONArray(key.trim()) != null ? jsonObj
					.optJSONArray(key.trim()) : defaultValue;
		}
	}

	public static JSONArray getJSONArrayNested(JSONObject jsonObj,
			JSONArray defaultValue, String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getJSONArray(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	/**
	 * Returns null for a null or malformed string instead of throwing.
	 */
	public static JSONObject getJSONObject(String jsonStr) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonStr);
		} catch (Throwable e) {
		}
		return jsonObj;
	}

	public static JSONObject getJSONObject(JSONObject jsonObj, String key) {
		return getJSONObject(jsonObj, key, null);
	}

	public static JSONObject getJSONObject(JSONObject jsonObj,
			String key, JSONObject defaultValue) {

		if (!hasKey(jsonObj, key)) {
			return defaultValue;
		}
		if (defaultValue == null) {
			return jsonObj.optJSONObject(key.trim());
		} else {
			return jsonObj.optJSONObject(key.trim()) != null ? jsonObj
					.optJSONObject(key.trim()) : defaultValue;
		}
	}

	public static JSONObject getJSONObjectNested(JSONObject jsonObj,
			JSONObject defaultValue, String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			// Unlike the other Nested readers, every key must name an object. The last one reached
			// is returned, and any missing step gives the default.
			for (String key : keys) {
				jsonObj = getJsonObject(jsonObj, key);
				if (jsonObj == null) {
					return defaultValue;
				}
			}
			return jsonObj;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	/**
	 * Uses the key untrimmed. A present value that is not an object is caught and gives null.
	 */
	public static JSONObject getJsonObject(JSONObject jsonObj, String key) {
		JSONObject retObj = null;
		if (jsonObj != null && !Ut.isStringEmpty(key)
				&& jsonObj.has(key)) {
			try {
				retObj = jsonObj.getJSONObject(key);
			} catch (Throwable e) {
			}
		}
		return retObj;
	}

	public static long getLong(JSONObject jsonObj, String key, long defaultValue) {
		long result = defaultValue;
		if (hasKey(jsonObj, key)) {
			result = jsonObj.optLong(key.trim(), defaultValue);
		}
		return result;
	}

	public static long getLongNested(JSONObject jsonObj, long defaultValue,
			String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getLong(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	/**
	 * Returns the raw stored value for the untrimmed key, whatever its type.
	 */
	public static Object getObject(JSONObject jsonObj, String key, Object defaultObj) {
		Object retObj = defaultObj;
		if (jsonObj != null && !Ut.isStringEmpty(key)
				&& jsonObj.has(key)) {
			try {
				retObj = jsonObj.get(key);
			} catch (Throwable e) {
				retObj = defaultObj;
			}
		}
		return retObj;
	}

	public static String getString(JSONObject jsonObj, String key,
			String defaultValue) {
		String result = defaultValue;
		if (hasKey(jsonObj, key)) {
			// optString turns non-string values into their text form.
			result = jsonObj.optString(key.trim(), defaultValue);
		}
		return result;
	}

	public static String getStringNested(JSONObject jsonObj, String defaultValue, String... keys) {
		try {
			if (jsonObj == null || keys == null) {
				return defaultValue;
			}
			for (String key : keys) {
				JSONObject tmp = getJsonObject(jsonObj, key);
				if (tmp == null) {
					return getString(jsonObj, key, defaultValue);
				}
				jsonObj = tmp;
			}
			return defaultValue;
		} catch (Throwable e) {
		}
		return defaultValue;
	}
}
