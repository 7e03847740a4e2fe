/*
 * Holds three mutable static strings, each empty until some code assigns it.
 */
package com.renrora.utils;

public class Constant {

    public static String OPTION = "";
    public static String SEARCH_BY = "";
    public static String POOL_NAME = "";
}
