/*
 * Holds the time-period choices and result lists for the recent-app screens as LiveData. It loads
 * usage data on background threads through StatsLoader. attachView must run before refresh or
 * clearResults, because it creates the StatsLoader those loads use. refresh loads launches for
 * launchesPeriod, and clearResults loads screen time for screenTimePeriod. Each load converts the
 * chosen period code into a start/end pair with StatsLoader.toTimeRange.
 */
package ora.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dispatch2.AppUsageTask;

import app.scan.ScanContextHolder;
import app.scan.ScanViewModel;

import java.util.Collections;
import java.util.List;

import mvp.BasePresenter;

import view.BaseView;

import usagecallback.LaunchesCallback;
import usagecallback.ScreenTimeCallback;

import model.AppUsage;
import model.AppLaunchItem;
import model.UsageRecord;

import usagestats.ScreenTimeTask;
import usagestats.StatsLoader;

public class RecentAppMainPresenter extends BasePresenter implements ScanViewModel {
    /**
     * Null until attachView builds it from the view's context.
     */
    public StatsLoader statsLoader;
    /**
     * Both period values start at code 2 and are turned into a time range only when a load runs.
     */
    public final MutableLiveData<Integer> launchesPeriod = new MutableLiveData<>(2);
    public final MutableLiveData<Integer> screenTimePeriod = new MutableLiveData<>(2);
    public final MutableLiveData<List<AppLaunchItem>> launches = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<AppUsage>> appUsages = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<UsageRecord>> screenTimes = new MutableLiveData<>(Collections.emptyList());

    @Override
    public final void attachView(BaseView view) {
        statsLoader = new StatsLoader(((ScanContextHolder) view).getContext());
    }

    @Override
    public final void refresh() {
        // Current value of the live data, or null while it is still unset
        Object value = launchesPeriod.getValue();
        Pair range = StatsLoader.toTimeRange((Integer) (value));
        long start = (Long) range.first;
        long end = (Long) range.second;
        // Each call starts a new thread. The task gets the loader, the range and the value 2, and
        // LaunchesCallback receives the results for the launches LiveData.
        new Thread(new AppUsageTask(statsLoader, new LaunchesCallback(launches), 2, start, end)).start();
    }

    @Override
    public final void clearResults() {
        Object value = screenTimePeriod.getValue();
        Pair range = StatsLoader.toTimeRange((Integer) (value));
        long start = (Long) range.first;
        long end = (Long) range.second;
        // ScreenTimeCallback gets the presenter itself and the range in start, end order, while
        // ScreenTimeTask gets end before start.
        new Thread(new ScreenTimeTask(statsLoader, new ScreenTimeCallback(this, start, end), end, start)).start();
    }

    @Override
    public final void setCount(int val) { launchesPeriod.setValue(val); }
    @Override
    public final void setProgress(int p) { screenTimePeriod.setValue(p); }

    /**
     * The getters map as follows: count is launchesPeriod, progress is appUsages, result is
     * screenTimePeriod, status is screenTimes, and error is launches.
     */
    @Override
    public final MutableLiveData getCountLiveData() { return launchesPeriod; }
    @Override
    public final MutableLiveData getProgressLiveData() { return appUsages; }
    @Override
    public final MutableLiveData getResultLiveData() { return screenTimePeriod; }
    @Override
    public final MutableLiveData getStatusLiveData() { return screenTimes; }
    @Override
    public final MutableLiveData getErrorLiveData() { return launches; }
}
