/*
 * Maps a pinyin string to the section label used to group the city list.
 */
package com.seltaza.city_letter;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 取拼音首字母，用于城市列表分组
 *
 */

public class PinyinUtils {
    /**
     * Returns the first letter in upper case, so beijing gives B. A leading 1 gives 定位 and a
     * leading 2 gives 热门; empty input, a leading 0 or any other first character gives 在看.
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return "在看";

        String c = pinyin.substring(0, 1);
        Pattern p = Pattern.compile("^[A-Za-z]+$");

        if (p.matcher(c).matches()) {
            return c.toUpperCase();
        } else {
            if ("0".equals(c)) {
                return "在看";
            } else if ("1".equals(c)) {
                return "定位";//定位
            } else if ("2".equals(c)) {
                return "热门";//热门
            } else {
                return "在看";
            }
        }
    }
}
