/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.adapter.NumericWheelAdapter): the
 * numbers minValue..maxValue, for a wheel.
 */
package com.bigkoo.pickerview.adapter;

import wheel.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) return minValue + index;
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Integer o) {
        // A null argument throws here; the library catches that and returns -1.
        return o - minValue;
    }
}
