/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.adapter.ArrayWheelAdapter): the items
 * of a list, for a wheel.
 */
package com.bigkoo.pickerview.adapter;

import java.util.List;

import wheel.adapter.WheelAdapter;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) return items.get(index);
        // Out of range gives null; the library gives an empty string.
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
