package chart;

import java.util.ArrayList;

import com.github.mikephil.charting.data.BarEntry;

/** Bar entries of the screen time chart. */
public final class ChartEntryList extends ArrayList<BarEntry> {
}
