/*
 * Models the bundled province, city and district tree. A BeanJson is one province with a name and
 * code and a list of CityBean; each city holds its districts as AreaBean. Implementing
 * PickerViewData lets the province list go straight into a picker, and getArea flattens a city's
 * districts into names for the next picker column.
 */
package com.seltaza.entity;

import picker.text.PickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据（assets 里的 city.json）：省 p、市 n、区 s，各级带编码
 */
public class BeanJson implements PickerViewData {

    private String p;
    /**
     * A String here, while the city and district codes are ints.
     */
    private String code;
    private List<CityBean> c;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityBean> getC() {
        return c;
    }

    public void setC(List<CityBean> c) {
        this.c = c;
    }

    /**
     * Returns the same list as getC, not a copy, and it is null when the data has no cities.
     */
    public List<CityBean> getCityList() {
        return getC();
    }

    /** PickerView 显示的文字：省名 */
    @Override
    public String getPickerViewText() {
        return p;
    }

    public static class CityBean {

        /**
         * Has no matching setter for py, so py can only be filled by reflection-based parsing.
         */
        private String n;
        private String py;
        private int code;
        private List<AreaBean> a;

        public String getN() {
            return n;
        }

        /** 城市名的拼音 */
        public String getPy() {
            return py;
        }

        public void setN(String n) {
            this.n = n;
        }

        /**
         * Same value as getN.
         */
        public String getName() {
            return getN();
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<AreaBean> getA() {
            return a;
        }

        public void setA(List<AreaBean> a) {
            this.a = a;
        }

        /** 该市所有区的名称 */
        public List<String> getArea() {
            // Builds a new list on each call: null districts give an empty list, and two districts
            // give their two names in order.
            List<String> names = new ArrayList<>();
            if (a != null) {
                for (AreaBean area : a) {
                    names.add(area.getS());
                }
            }
            return names;
        }
    }

    /**
     * A leaf of the tree: a district name in s and an int code.
     */
    public static class AreaBean {

        private String s;
        private int code;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
