/*
 * Holds one global mutable flag, initially true, shared through a static field.
 */
package com.fendatro.reporter.constant;

public class ReporterConstant {
    //是否第一次
    public static boolean isCurrentLifeFirstMax_id = true;
}
