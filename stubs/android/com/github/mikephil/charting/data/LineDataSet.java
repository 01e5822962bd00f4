/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 1.x), which no registry serves here: only
 * what Fragment_Health_Graph calls, written from its calls. One line of a chart: its entries, its
 * label and how it is drawn (sizes in dp). See README.md, "Stand-ins".
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK, circleColor = Color.BLACK;
    private float circleSize = 3f, lineWidth = 1f;

    public LineDataSet(ArrayList<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
