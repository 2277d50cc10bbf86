/*
 * Connects a RecentAppLaunchFragment to its ScanViewModel once the host provides one. accept
 * subscribes two observers, both bound to the fragment's view lifecycle: one writes the count
 * value into the duration text, the other takes the item list and fills the total, foreground and
 * background count texts.
 */
package app.brinelia;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.scan.ScanViewModel;
import observers.DurationTextObserver;

public final class ScanStatsObserver implements functional.ValueConsumer {
    public final RecentAppLaunchFragment fragment;
    public final TextView durationView;
    public final TextView totalTimeView;
    public final TextView foregroundTimeView;
    public final TextView backgroundTimeView;

    public ScanStatsObserver(RecentAppLaunchFragment fragment, TextView durationView, TextView totalTimeView,
            TextView foregroundTimeView, TextView backgroundTimeView) {
        this.fragment = fragment;
        this.durationView = durationView;
        this.totalTimeView = totalTimeView;
        this.foregroundTimeView = foregroundTimeView;
        this.backgroundTimeView = backgroundTimeView;
    }

    @Override
    public final void accept(Object object) {
        ScanViewModel viewModel = (ScanViewModel) object;
        int defaultSort = RecentAppLaunchFragment.DEFAULT_SORT;
        RecentAppLaunchFragment fragment = this.fragment;
        LiveData countLiveData = viewModel.getCountLiveData();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        TextView durationView = this.durationView;
        // Both observers stop with the fragment's view, so a recreated view needs a new call.
        countLiveData.observe(owner, new DurationTextObserver(fragment, durationView));
        LiveData liveData = viewModel.getErrorLiveData();
        LifecycleOwner owner2 = fragment.getViewLifecycleOwner();
        TextView textView2 = this.foregroundTimeView;
        TextView textView3 = this.backgroundTimeView;
        TextView textView = this.totalTimeView;
        // The argument order matters: the total view goes before the foreground and background
        // views.
        liveData.observe(owner2, new UsageListObserver(fragment, textView, textView2, textView3));
    }
}
