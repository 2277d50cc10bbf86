package usagecallback;

import java.util.List;

import model.UsageRecord;
import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;
import usagestats.StatsLoader;

/** Publishes the sessions of a screen time query and the time per app summed from them. */
public final class ScreenTimeCallback {
    public final RecentAppMainPresenter presenter;
    public final long start;
    public final long end;

    public ScreenTimeCallback(RecentAppMainPresenter presenter, long start, long end) {
        this.presenter = presenter;
        this.start = start;
        this.end = end;
    }

    public void onSessionsLoaded(List<UsageRecord> sessions, StatsLoader loader) {
        presenter.screenTimes.postValue(sessions);
        presenter.appUsages.postValue(loader.sumByApp(sessions));
    }
}
