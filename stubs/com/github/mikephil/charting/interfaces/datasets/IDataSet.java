// Stand-in for MPAndroidChart's IDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getColor(int index);

    boolean isVisible();

    boolean isDrawIconsEnabled();

    YAxis.AxisDependency getAxisDependency();
}
