// Stand-in for MPAndroidChart's LineChart (not served): draws each line of its data as a polyline,
// filled down to the position its fill formatter gives.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class LineChart extends View implements LineDataProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
        // Every line gets this one blue 4-pixel stroke, with no axes, grid, legend or labels.
        // MPAndroidChart draws those and colors each data set on its own.
        paint.setColor(0xFF1565C0);
    }

    public void setData(LineData data) {
        this.data = data;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public float getYChartMin() {
        return data == null ? 0f : Math.min(0f, yMin);
    }

    @Override
    public float getYChartMax() {
        return data == null ? 0f : yMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this draws nothing, whereas MPAndroidChart's chart shows its no-data text.
        if (data == null || xMax < xMin) return;
        float w = getWidth(), h = getHeight(), dx = Math.max(xMax - xMin, 1f);
        float dy = Math.max(getYChartMax() - getYChartMin(), 1f);
        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            float first = 0, last = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = (e.getX() - xMin) / dx * w, y = h - (e.getY() - getYChartMin()) / dy * h;
                if (i == 0) line.moveTo(first = x, y); else line.lineTo(x, y);
                last = x;
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(line, paint);
            if (set.isDrawFilledEnabled() && set.getFillFormatter() != null) {
                float fill = h - (set.getFillFormatter().getFillLinePosition(set, this) - getYChartMin()) / dy * h;
                line.lineTo(last, fill);
                line.lineTo(first, fill);
                line.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(60);
                canvas.drawPath(line, paint);
                paint.setAlpha(255);
            }
        }
    }
}
