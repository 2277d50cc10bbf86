/*
 * Handles a dialog button by type code. Type 0 starts a scan on the engine-ready screen with true.
 * Any other value turns off the junk clean reminder by writing false to
 * is_remind_clean_junk_enabled in the junk_clean preferences, then logs a disable_junk_reminder
 * event from JunkReminderPage.
 */
package ui.click;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.activity.o_2;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.junkclean.ui.activity.SuggestJunkCleanActivity;

import analytics.Analytics;

public final class JunkReminderDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final ThinkDialogFragment.ActivityDialogFragment target;

    public JunkReminderDialogClickListener(ThinkDialogFragment.ActivityDialogFragment listener, int type) {
        this.buttonType = type;
        this.target = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.buttonType) {
            case 0: {
                // 功能：以 true 参数开始扫描
                Fragment fragment = (AntivirusEngineReadyActivity.DeepScanDialog) this.target;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) fragment.getActivity();
                if (activity != null) {
                    // Runs only while the fragment is attached; otherwise the click has no effect.
                    activity.startScan(true);
                }
                break;
            }
            default: {
                // 功能：关闭垃圾清理提醒并上报事件
                Fragment fragment = (SuggestJunkCleanActivity.DisableReminderDialogFragment) this.target;
                Context activity = fragment.getActivity();
                // A detached fragment gives a null activity, and then neither the preference write
                // nor the event happens.
                if (activity != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    // A missing store or editor skips only the write; the analytics event below is
                    // still logged.
                    if (sharedPreferences == null) {
                        editor = null;
                    } else {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("is_remind_clean_junk_enabled", false);
                        // apply() returns at once and writes to disk in the background, so the
                        // click does not wait on storage; readers in the same process see false
                        // straight away.
                        editor.apply();
                    }
                    o_2.i("where", "JunkReminderPage", Analytics.getInstance(), "disable_junk_reminder");
                }
                break;
            }
        }
    }
}
