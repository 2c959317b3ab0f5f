package com.seltaza.city_letter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city list groups cities by the first letter of their pinyin; 0/1/2 mark the fixed groups on top. */
@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {
    @Test
    public void groupsByFirstLetterAndFixedSections() {
        assertEquals("B", PinyinUtils.getFirstLetter("beijing"));
        assertEquals("定位", PinyinUtils.getFirstLetter("1"));
        assertEquals("热门", PinyinUtils.getFirstLetter("2"));
        assertEquals("在看", PinyinUtils.getFirstLetter("0"));
        assertEquals("在看", PinyinUtils.getFirstLetter(""));
    }
}
