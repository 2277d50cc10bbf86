/*
 * Reads the groups the list screen left in TransientDataStore under KEY_GROUPS and asks the
 * presenter to clean them. When the presenter reports the count, it animates the counter up from
 * zero and shows the result text. The scan callbacks of the shared contract do nothing here.
 */
package ora.lib.emptyfolder.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import emptyfolder.EmptyFolderGroup;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.emptyfolder.ui.EmptyFolderAnimatorListener;
import ora.lib.emptyfolder.ui.contract.EmptyFolderMainContract;
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import util.TransientDataStore;

/** Removes the chosen empty folders, counting them up on screen, then shows how many went. */
@BindPresenter(EmptyFolderMainPresenter.class)
public class CleanEmptyFolderActivity extends BaseMvpActivity<EmptyFolderMainContract.P> implements EmptyFolderMainContract.V {
    /**
     * This key is shared with EmptyFolderMainActivity, which stores a copy of its list under it
     * just before starting this screen.
     */
    public static final String KEY_GROUPS = "empty_folder://groups";
    public TextView countView;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_empty_folder);
        countView = findViewById(R.id.tv_count);
        resultView = findViewById(R.id.tv_clean_result);
        // With nothing stored (for example, after the process was recreated) the presenter still
        // runs, on an empty list.
        List<EmptyFolderGroup> groups = (List<EmptyFolderGroup>) TransientDataStore.getInstance().get(KEY_GROUPS);
        presenterDelegate.getPresenter().cleanEmptyFolders(groups == null ? new ArrayList<>() : groups);
    }

    /**
     * Runs the action on the main thread through the count view's message queue.
     */
    public void postAction(Runnable action) {
        countView.post(action);
    }

    /**
     * This screen never scans, so the scan callbacks are no-ops.
     */
    @Override
    public void showScanning() {
    }

    @Override
    public void showEmptyFolders(List<EmptyFolderGroup> groups) {
    }

    @Override
    public void showCleanComplete(int count) {
        // The animator counts integers from 0 to count, and EmptyFolderAnimatorListener receives
        // each step.
        ValueAnimator animator = ValueAnimator.ofInt(0, count);
        // 100 ms per folder, capped at 2 s. For example, 5 folders take 500 ms, 30 take 2000 ms,
        // and 0 takes 0.
        animator.setDuration(Math.min(2000L, 100L * count));
        animator.addUpdateListener(new EmptyFolderAnimatorListener(this));
        animator.start();
        // The result text shows at once and does not wait for the count animation to finish.
        resultView.setText(getString(R.string.text_empty_folders_cleaned, count));
        resultView.setVisibility(View.VISIBLE);
    }
}
