/*
 * Lists developer settings and links to the per-feature developer screens. refreshItems builds the
 * whole list from the "main" preferences and installs a new adapter. Every value row reports
 * clicks to this activity's onItemClick, which opens a dialog or starts another screen depending
 * on the item id. The two nested dialog fragments edit the fake region and the install time. Their
 * button and list handlers are separate listener objects bound to the hosting DeveloperActivity.
 */
package ora.lib.main.ui.activity.developer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import battery.clean.master.antivirus.ora.R;

import app.listeners.DialogClickListener;
import app.main.AppPrefs;
import app.ui.listener2.ActionClickListener;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import mvp.BaseMvpActivity;

import ora.lib.ads.AdsDebugActivity;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.junkclean.ui.activity.JunkCleanDeveloperActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

import ui.view.ActivityView;

/** Developer screen (debug builds, or after the code on About): debug switch, fake region, install time and the other developer screens. */
public class DeveloperActivity extends BaseMvpActivity<ActivityView> implements ThinkItem.OnItemClickListener {
    /**
     * These ids serve both as the rows' identities in the adapter and as the switch cases in
     * onItemClick. A row whose id is not listed here, such as launch times (3), has no case in the
     * switch, so clicking it does nothing.
     */
    public static final int ITEM_FAKE_REGION = 1;
    public static final int ITEM_INSTALL_TIME = 2;
    public static final int ITEM_LICENSE = 10;
    public static final int ITEM_PERMISSIONS = 11;
    public static final int ITEM_MISC_INFO = 12;
    public static final int ITEM_ADS = 13;
    public static final int ITEM_JUNK_CLEAN = 14;
    public static final int ITEM_WHATSAPP_CLEANER = 15;
    public static final int ITEM_ANTIVIRUS = 16;
    public static final int ITEM_NEWS = 17;
    public static final int ITEM_APP_LOCK = 18;
    public static final int ITEM_BATTERY = 19;
    /**
     * This holds the adapter from the latest refreshItems call. updateInstallTimeView looks up the
     * install-time row through it, so it must be set before that method runs.
     */
    public ThinkItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.developer);
        configure.setOnBackClickListener(v -> finish());
        configure.apply();
        refreshItems();
    }

    /**
     * Rebuilds every row from the current preference values instead of patching single rows.
     * Calling it again therefore brings a newly stored fake region or launch count onto the
     * screen.
     */
    public void refreshItems() {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        ArrayList<ThinkItem> items = new ArrayList<>();
        ToggleThinkItem debugItem = new ToggleThinkItem("Debug mode", this, AppPrefs.isDebugEnabled(this), 0);
        debugItem.setToggleButtonClickListener((id, isOn) -> {
            sp.edit().putBoolean("debug_enabled", !isOn).apply();
            return true;
        });
        items.add(debugItem);
        // An unset region shows as an empty value rather than being hidden.
        addValueItem(items, ITEM_FAKE_REGION, "Fake region", sp.getString("fake_region", ""));
        // This starts empty; updateInstallTimeView fills in the formatted time at the end of
        // refreshItems.
        addValueItem(items, ITEM_INSTALL_TIME, "Install time", "");
        addValueItem(items, 3, "Launch times", String.valueOf(sp.getInt("launch_times", 0)));
        addValueItem(items, ITEM_LICENSE, "License", null);
        addValueItem(items, ITEM_PERMISSIONS, "Permissions", null);
        addValueItem(items, ITEM_MISC_INFO, "Misc info", null);
        addValueItem(items, ITEM_ADS, "Ads", null);
        addValueItem(items, ITEM_JUNK_CLEAN, "Junk Clean", null);
        addValueItem(items, ITEM_WHATSAPP_CLEANER, "WhatsApp Cleaner", null);
        addValueItem(items, ITEM_ANTIVIRUS, "Antivirus", null);
        addValueItem(items, ITEM_NEWS, "News", null);
        addValueItem(items, ITEM_APP_LOCK, "App Lock", null);
        addValueItem(items, ITEM_BATTERY, "Battery", null);
        // The list gets a fresh adapter each time, so any reference to an older adapter becomes
        // stale after a refresh.
        adapter = new ThinkItemAdapter(items);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(adapter);
        // This must come after the adapter is created, because the lookup goes through
        // adapter.findItemById.
        updateInstallTimeView();
    }

    /**
     * A null value leaves the row with no value text, which is how the rows that only open another
     * screen are built.
     */
    private void addValueItem(ArrayList<ThinkItem> items, int id, String title, String value) {
        ValueThinkItem item = new ValueThinkItem(this, id, title);
        if (value != null) {
            item.setValue(value);
        }
        item.setThinkItemClickListener(this);
        items.add(item);
    }

    public void updateInstallTimeView() {
        // A stored time of zero or less shows as an empty value. Any positive value is shown in
        // the default locale's date-and-time style; for example, a stored time of 0 shows as "".
        long installTime = AppPrefs.getInstallTime(this);
        ((ValueThinkItem) adapter.findItemById(ITEM_INSTALL_TIME)).setValue(installTime <= 0 ? "" : DateFormat.getDateTimeInstance().format(new Date(installTime)));
    }

    @Override
    public void onItemClick(ThinkItem item, int position, int id) {
        // Cases 1 and 2 open dialogs inside this activity. Every other case listed here starts a
        // separate developer screen.
        switch (id) {
            case ITEM_FAKE_REGION:
                new FakeRegionDialogFragment().showSafely(this, "FakeRegionDialogFragment");
                break;
            case ITEM_INSTALL_TIME:
                new InstallTimeDialogFragment().showSafely(this, "InstallTimeDialogFragment");
                break;
            case ITEM_LICENSE:
                startActivity(new Intent(this, LicenseDeveloperActivity.class));
                break;
            case ITEM_PERMISSIONS:
                startActivity(new Intent(this, PermissionsDeveloperActivity.class));
                break;
            case ITEM_MISC_INFO:
                startActivity(new Intent(this, MiscInfoDebugActivity.class));
                break;
            case ITEM_ADS:
                startActivity(new Intent(this, AdsDebugActivity.class));
                break;
            case ITEM_JUNK_CLEAN:
                startActivity(new Intent(this, JunkCleanDeveloperActivity.class));
                break;
            case ITEM_WHATSAPP_CLEANER:
                startActivity(new Intent(this, WhatsAppCleanerDeveloperActivity.class));
                break;
            case ITEM_ANTIVIRUS:
                startActivity(new Intent(this, AntivirusDeveloperActivity.class));
                break;
            case ITEM_NEWS:
                startActivity(new Intent(this, NewsDeveloperActivity.class));
                break;
            case ITEM_APP_LOCK:
                startActivity(new Intent(this, AppLockDeveloperActivity.class));
                break;
            case ITEM_BATTERY:
                startActivity(new Intent(this, BatteryDeveloperActivity.class));
                break;
        }
    }

    /**
     * A dialog with a single-line text field for typing a region code. The hint "US" shows the
     * expected format.
     */
    public static class FakeRegionDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity> {
        public EditText regionEditText;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            regionEditText = new EditText(getActivity());
            regionEditText.setSingleLine(true);
            regionEditText.setHint("US");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Fake region";
            builder.customView = regionEditText;
            // The button is created with no listener here. Its real handler is attached in onShow,
            // because AlertDialog.getButton returns null until the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            // Replacing the button's own click listener bypasses AlertDialog's automatic
            // dismissal. The dialog therefore stays open unless that handler closes it.
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 7)));
            return dialog;
        }
    }

    /**
     * Offers two fixed choices, "Long ago" and "Now". Their list positions, 0 and 1, are what the
     * item click listener receives.
     */
    public static class InstallTimeDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ThinkDialogFragment.ListItem> items = new ArrayList<>();
            items.add(new ThinkDialogFragment.ListItem("Long ago"));
            items.add(new ThinkDialogFragment.ListItem("Now"));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Install time";
            builder.items = items;
            builder.onItemClickListener = new DialogClickListener(this, 1);
            return builder.create();
        }
    }
}
