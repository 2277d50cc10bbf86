/*
 * View contract for a cleaning flow: start, progress, done or nothing-to-clean outcome.
 */
package antivirus.ui;

import android.content.Context;

import view.BaseView;

public interface CleanView extends BaseView {
    Context getContext();
    void showCleanStart();
    void showCleanProgress();
    void showCleanDone();

    void showCleanEmpty();
}
