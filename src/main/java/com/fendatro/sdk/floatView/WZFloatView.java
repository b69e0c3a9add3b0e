/*
 * Declares an empty public class with no fields or methods.
 */
package com.fendatro.sdk.floatView;

public class WZFloatView {
}
