/*
 * Presenter of the ignore list screen. On each start it reads the ignored apps from
 * AntivirusIgnoreManager and turns them into AppItems for the view. On a remove request it deletes
 * that package's row from antivirus_ignore_app and tells the view to drop it. Loading in onStart
 * means returning to the screen shows the current list.
 */
package ora.lib.antivirus.ui.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import antivirus.AntivirusIgnoreManager;
import antivirus.ui.RiskListView;
import antivirus.ui.ThreatDetailView;
import app.antivirus.db.AntivirusDatabase;
import appinfo.AppItem;
import mvp.BasePresenter;
import results.IgnoredApp;

/** The antivirus ignore list: loads antivirus_ignore_app rows and removes one on request. */
public class AntivirusIgnoreListMainPresenter extends BasePresenter<RiskListView> implements ThreatDetailView {

    @Override
    public void onStart() {
        // No null check: start runs only between takeView in the host's onCreate and dropView in
        // its onDestroy.
        RiskListView view = this.view;
        List<AppItem> items = new ArrayList<>();
        for (Object app : AntivirusIgnoreManager.getInstance(view.getContext()).getIgnoredApps()) {
            items.add(new AppItem(((IgnoredApp) app).packageName));
        }
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showRiskItems(items);
        }
    }

    /** Removes the app from the ignore list. */
    @Override
    public void showThreatDetail(AppItem riskItem) {
        RiskListView view = this.view;
        if (view == null) {
            return;
        }
        // Deletes by package name; the screen then removes the item locally instead of reloading
        // the whole list.
        AntivirusDatabase.getInstance(view.getContext()).getWritableDatabase()
                .delete("antivirus_ignore_app", "package_name = ?", new String[]{riskItem.packageName});
        view.showRiskItem(riskItem);
    }

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void refreshView() {
    }
}
