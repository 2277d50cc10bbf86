/*
 * Lazily built process-wide singleton that reads the install time once, on the first getInstance,
 * and keeps a preference store named data_report beside it. The first call uses whatever
 * AppContext.context holds at that moment. installTime does not change afterwards for the life of
 * the process.
 */
package datareport;

import android.annotation.SuppressLint;
import android.content.Context;

import app.main.AppPrefs;

import common.PrefStore;

import commonutil.AppContext;

import logging.Logger2;

/**
 * What MainPresenter needs to time the data report: the install time and the report preferences.
 */
public final class DataReportScheduler {
    public static final Logger2 LOG = Logger2.forClass(DataReportScheduler.class);

    @SuppressLint("StaticFieldLeak")
    private static volatile DataReportScheduler instance;

    public final PrefStore prefStore = new PrefStore("data_report");
    public final long installTime;

    private DataReportScheduler(Context context) {
        installTime = AppPrefs.getInstallTime(context);
    }

    public static DataReportScheduler getInstance() {
        if (instance == null) {
            synchronized (DataReportScheduler.class) {
                if (instance == null) {
                    instance = new DataReportScheduler(AppContext.context);
                }
            }
        }
        return instance;
    }
}
