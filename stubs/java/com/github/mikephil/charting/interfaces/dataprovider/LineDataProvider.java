// Stand-in for MPAndroidChart's LineDataProvider (not served): the line chart, as a fill formatter sees it.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
    float getYChartMin();

    float getYChartMax();
}
