/*
 * Strips a trailing city suffix, taken from a string resource, off a city name.
 */
package com.seltaza.utils;

import android.content.Context;

import com.seltaza.partyboy.R;

/**
 * city 名字格式化
 */
public class CityNameUtils {
    /**
     * 若以 city_name 结尾，去掉最后一个字符
     */
    public static String trimCityName(Context context, String cityName) {
        String cityNameStr = context.getResources().getString(R.string.city_name);
        int length = cityName.length();
        if (cityName.endsWith(cityNameStr)) {
            // Removes exactly one character, whatever the suffix resource's length. A name without
            // the suffix is returned whole.
            length--;
        }
        return cityName.substring(0, length);
    }
}
