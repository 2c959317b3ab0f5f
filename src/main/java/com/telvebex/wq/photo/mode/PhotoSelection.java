/*
 * Pairs a name with a number for one selected photo; the grid adapter shows the number on the
 * cell, and decrement lowers it by one with no lower bound.
 */
package com.telvebex.wq.photo.mode;

public class PhotoSelection {

    private int count;
    private String name;

    public PhotoSelection(String name, int count) {
        setCount(count);
        setName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void decrement() {
        this.count--;
    }
}
