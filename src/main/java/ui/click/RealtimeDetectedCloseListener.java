/*
 * Closes the realtime virus detection screen when the view this listener is attached to is
 * clicked.
 */
package ui.click;

import android.view.View;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class RealtimeDetectedCloseListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public RealtimeDetectedCloseListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 功能：点击关闭按钮退出页面
        this.activity.finish();
    }
}
