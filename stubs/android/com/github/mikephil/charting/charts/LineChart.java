/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 1.x), which no registry serves here: only
 * what Fragment_Health_Graph calls, written from its calls. A View that draws each data set's entries
 * as a polyline with a dot on each entry, scaled to the view, or the no-data text when it has none.
 * It draws a still picture: touch, drag, scaling and highlighting are not done here.
 * See README.md, "Stand-ins".
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.", description = "";
    private float valueTextSize = 9f;
    private boolean startAtZero = true, drawLegend = true, drawGridBackground = true, verticalGrid = true,
            horizontalGrid = true;

    public LineChart(Context context) {
        super(context);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Text shown in place of the chart while it has no entries. */
    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    /** Text in the lower right corner; empty for none. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Size (dp) of the value written above each entry; 0 writes none. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Whether the value axis always reaches down (or up) to zero. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawLegend(boolean drawLegend) {
        this.drawLegend = drawLegend;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawVerticalGrid(boolean draw) {
        verticalGrid = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        horizontalGrid = draw;
    }

    /**
     * Ignored in this stub, like the touch, drag, scale and pinch-zoom setters below, so the view
     * only draws. In MPAndroidChart these setters switch those interactions on or off.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density, text = 12 * dp, pad = 2 * text;
        paint.setTextSize(text);
        paint.setStrokeWidth(dp);
        int count = 0, lastX = data == null ? 0 : data.getXVals().size() - 1;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data == null ? List.<LineDataSet>of() : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                count++;
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
                lastX = Math.max(lastX, e.getXIndex());
            }
        }
        if (count == 0) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, pad, getHeight() / 2f, paint);
            return;
        }
        if (startAtZero) {
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        float left = pad, top = pad, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float xStep = lastX > 0 ? w / lastX : 0, yScale = h / (max - min);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, left + w, top + h, paint);
        }
        paint.setColor(Color.LTGRAY);
        for (int i = 0; horizontalGrid && i <= 4; i++) {
            canvas.drawLine(left, top + h * i / 4, left + w, top + h * i / 4, paint);
        }
        for (int i = 0; verticalGrid && i <= lastX; i++) {
            canvas.drawLine(left + i * xStep, top, left + i * xStep, top + h, paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawText(String.valueOf(max), 0, top, paint);
        canvas.drawText(String.valueOf(min), 0, top + h + text, paint);
        List<String> xVals = data.getXVals();
        if (!xVals.isEmpty()) {
            canvas.drawText(xVals.get(0), left, getHeight() - text / 4, paint);
        }
        float legendX = left;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            float[] points = new float[2 * entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                points[2 * i] = left + entries.get(i).getXIndex() * xStep;
                points[2 * i + 1] = top + (max - entries.get(i).getVal()) * yScale;
            }
            float[] lines = new float[Math.max(0, 4 * (entries.size() - 1))];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = points[i / 4 * 2 + i % 4];
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawLines(lines, paint);
            paint.setStrokeWidth(dp);
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(points[2 * i], points[2 * i + 1], set.getCircleSize() * dp, paint);
                if (valueTextSize > 0) {
                    paint.setTextSize(valueTextSize * dp);
                    paint.setColor(set.getColor());
                    canvas.drawText(String.valueOf(entries.get(i).getVal()), points[2 * i], points[2 * i + 1] - text / 2, paint);
                    paint.setTextSize(text);
                }
            }
            if (drawLegend && set.getLabel() != null && !set.getLabel().isEmpty()) {
                paint.setColor(set.getColor());
                canvas.drawText(set.getLabel(), legendX, text, paint);
                legendX += paint.measureText(set.getLabel()) + text;
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(description, getWidth() - paint.measureText(description) - text / 4, getHeight() - text / 4, paint);
        }
    }
}
