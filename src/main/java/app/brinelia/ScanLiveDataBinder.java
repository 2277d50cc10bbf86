/*
 * Subscribes a RecentAppFragment to the view model's result, progress and status values, each with
 * its own callback bound to the fragment.
 */
package app.brinelia;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callbacks.StatusCallback;
import app.scan.ScanViewModel;
import app.billing.FragmentCallback;
import app.keyboard.commit.MultiTargetHandler;

public final class ScanLiveDataBinder implements functional.ValueConsumer {
    public final RecentAppFragment owner;
    public final TextView durationView;

    public ScanLiveDataBinder(RecentAppFragment owner, TextView durationView) {
        this.owner = owner;
        this.durationView = durationView;
    }

    @Override
    public final void accept(Object object) {
        ScanViewModel vm = (ScanViewModel) object;
        int mode = RecentAppFragment.DEFAULT_STATE;
        Fragment fragment = this.owner;
        // Observing with the view lifecycle stops delivery when the view is destroyed;
        // getViewLifecycleOwner throws if called while no view exists.
        vm.getResultLiveData().observe(fragment.getViewLifecycleOwner(), new FragmentCallback(5, fragment, durationView));
        vm.getProgressLiveData().observe(fragment.getViewLifecycleOwner(), new MultiTargetHandler(fragment, 13));
        vm.getStatusLiveData().observe(fragment.getViewLifecycleOwner(), new StatusCallback(fragment, 12));
    }
}
