/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 1.x), which no registry serves here: only
 * what Fragment_Health_Graph calls, written from its calls. What a LineChart shows: the x labels and
 * the lines over them. See README.md, "Stand-ins".
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
