/*
 * Callbacks from AdapterCityList: either a chosen city name or a reload request.
 */
package com.seltaza.city_letter;

public interface OnCityClickListener {

  void onCityClick(String cityName);

  void onLocateClick();

}
