package trafficchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** X axis labels of the traffic chart: the label of each bar by its index. */
public final class LabelFormatter extends ValueFormatter {
    public final List<String> labels;

    public LabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
