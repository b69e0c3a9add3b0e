/*
 * Reports whether a class can be loaded by name with Class.forName. If it cannot be found, it
 * prints the stack trace and returns false.
 */
package com.fendatro.sdk.utils;

public class ClassExistUitls {
	public static boolean isClassExist(String classname) {
		boolean isExist = false;
		Class clazz = null;
		try {
			clazz = Class.forName(classname);
			if (clazz !=null) {
				isExist = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return isExist;
	}

}
