/*
 * Distinct state codes that AdapterCityList's location row switches on.
 */
package com.seltaza.city_letter;

/**
 * 定位状态：定位中、失败、成功
 */

public class LocateState {
    public static final int LOCATING = 111;//定位中
    public static final int FAILED = 666;//失败
    public static final int SUCCESS = 888;//成功
}
