/*
 * Shows the alerts that the bound presenter delivers through showActionResult; OK closes the
 * screen, and the view-more button opens the full alert list in its place.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;
import breakinitem.BreakInAlertItem;
import breakinmodel.BreakInAlertsModel;
import mvp.BindPresenter;
import mvp.Presenter;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ui.view.ActionView;

/** Shown after an unlock when there are new break-in reports: the latest ten, and "View all" when there are more. */
@BindPresenter(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends BaseAppLockActivity<Presenter> implements ActionView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_break_in_after_unlock);
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
        findViewById(R.id.btn_view_more).setOnClickListener(v -> {
            startActivity(new Intent(this, BreakInAlertListActivity.class));
            finish();
        });
    }

    @Override
    public void showActionResult(BreakInAlertsModel.Data result) {
        ViewGroup list = findViewById(R.id.ll_alerts);
        // Cleared first so a repeated result replaces the rows rather than adding to them.
        list.removeAllViews();
        for (BreakInAlertItem item : result.items) {
            TextView row = new TextView(this);
            // Each row is the tip text with the app name, a line break, then the date and time of
            // item.timestamp; Html.fromHtml turns the <br> into that break.
            row.setText(Html.fromHtml(getString(R.string.break_in_alert_tip, item.appName) + "<br>"
                    + DateUtils.formatDateTime(this, item.timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            list.addView(row);
        }
        // The view-more button appears only when result.hasMore is set.
        findViewById(R.id.btn_view_more).setVisibility(result.hasMore ? View.VISIBLE : View.GONE);
    }
}
