/*
 * When the selected period changes, shows its label and resets the launch list to a loading state.
 * It then asks the fragment to load stats again for that period.
 */
package observers;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.brinelia.RecentAppLaunchFragment;
import app.brinelia.ScanActionConsumer;
import format.CountFormatter;

/** Shows the launches period and reloads the launch counts for it. */
public final class DurationTextObserver implements Observer<Integer> {
    public final RecentAppLaunchFragment fragment;
    public final TextView durationView;

    public DurationTextObserver(RecentAppLaunchFragment fragment, TextView durationView) {
        this.fragment = fragment;
        this.durationView = durationView;
    }

    @Override
    public void onChanged(Integer period) {
        durationView.setText(CountFormatter.format(period, durationView.getContext()));
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // The old rows are cleared before reloading, so counts from the previous period never
        // appear under the new label.
        fragment.adapter.submitList(new ArrayList<>());
        fragment.observeStats(new ScanActionConsumer(0));
    }
}
