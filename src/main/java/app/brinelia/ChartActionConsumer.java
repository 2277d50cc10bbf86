/*
 * Serves as one callback with two behaviours chosen by mode. In mode 0 it reads the selected range
 * from the view model's result value, groups usage records by minute, hour or day through the
 * bucket accumulators and reducers, and rebuilds the fragment's bar chart. Other modes post a task
 * carrying the scan result to the presenter's handler, then pass the result on. Owner and source
 * change type with the mode, so a caller must pair them to match.
 */
package app.brinelia;

import android.view.View;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import callbacks.PostedTask;
import app.scan.ScanViewModel;
import model.UsageRecord;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import utils.CollectionUtils;
import wifiresult.ScanResultInfo;

/**
 * Mode 0 renders the usage bar chart of a {@link RecentAppFragment}; any other mode posts a
 * Wi-Fi scan result to the presenter's handler and forwards it to the wrapped consumer.
 */
public final class ChartActionConsumer implements functional.ValueConsumer {
    public final int mode;
    /**
     * A RecentAppFragment in mode 0, a WifiSecurityMainPresenter otherwise; the cast in accept
     * fails on any other pairing.
     */
    public final Object owner;
    /**
     * The list of usage records to plot in mode 0, the consumer that receives the scan result
     * otherwise.
     */
    public final Object source;

    public ChartActionConsumer(int mode, Object owner, Object source) {
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void accept(Object object) {
        final int mode = this.mode;
        Object source = this.source;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                // Builds bar entries per minute, per hour or per day depending on the selected range.
                RecentAppFragment fragment = (RecentAppFragment) owner;
                List entries = (List) source;
                ScanViewModel vm = (ScanViewModel) object;
                int i = RecentAppFragment.DEFAULT_STATE;
                Integer stateObj = (Integer) vm.getResultLiveData().getValue();
                // A missing range value throws here, before the chart is touched.
                Objects.requireNonNull(stateObj);
                int state = stateObj;
                ArrayList barEntries = new ArrayList();
                // Range 1 plots the past hour by minute, 2 and 3 plot by hour of day, 4 and 5 plot
                // by day over 31 days; any other value leaves the list empty and so hides the
                // chart.
                if (state != 1) {
                    if (state != 2 && state != 3) {
                        if (state == 4 || state == 5) {
                            // The day axis starts 31 days ago (31 x 86,400,000 ms), and the
                            // formatter gets that start to label the bars.
                            long l = System.currentTimeMillis() - 2678400000L;
                            fragment.barChart.getXAxis().setValueFormatter(new DateAxisFormatter(l));
                            for (UsageRecord record : (List<UsageRecord>) entries) {
                                // Day index from the start, rounded: a record 10.4 days after the
                                // start lands on bar 10, one 10.6 days after on bar 11. Records on
                                // the same day each add a separate entry at that x.
                                float f2 = Math.round((record.timestamp - l) * 1.0f / 8.64E07f);
                                float value = record.duration;
                                barEntries.add(new BarEntry(f2, value));
                            }
                        }
                    } else {
                        fragment.barChart.getXAxis().setValueFormatter(new HourAxisFormatter());
                        // Groups records into lists keyed by hour of day, 0 to 23.
                        HashMap bucketByHour = (HashMap) CollectionUtils.reduce(entries, new HashMap(),
                                new HourBucketAccumulator());
                        // Missing hours get an empty list so every hour shows a zero-height bar,
                        // but only when some record exists; otherwise the chart stays empty and
                        // hidden.
                        if (!bucketByHour.isEmpty()) {
                            for (int h = 0; h < 24; h++) {
                                if (!bucketByHour.containsKey(h)) {
                                    bucketByHour.put(h, Collections.emptyList());
                                }
                            }
                        }
                        for (Map.Entry bucketEntry : (Set<Map.Entry>) bucketByHour.entrySet()) {
                            float hour = ((Integer) bucketEntry.getKey()).intValue();
                            // Bar height is the summed duration of the hour's records; an empty
                            // list reduces to the 0 seed.
                            float total = ((Long) CollectionUtils.reduce((Collection) bucketEntry.getValue(), 0L,
                                    new ForegroundSumReducer())).longValue();
                            barEntries.add(new BarEntry(hour, total));
                        }
                    }
                } else {
                    fragment.barChart.getXAxis().setValueFormatter(new MinuteAxisFormatter());
                    // Maps each minute since the epoch to the milliseconds of use inside it, at
                    // most 60,000.
                    HashMap minuteBuckets = (HashMap) CollectionUtils.reduce(entries, new HashMap(),
                            new MinuteBucketAccumulator());
                    if (!minuteBuckets.isEmpty()) {
                        // Fills every minute of the past hour that has no usage with 0, again only
                        // when something was recorded.
                        long startMin = (System.currentTimeMillis() - 3600000L) / 1000L / 60L;
                        long endMin = System.currentTimeMillis() / 1000L / 60L;
                        for (; startMin < endMin; startMin += 1L) {
                            if (!minuteBuckets.containsKey(startMin)) {
                                minuteBuckets.put(startMin, 0);
                            }
                        }
                    }
                    Calendar midnight = Calendar.getInstance();
                    midnight.set(Calendar.HOUR_OF_DAY, 0);
                    midnight.set(Calendar.MINUTE, 0);
                    midnight.set(Calendar.SECOND, 0);
                    midnight.set(Calendar.MILLISECOND, 0);
                    long midnightMs = midnight.getTimeInMillis();
                    // True when the past hour began yesterday; for example, at 00:20 the hour
                    // starts at 23:20.
                    boolean spansMidnight = System.currentTimeMillis() - 3600000L < midnightMs;
                    for (Map.Entry bucketEntry : (Set<Map.Entry>) minuteBuckets.entrySet()) {
                        // Converts the key back to milliseconds. x is the local minute of the day,
                        // so 14:05 gives 845. When the past hour crosses midnight, minutes of the
                        // new day are shifted by 1440 so they follow the previous day's minutes.
                        long tMs = (Long) bucketEntry.getKey() * 60000L;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(tMs);
                        int minuteOfHour = cal.get(Calendar.HOUR_OF_DAY) * 60;
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTimeInMillis(tMs);
                        float x = cal2.get(Calendar.MINUTE) + minuteOfHour;
                        // With that example, 23:30 keeps x 1410 and 00:10 becomes 10 + 1440 =
                        // 1450, so it sorts after.
                        if (spansMidnight && tMs >= midnightMs) {
                            x += 1440;
                        }
                        float y = ((Integer) bucketEntry.getValue()).intValue();
                        barEntries.add(new BarEntry(x, y));
                    }
                    // The hash map gives entries in no fixed order, so they are sorted by x before
                    // plotting.
                    Collections.sort(barEntries, new BarEntryXComparator());
                }
                // With no entries the chart is hidden. The other branch shows it.
                if (barEntries.isEmpty()) {
                    BarChart chart = fragment.barChart;
                    chart.clear();
                    fragment.barChart.setVisibility(View.GONE);
                } else {
                    fragment.barChart.setVisibility(View.VISIBLE);
                    com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(barEntries, "");
                    dataSet.setColor(fragment.getResources().getColor(R.color.colorPrimary));
                    dataSet.setDrawValues(false);
                    List dataSets = Collections.singletonList(dataSet);
                    com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
                    // Bars fill 85% of each one-unit x step, leaving a gap between neighbours.
                    data.setBarWidth(0.85F);
                    fragment.barChart.setData(data);
                }
                // Runs for both outcomes so the chart refits and redraws, whether it was cleared
                // or given new data.
                fragment.barChart.setFitBars(true);
                fragment.barChart.notifyDataSetChanged();
                fragment.barChart.invalidate();
                return;
            }
            default: {
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) owner;
                functional.ValueConsumer inner = (functional.ValueConsumer) source;
                ScanResultInfo result = (ScanResultInfo) object;
                // Posting only queues the task, so the inner consumer is called without waiting
                // for it to run.
                presenter.handler.post(new PostedTask(13, presenter, result));
                inner.accept(result);
                return;
            }
        }
    }
}
