package callbacks;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.Callable;

import app.brinelia.ChartActionConsumer;
import app.brinelia.RecentAppFragment;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * Merged source/observer. (presenter): the disguise lock's status source, the number of locked apps;
 * (fragment, 12): the recent apps' screen-time records, drawn as the fragment's bar chart.
 */
public final class StatusCallback implements Callable<Integer>, Observer {
    public final Object target;
    public final int code;

    public StatusCallback(Object target) {
        this(target, 0);
    }

    public StatusCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public Integer call() {
        return ((DisguiseLockPresenter) target).appLockManager.getLockedApps().size();
    }

    @Override
    public void onChanged(Object records) {
        RecentAppFragment fragment = (RecentAppFragment) target;
        fragment.withScanViewModel(new ChartActionConsumer(0, fragment, (List) records));
    }
}
