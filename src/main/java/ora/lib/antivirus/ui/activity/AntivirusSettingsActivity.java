/*
 * Builds the antivirus settings screen as a list of rows and persists the realtime-protection
 * switch. The toggle row (id 1) reads and writes the "is_realtime_monitor_enabled" flag in the
 * "antivirus" preferences. The ignore-list row (id 2) is always added. The pattern-check row (id
 * 3) is added only when remote config allows pattern updates, and the reset row (id 4) only when
 * debug mode is also on. Toggle changes go to the anonymous toggle listener, while every other row
 * shares one click listener.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

import app.callback.ActivityActionClickListener;
import app.callbacks.TaggedCallbackAdapter;
import app.main.AppPrefs;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import remoteconfig.AntivirusConfig;

import java.util.ArrayList;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class AntivirusSettingsActivity extends BaseMvpActivity<ActivityView> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * One listener instance, created in the constructor with tag 9, is attached to the
     * ignore-list, pattern-check and reset rows alike.
     */
    public final TaggedCallbackAdapter itemClickListener;
    public final com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener toggleButtonClickListener = new com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleClick(int position, boolean isOn) {
            return true;
        }

        @Override
        public final void b(int position, boolean isOn) {
            if (position == 1) {
                SharedPreferences.Editor editor;
                SharedPreferences s = AntivirusSettingsActivity.this.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                if (s == null) {
                    editor = null;
                } else {
                    editor = s.edit();
                }
                if (editor != null) {
                    editor.putBoolean("is_realtime_monitor_enabled", isOn);
                    editor.apply();
                }
            }
        }
    };

    public AntivirusSettingsActivity() {
        itemClickListener = new TaggedCallbackAdapter(this, 9);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_settings);

        TitleBar titleBar = (TitleBar)findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();

        titleBarConfigure.e(R.string.title_antivirus_settings);
        titleBarConfigure.g(new ActivityActionClickListener(this, 4));
        titleBarConfigure.a();

        ArrayList thinkItemList = new ArrayList<>();
        SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // A missing preference counts as enabled, the same value the settings write default would
        // imply, so protection shows on until the user turns it off.
        boolean realtimeMonitorEnabled = antivirusPrefs == null ? true : antivirusPrefs.getBoolean("is_realtime_monitor_enabled", true);
        // The trailing 1 is the position that the toggle listener's b method tests for. Changing
        // one without the other stops the switch from being saved.
        com.welvelix.common.ui.thinklist.ToggleThinkItem toggleThinkItem = new com.welvelix.common.ui.thinklist.ToggleThinkItem(getString(R.string.text_realtime_protection), this, realtimeMonitorEnabled, 1);
        toggleThinkItem.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        toggleThinkItem.setToggleButtonClickListener(toggleButtonClickListener);
        thinkItemList.add(toggleThinkItem);
        ThinkItem ignoreListThinkItem = new ValueThinkItem(this, 2, getString(R.string.title_ignore_list));
        ignoreListThinkItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(ignoreListThinkItem);
        // Remote flag "IsVirusPatternUpdateEnabled" defaults to true. When it is false, neither
        // the pattern-check row nor the debug reset row is added.
        if (AntivirusConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            ThinkItem patternUpdateThinkItem = new ValueThinkItem(this, 3, getString(R.string.text_check_virus_pattern));
            patternUpdateThinkItem.setThinkItemClickListener(itemClickListener);
            thinkItemList.add(patternUpdateThinkItem);

            // Nested inside the pattern check, so the reset row can only appear together with the
            // pattern-check row.
            if (AppPrefs.isDebugEnabled(this)) {
                ThinkItem resetPatternVersionThinkItem = new ValueThinkItem(this, 4, "Reset Pattern Version");
                resetPatternVersionThinkItem.setThinkItemClickListener(itemClickListener);
                thinkItemList.add(resetPatternVersionThinkItem);
            }
        }
        // The adapter is created after all rows are added. Rows appear in order: toggle, ignore
        // list, then the optional pattern rows.
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemList);
        ((ThinkList)findViewById(R.id.tl_main)).setAdapter(thinkItemAdapter);
    }
}
