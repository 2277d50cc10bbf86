/*
 * Shows five period options whose selection is read from and written to the ScanViewModel
 * presenter of the hosting BaseMvpActivity. Option i in OPTION_IDS stands for duration i + 1. The
 * sddf:duration_usage argument chooses the pair of values used: result LiveData and setProgress
 * when it is 2, count LiveData and setCount otherwise.
 */
package app.brinelia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.callback.ActionClickListener2;
import app.callback.SwitchClickListener;
import app.scan.ScanViewModel;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import mvp.BaseMvpActivity;

/**
 * Picks the statistics period (1 last hour ... 5 last 30 days). Argument "sddf:duration_usage" 2 sets
 * the screen time period, any other value the launches period.
 */
public class StatisticsDurationDialogFragment extends ThinkDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    private static final int[] OPTION_IDS = {R.id.tv_last_hour, R.id.tv_today, R.id.tv_yesterday, R.id.tv_last_7_days, R.id.tv_last_30_days};
    public final DialogHelper dialogHelper = new DialogHelper();

    public final class DialogHelper {
        public void show(Fragment host, String tag) {
            FragmentManager manager = host.getChildFragmentManager();
            // Showing after the state is saved would commit a transaction that FragmentManager
            // rejects, so the dialog is simply not shown then.
            if (!manager.isStateSaved()) {
                StatisticsDurationDialogFragment.this.show(manager, tag);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_statistics_duration, null);
        int current = currentDuration();
        for (int i = 0; i < OPTION_IDS.length; i++) {
            View option = view.findViewById(OPTION_IDS[i]);
            // The option equal to the current value is marked, e.g. the default 2 marks tv_today.
            option.setSelected(current == i + 1);
            int duration = i + 1;
            // The copy duration is needed because the lambda cannot capture the changing i;
            // durations 1 and 2 get the merged listener objects with codes 8 and 9 instead of the
            // lambda.
            option.setOnClickListener(duration == 1 ? new SwitchClickListener(this, 8)
                    : duration == 2 ? new ActionClickListener2(this, 9) : v -> selectDuration(duration));
        }
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
        builder.setTitle(R.string.statistics_duration);
        builder.setView(view);
        return builder.create();
    }

    private ScanViewModel viewModel() {
        FragmentActivity activity = getActivity();
        // Null when the activity is not a BaseMvpActivity or its presenter is not a ScanViewModel;
        // callers then fall back or skip the write.
        if (activity instanceof BaseMvpActivity) {
            Object presenter = ((BaseMvpActivity) activity).presenterDelegate.getPresenter();
            if (presenter instanceof ScanViewModel) {
                return (ScanViewModel) presenter;
            }
        }
        return null;
    }

    private boolean forScreenTime() {
        return getArguments() != null && getArguments().getInt("sddf:duration_usage") == 2;
    }

    private int currentDuration() {
        ScanViewModel vm = viewModel();
        Object value = vm == null ? null : (forScreenTime() ? vm.getResultLiveData() : vm.getCountLiveData()).getValue();
        // No view model, no value, or a non-Integer value all fall back to 2.
        return value instanceof Integer ? (Integer) value : 2;
    }

    public final void selectDuration(int duration) {
        ScanViewModel vm = viewModel();
        if (vm != null) {
            if (forScreenTime()) {
                vm.setProgress(duration);
            } else {
                vm.setCount(duration);
            }
        }
        // Dismissal happens even without a view model, so a pick always closes the dialog.
        dismissSafely(getActivity());
    }
}
