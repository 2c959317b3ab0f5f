/*
 * Holds three distinct integer result codes as shared static constants.
 */
package com.seltaza.city_letter;

public class ResultCodes {
    public static final int FIRST_CODE=111;
    public static final int SECOND_CODE=666;
    public static final int THIRD_CODE=888;
}
