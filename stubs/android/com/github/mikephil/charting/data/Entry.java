/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 1.x), which no registry serves here: only
 * what Fragment_Health_Graph calls, written from its calls. One reading: a value at an x index.
 * See README.md, "Stand-ins".
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry x: " + xIndex + " val: " + val;
    }
}
