/*
 * Codes 0, 1 and 2 map to these labels in PinyinUtils.getFirstLetter.
 */
package com.seltaza.city_letter;

public interface CityValue {

  String VALUE_HOT = "2";
  String VALUE_LOCATION = "1";
  String VALUE_LOOKING = "0";

  String CITY_LOOKING = "在看";
  String CITY_LOCATION = "定位";
  String CITY_HOT = "热门";

}
