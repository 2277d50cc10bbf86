/*
 * Marker view for the battery line charts that prints the highlighted entry's Y value to one
 * decimal, followed by a unit supplied by an optional delegate.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

import battery.clean.master.antivirus.ora.R;

/** Marker at a highlighted chart point: its value with the delegate's unit. */
public class ChartMarkerView extends MarkerView {
    public interface ChartMarkerDelegate {
        String getUnitString();
    }

    public TextView valueTextView;
    public ChartMarkerDelegate delegate;

    public ChartMarkerView(Context context) {
        super(context, R.layout.view_battery_chart_marker);
    }

    public void setDelegate(ChartMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Without a delegate the unit is empty, which leaves a trailing space after the number.
        // The default locale decides the decimal separator. super runs after the text is set, so
        // the marker measures the new content.
        valueTextView.setText(String.format(Locale.getDefault(), "%.1f %s", e.getY(), delegate == null ? "" : delegate.getUnitString()));
        super.refreshContent(e, highlight);
    }
}
