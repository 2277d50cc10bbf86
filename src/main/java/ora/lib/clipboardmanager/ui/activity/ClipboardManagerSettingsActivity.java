/*
 * Settings screen with three switches stored as booleans in the "clipboard_manager" preferences:
 * clipboard monitoring (id 1, default on), change notification (id 2, default off) and privacy
 * reminder (id 3, default on). onCreate reads each stored value to set a switch's starting state,
 * and toggleListener writes the new value back when the switch changes. Switch 1 also starts or
 * stops ClipboardController monitoring. Every change sends an analytics event naming the setting
 * and its new state. These defaults must stay in step with the ones other screens read, such as
 * the enable prompt in ClipboardManagerActivity.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import clipboard.ClipboardController;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import app.clipboard.listeners.SettingsFinishClickListener;

public class ClipboardManagerSettingsActivity extends BaseMvpActivity {

    public final com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener toggleListener = new com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener() {

        @Override
        public final boolean onToggleClick(int i, boolean b) {
            return true;
        }

        // Called with the item id given at construction and the new state. Ids outside 1 to 3 fall
        // through the switch and change nothing.
        @Override
        public final void b(int id, boolean enabled) {
            Context context = ClipboardManagerSettingsActivity.this;
            switch (id) {
                case 1:
                    SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("clipboard_manager_enabled", enabled);
                        // apply writes the preference in the background, so the value may not yet
                        // be on disk when monitoring starts or stops below.
                        editor.apply();
                    }
                    if (enabled) {
                        // Turning the switch on asks the controller instance for this context to
                        // start monitoring.
                        ClipboardController.getInstance(context).startMonitoring();
                    } else {
                        ClipboardController monitor = ClipboardController.getInstance(context);
                        // Turning it off removes the clip-change listener only when the controller
                        // reports that it is monitoring and has a ClipboardManager; otherwise the
                        // monitoring flag is left as it was.
                        if (monitor.monitoring) {
                            ClipboardManager clipboardManager = monitor.clipboardManager;
                            if (clipboardManager != null) {
                                clipboardManager.removePrimaryClipChangedListener(monitor.clipChangedListener);
                                // The flag is reset only after the listener is removed, so it
                                // stays true while the listener is still registered.
                                monitor.monitoring = false;
                            }
                        }
                    }
                    // For example, switching monitoring off sends "disable_clipboard_manager" with
                    // no extra parameters.
                    Analytics.getInstance().sendEvent(enabled ? "enable_clipboard_manager" : "disable_clipboard_manager", null);
                    break;
                case 2:
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                    if (editor2 != null) {
                        editor2.putBoolean("clipboard_change_notification_enabled", enabled);
                        editor2.apply();
                    }
                    Analytics.getInstance().sendEvent(enabled ? "enable_clipboard_change_notify" : "disable_clipboard_change_notify", null);
                    break;
                case 3:
                    SharedPreferences sharedPreferences3 = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = sharedPreferences3 == null ? null : sharedPreferences3.edit();
                    if (editor3 != null) {
                        editor3.putBoolean("clipboard_privacy_reminder_enabled", enabled);
                        editor3.apply();
                    }
                    Analytics.getInstance().sendEvent(enabled ? "enable_clipboard_privacy_reminder" : "disable_clipboard_privacy_reminder", null);
                    break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.settings);
        configure.g(new SettingsFinishClickListener(this));
        configure.a();

        ArrayList thinkItemList = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // A missing preference counts as enabled, matching the default in
        // ClipboardManagerActivity.onStart.
        boolean enable = sharedPreferences == null ? true : sharedPreferences.getBoolean("clipboard_manager_enabled", true);
        com.welvelix.common.ui.thinklist.ToggleThinkItem monitorItem = new com.welvelix.common.ui.thinklist.ToggleThinkItem(getString(R.string.text_monitor_clipboard), this, enable, 1);
        monitorItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(monitorItem);

        SharedPreferences sharedPreferences1 = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // Change notification defaults to off when it has never been set.
        boolean switchOn = sharedPreferences1 == null ? false : sharedPreferences1.getBoolean("clipboard_change_notification_enabled", false);
        com.welvelix.common.ui.thinklist.ToggleThinkItem notificationItem = new com.welvelix.common.ui.thinklist.ToggleThinkItem(getString(R.string.text_clipboard_change_notification), this, switchOn, 2);
        notificationItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(notificationItem);

        SharedPreferences sharedPreferences2 = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        boolean switchOn2 = sharedPreferences2 == null ? true : sharedPreferences2.getBoolean("clipboard_privacy_reminder_enabled", true);
        com.welvelix.common.ui.thinklist.ToggleThinkItem privacyItem = new com.welvelix.common.ui.thinklist.ToggleThinkItem(getString(R.string.text_clipboard_privacy_reminder), this, switchOn2, 3);
        privacyItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(privacyItem);

        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemList);
        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(thinkItemAdapter);

    }
}
