/*
 * Developer settings screen for the antivirus feature, listing two switches and a Clean DB item.
 * Each switch reads and writes a boolean in the virus_scan preferences file. When a switch
 * changes, the new value is saved and the whole list is rebuilt so every row reflects the stored
 * values. Clicks on the Clean DB item go to itemClickListener.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

import callbacks.BackClickCallback;
import app.callbacks.CallbackWrapper;

import java.util.ArrayList;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class AntivirusDeveloperActivity extends BaseMvpActivity<ActivityView> {
    public static final int defaultValue = 0;
    /**
     * Handles both switches by item id: id 2 stores should_show_procedure_toast, id 3 stores
     * should_toast_server_corrupted, and any other id is ignored.
     */
    public final ToggleThinkItem.ToggleButtonClickListener toggleListener = new ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleClick(int id, boolean checked) {
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int id, boolean checked) {
            SharedPreferences.Editor editor;
            if (id == 2) {
                SharedPreferences sharedPreferences = AntivirusDeveloperActivity.this.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // apply writes to disk asynchronously, but it updates the in-memory
                    // SharedPreferences at once, so the populateList call below already reads the
                    // new value.
                    editor.putBoolean("should_show_procedure_toast", checked);
                    editor.apply();
                }
                // Rebuilding the list makes the switch row show the value just stored.
                AntivirusDeveloperActivity.this.populateList();
            } else if (id == 3) {
                AntivirusDeveloperActivity antivirusDeveloperActivity = AntivirusDeveloperActivity.this;
                SharedPreferences sharedPreferences2 = antivirusDeveloperActivity.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                if (sharedPreferences2 == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences2.edit();
                }
                if (editor != null) {
                    editor.putBoolean("should_toast_server_corrupted", checked);
                    editor.apply();
                }
                antivirusDeveloperActivity.populateList();
            }
        }
    };
    public final CallbackWrapper itemClickListener = new CallbackWrapper(this, 9);

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleText("Antivirus");
        configure.setUpButtonClickListener(new BackClickCallback(this, 4));
        configure.apply();
        populateList();
    }

    /**
     * Builds the rows in display order: switch id 2, value item id 1, then switch id 3. Both
     * switches default to false when their key is missing. A new adapter is set on each call,
     * replacing the previous rows.
     */
    public final void populateList() {
        ArrayList arrayList = new ArrayList();
        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        ToggleThinkItem toggleItem = new ToggleThinkItem("Show Scan Procedure Toast", this, sharedPreferences == null ? false : sharedPreferences.getBoolean("should_show_procedure_toast", false), 2);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toggleItem);
        ThinkItem valueThinkItem = new ValueThinkItem(this, 1, "Clean DB");
        valueThinkItem.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(valueThinkItem);
        SharedPreferences sharedPreferences2 = getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        ToggleThinkItem toggleItem2 = new ToggleThinkItem("Toast when server corrupted", this, sharedPreferences2 != null ? sharedPreferences2.getBoolean("should_toast_server_corrupted", false) : false, 3);
        toggleItem2.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toggleItem2);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }
}
