/*
 * Search filter holding a gender code and an age range in a two-slot array, with the start at
 * index 0 and the end at index 1.
 */
package com.seltaza.entity;

import com.seltaza.constant.Constant;

public class BeanFilter {


    private int gender;
    private int[] age = new int[2];

    /**
     * Joins start and end with a comma; for example 18 and 30 give "18,30". The setters do not
     * check that start is below end.
     */
    public String getAges() {
        return getStartAge() + "," + getEndAge();
    }

    /**
     * The ages come from the first two entries of Constant.AGE_VALUE.
     */
    public BeanFilter() {
        setGender(3);
        setStartAge(Constant.AGE_VALUE[0]);
        setEndAge(Constant.AGE_VALUE[1]);
    }

    public int getEndAge() {
        return age[1];
    }

    public int getGender() {
        return gender;
    }

    public int getStartAge() {
        return age[0];
    }

    public void setEndAge(int _n) {
        this.age[1] = _n;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setStartAge(int _n) {
        this.age[0] = _n;
    }
}
