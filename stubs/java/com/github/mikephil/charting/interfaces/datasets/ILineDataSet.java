// Stand-in for MPAndroidChart's ILineDataSet (not served): one line's data, as a fill formatter sees it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
