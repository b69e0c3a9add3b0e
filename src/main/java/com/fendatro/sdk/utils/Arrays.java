/*
 * Linear membership test over an object array. It returns false for a null or empty array, and
 * true at the first item whose equals accepts the element.
 */
package com.fendatro.sdk.utils;

public class Arrays {
    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (Object item : array) {
            if (item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
