package chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line chart of the download and upload speeds (MB/s) in the order they were measured. */
public final class SpeedChartController {
    public final LineChart chart;
    public final List<Entry> downloadEntries = new ArrayList<>();
    public final List<Entry> uploadEntries = new ArrayList<>();

    public SpeedChartController(Context context, LineChart chart) {
        this.chart = chart;
    }

    public void addDownloadSpeed(float speed) {
        downloadEntries.add(new Entry(downloadEntries.size(), speed));
        refresh();
    }

    public void addUploadSpeed(float speed) {
        uploadEntries.add(new Entry(uploadEntries.size(), speed));
        refresh();
    }

    private void refresh() {
        LineDataSet download = new LineDataSet(new ArrayList<>(downloadEntries), "download");
        LineDataSet upload = new LineDataSet(new ArrayList<>(uploadEntries), "upload");
        download.setDrawCircles(false);
        upload.setDrawCircles(false);
        chart.setData(new LineData(download, upload));
        chart.invalidate();
    }
}
