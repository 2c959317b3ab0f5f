/*
 * Turns a string into an index tag from its first character. An ASCII letter gives its uppercase
 * form, a leading "1" or "2" gives one of two fixed tags, and every other case gives "在看",
 * including null or empty input.
 */
package com.seltaza.city_letter;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class IndexLetter {

    /**
     * 根据字符串的内容，当首字母为字母的时候 返回命中首字母的大写
     * 当首字母不是字母的时候，约定传入的是1返回定位，2返回热门，其余返回在看.
     * @param content 要取首字母的字符串
     * @return 首字母标签
     */
    public static String firstLetterTag(String content) {
        if (TextUtils.isEmpty(content)) {
            return "在看";
        }
        String sub = content.substring(0, 1);
        // The pattern is compiled on each call and only ever tests one character, so it just
        // checks for a single ASCII letter; for example "beijing" yields "B".
        Pattern _pattern = Pattern.compile("^[A-Za-z]+$");
        if (_pattern.matcher(sub).matches()) {
            return sub.toUpperCase();
        }else {
            // A leading "0" returns the same tag as the final else branch.
            if ("0".equals(sub))
                return "在看";
            else if ("1".equals(sub)){
                return "定位";
            }else if ("2".equals(sub)){
                return "热门";
            }else {
                return "在看";
            }
        }
    }

}
