/*
 * Builds the settings screen from two ThinkLists. The advanced list holds items with ids 4 and 5.
 * The general list holds temperature unit (101), language (102), privacy policy (103) and about
 * (104). All six items share one ActivityActionHandler as click listener. Only the general list's
 * adapter is kept, so onStart can find the language item and refresh its shown name whenever the
 * screen returns to the foreground. TemperatureUnitDialog offers the two temperature units as a
 * list.
 */
package ora.lib.main.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.ClickDispatcher;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.main.ui.presenter.SettingsPresenter;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

import app.main.AppPrefs;

import app.billing.ActivityActionHandler;

import language.LanguageUtils;

import mvp.BindPresenter;

import permission.PermissionAware;

import mvp.BaseMvpActivity;

@BindPresenter(SettingsPresenter.class)
public class SettingsActivity extends BaseMvpActivity<Object> implements PermissionAware {
    public static final int DEFAULT_VALUE = 0;

    public ThinkItemAdapter adapter;
    /**
     * A single instance is handed to every item in both lists.
     */
    public final ActivityActionHandler itemClickListener = new ActivityActionHandler(this, 10);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure cfg = titleBar.getConfigure();
        cfg.setTitle(R.string.settings);
        cfg.setOnBackClickListener(new ClickDispatcher(this, 7));
        cfg.apply();

        // The advanced list's adapter is only local, so later lookups such as onStart's
        // findItemById reach only the general list.
        final ArrayList<ThinkItem> thinkItemList = new ArrayList<>();

        ValueThinkItem item101 = new ValueThinkItem(this, 4, getString(R.string.title_notification_setting));
        item101.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(item101);

        ValueThinkItem item102 = new ValueThinkItem(this, 5, getString(R.string.title_antivirus_settings));
        item102.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(item102);

        ThinkItemAdapter advancedAdapter = new ThinkItemAdapter(thinkItemList);
        ThinkList advanceThinkList = findViewById(R.id.tl_advanced);
        advanceThinkList.setAdapter(advancedAdapter);

        // This must run here because it assigns the adapter field that onStart reads. onCreate
        // always completes before onStart, so adapter is set there.
        setupGeneralList();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Id 102 is the language item built in setupGeneralList. Re-reading the name here picks up
        // a language saved while another screen was in front.
        ValueThinkItem languageItem = ((ValueThinkItem) adapter.findItemById(102));
        languageItem.setValue(getCurrentLanguageName());
    }

    public final String getCurrentLanguageName() {
        // Missing preferences or a missing "language" key both leave languageCode null, which
        // matches no entry and falls to the default name.
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        String languageCode = sp == null ? null : sp.getString("language", null);

        // Look up the saved language code among the supported ones
        for (int i = 1; i < ChooseLanguageActivity.LANGUAGE_CODES.length; i++) {
            if (ChooseLanguageActivity.LANGUAGE_CODES[i].equals(languageCode)) {
                languageCode = ChooseLanguageActivity.LANGUAGE_CODES[i];
                return LanguageUtils.getLanguageName(this, languageCode);
            }
        }

        // No supported language saved, fall back to the default name
        return LanguageUtils.getLanguageName(this, null);
    }

    public final void setupGeneralList() {
        ArrayList<ThinkItem> generalThinkItemList = new ArrayList<>();

        ValueThinkItem item106 = new ValueThinkItem(this, 101, getString(R.string.item_text_temperature_unit));
        // A stored unit of 1 shows ℃; any other value, including an unset default, shows ℉.
        item106.setValue(AppPrefs.getTemperatureUnit(this) == 1 ? "℃" : "℉");
        item106.setThinkItemClickListener(itemClickListener);
        generalThinkItemList.add(item106);

        ValueThinkItem item107 = new ValueThinkItem(this, 102, getString(R.string.change_language));
        item107.setValue(getCurrentLanguageName());
        item107.setThinkItemClickListener(itemClickListener);
        generalThinkItemList.add(item107);

        ValueThinkItem item6 = new ValueThinkItem(this, 103, getString(R.string.privacy_policy));
        item6.setThinkItemClickListener(itemClickListener);
        generalThinkItemList.add(item6);

        ValueThinkItem item7 = new ValueThinkItem(this, 104, getString(R.string.about));
        item7.setThinkItemClickListener(itemClickListener);
        generalThinkItemList.add(item7);

        // This assigns the field that onStart uses for findItemById.
        adapter = new ThinkItemAdapter(generalThinkItemList);
        ThinkList generalThinkList = findViewById(R.id.tl_general);
        generalThinkList.setAdapter(adapter);
    }

    /**
     * A list dialog with ℃ at position 0 and ℉ at position 1. Item clicks go to the f_2 listener
     * built with this fragment.
     */
    public static class TemperatureUnitDialog extends ThinkDialogFragment.ActivityDialogFragment<SettingsActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ThinkDialogFragment.ListItem> dataList = new ArrayList<>();
            dataList.add(new ThinkDialogFragment.ListItem("℃"));
            dataList.add(new ThinkDialogFragment.ListItem("℉"));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.item_text_temperature_unit);
            builder.items = dataList;
            builder.onItemClickListener = new com.vungle.ads.internal.presenter.f_2(this, 3);
            return builder.create();
        }
    }
}
