package tasks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Vector;

import battery.clean.master.antivirus.ora.R;
import ora.lib.wifisecurity.ui.activity.RiskListAdapter;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Merged runnable; code 11 (the only one the app builds): ends the Wi-Fi scan. With no risk the
 * result page follows; otherwise the risk list is shown with its "still use" and "change Wi-Fi" buttons.
 */
public final class ResultRunnable implements Runnable {
    private final WifiSecurityMainActivity activity;
    private final Vector risks;

    public ResultRunnable(int code, WifiSecurityMainActivity activity, Vector risks) {
        this.activity = activity;
        this.risks = risks;
    }

    @Override
    public void run() {
        activity.scanAnimView.cancelAnimation();
        if (risks.isEmpty()) {
            activity.showResultWithAd();
            return;
        }
        activity.flipper.setVisibility(View.GONE);
        activity.riskResultView.setVisibility(View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.rv_risk_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RiskListAdapter(new ArrayList(risks)));
    }
}
