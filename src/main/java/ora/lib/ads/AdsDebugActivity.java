/*
 * Shows a debug screen with two lists: ad rows report a version label and mediation type and offer
 * toggles for disabling ads, test ads, always-show ads and ad-shown toasts plus a debug-console
 * row, while consent rows offer a test toggle, whether UMP consent allows ad requests, and reset
 * and TCString rows. In onCreate each toggle reads its starting state from the "ad_config"
 * SharedPreferences; toggleListener writes changes back under the same key, choosing the key by
 * the toggle's numeric id. Plain clickable rows share itemClickListener, and
 * TcStringDialogFragment displays a TC string passed in its arguments.
 */
package ora.lib.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import debugconfig.AdsTestDefaults;
import ads.debug.CopyTcStringListener;
import app.callbacks.MultiCallback2;
import app.consent.UmpConsentHelper;
import app.fragment.ClickHandler;
import admax.MaxAdProvider;
import mvp.BaseMvpActivity;
import ui.view.ActivityView;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

public class AdsDebugActivity extends BaseMvpActivity<ActivityView> {

    /**
     * One listener serves all five toggles in both lists, so every toggle id must have a matching
     * case below.
     */
    public final ToggleThinkItem.ToggleButtonClickListener toggleListener = new ToggleThinkItem.ToggleButtonClickListener() {

        @Override
        public final boolean onToggleClick(int id, boolean newState) {
            return true;
        }

        @Override
        public final void b(int id, boolean newState) {
            // These ids match the ids given to the ToggleThinkItem toggle items in onCreate: 1, 2, 3, 4 and
            // 11.
            switch (id) {
                case 1 -> {
                    SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit;
                    // A null preferences object leaves the editor null, so the write below is
                    // skipped rather than throwing.
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("is_ads_disabled", newState);
                        edit.apply();
                    }
                    // Besides the stored key, case 1 updates the AdsManager singleton's
                    // adsDisabled flag and, when adsSettings is present, its settings too, so the
                    // running instance sees the new value.
                    com.velvotra.core.AdsManager instance = com.velvotra.core.AdsManager.getInstance();
                    instance.adsDisabled = newState;

                    com.velvotra.core.AdsSettings settings = instance.adsSettings;
                    if (settings != null) {
                        settings.setAdsDisabled(newState);
                    }
                }
                case 2 -> {
                    SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit;
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("is_test_ads_enabled", newState);
                        // apply() returns at once and writes to disk in the background.
                        edit.apply();
                    }
                    SharedPreferences sharedPreferences2 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit2;
                    if (sharedPreferences2 == null) {
                        edit2 = null;
                    } else {
                        edit2 = sharedPreferences2.edit();
                    }
                    if (edit2 != null) {
                        // This editor holds no changes; commit() is synchronous and returns only
                        // after it finishes, and it runs before the process is killed.
                        edit2.commit();
                    }
                    // The process ends here, so unlike case 1 no in-memory ad state is touched and
                    // only the stored value carries the change.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                case 3 -> {
                    SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit;
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("is_always_show_ads_enabled", newState);
                        // Cases 3, 4 and 11 only store the value; no running object is updated.
                        edit.apply();
                    }
                }
                case 4 -> {
                    SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit;
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("toast_when_show_ad_enabled", newState);
                        edit.apply();
                    }
                }
                case 11 -> {
                    SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit;
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putBoolean("is_test_ump_enabled", newState);
                        edit.apply();
                    }
                }
            }
        }
    };
    /**
     * Shared by the rows with ids 5, 12 and 13.
     */
    public final MultiCallback2 itemClickListener = new MultiCallback2(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ads_debug);

        TitleBar.Configure titleConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleConfigure.f("Ads Debug");
        titleConfigure.g(new ClickHandler(this, 2));
        titleConfigure.a();

        ArrayList arrayList = new ArrayList();

        // Version
        ValueThinkItem valueThinkItem = new ValueThinkItem(this, 1, "VelvoTra");
        valueThinkItem.setValue("1.2.0");
        arrayList.add(valueThinkItem);

        // Mediation provider
        valueThinkItem = new ValueThinkItem(this, 0, "Mediation");
        com.velvotra.core.AdsSettings adsSettings = com.velvotra.core.AdsManager.getInstance().adsSettings;
        // Only an adsSettings that is a MaxAdProvider shows "Max"; anything else, including null,
        // since instanceof is false for null, shows the other label.
        valueThinkItem.setValue(adsSettings instanceof MaxAdProvider ? "Max" : "Admob");
        arrayList.add(valueThinkItem);

        SharedPreferences sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean isAdsDisabled;
        if (sp == null) {
            // Missing preferences mean the toggle starts off, matching the default used for an
            // absent key.
            isAdsDisabled = false;
        } else {
            isAdsDisabled = sp.getBoolean("is_ads_disabled", false);
        }

        ToggleThinkItem toggleButtonValueItem = new ToggleThinkItem("Disable Ads", this, isAdsDisabled, 1);
        toggleButtonValueItem.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleButtonValueItem);

        // The test-ads default comes from AdsTestDefaults and is used both when the key is absent
        // and when preferences are null; the toast toggle below follows the same pattern.
        boolean isTestAdsDefault = AdsTestDefaults.isDebugDefault();
        sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean isTestAds;
        if (sp == null) {
            isTestAds = isTestAdsDefault;
        } else {
            isTestAds = sp.getBoolean("is_test_ads_enabled", isTestAdsDefault);
        }

        // Id 2 routes to the case that stores the value and then kills the process.
        toggleButtonValueItem = new ToggleThinkItem("Use Test Ads", this, isTestAds, 2);
        toggleButtonValueItem.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleButtonValueItem);

        boolean isAlwaysShowAdsEnabled;
        sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (sp == null) {
            isAlwaysShowAdsEnabled = false;
        } else {
            isAlwaysShowAdsEnabled = sp.getBoolean("is_always_show_ads_enabled", false);
        }

        toggleButtonValueItem = new ToggleThinkItem("Always Show Ads", this, isAlwaysShowAdsEnabled, 3);
        toggleButtonValueItem.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleButtonValueItem);

        boolean isToastWhenShowAdEnabledDefault = AdsTestDefaults.isDebugDefault();
        sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean isToastWhenShowAdEnabled;
        if (sp == null) {
            isToastWhenShowAdEnabled = isToastWhenShowAdEnabledDefault;
        } else {
            isToastWhenShowAdEnabled = sp.getBoolean("toast_when_show_ad_enabled", isToastWhenShowAdEnabledDefault);
        }
        toggleButtonValueItem = new ToggleThinkItem("Toast Info when Ad Shown", this, isToastWhenShowAdEnabled, 4);
        toggleButtonValueItem.setToggleButtonClickListener(toggleListener);
        arrayList.add(toggleButtonValueItem);

        valueThinkItem = new ValueThinkItem(this, 5, "Mediation Debug Console");
        valueThinkItem.setThinkItemClickListener(itemClickListener);
        arrayList.add(valueThinkItem);

        // The adapter shows rows in the order they were added to the list.
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(arrayList);
        ((ThinkList) findViewById(R.id.tlv_ads)).setAdapter(thinkItemAdapter);

        // Second list for the consent rows, bound to tlv_ump.
        ArrayList arrayList2 = new ArrayList();

        sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean isTestUmp;
        if (sp != null) {
            isTestUmp = sp.getBoolean("is_test_ump_enabled", false);
        } else {
            isTestUmp = false;
        }

        // Id 11 routes to the case storing "is_test_ump_enabled".
        ToggleThinkItem umpTestValueItem = new ToggleThinkItem("Test UMP", this, isTestUmp, 11);
        umpTestValueItem.setToggleButtonClickListener(toggleListener);
        arrayList2.add(umpTestValueItem);

        ValueThinkItem canRequestAdsValueItem = new ValueThinkItem(this, 1, "Can Request Ads by UMP");
        boolean isDebug = UmpConsentHelper.isDebug;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // canRequestAds() is read once during onCreate and shown as the text True or False.
        canRequestAdsValueItem.setValue(consentInformation.canRequestAds() ? "True" : "False");
        arrayList2.add(canRequestAdsValueItem);

        ValueThinkItem resetUmpValueItem = new ValueThinkItem(this, 12, "Reset UMP");
        resetUmpValueItem.setThinkItemClickListener(itemClickListener);
        arrayList2.add(resetUmpValueItem);

        ValueThinkItem tcStringValueItem = new ValueThinkItem(this, 13, "TCString");
        tcStringValueItem.setThinkItemClickListener(itemClickListener);
        arrayList2.add(tcStringValueItem);

        thinkItemAdapter = new ThinkItemAdapter(arrayList2);
        ((ThinkList) findViewById(R.id.tlv_ump)).setAdapter(thinkItemAdapter);
    }

    /**
     * Dialog fragment showing a TC string with a copy button and a dismiss button.
     */
    public static class TcStringDialogFragment extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<AdsDebugActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // getArguments() must be non-null here, so the fragment has to be created with a
            // bundle holding "tcString"; a missing key yields a null message.
            String tcString = getArguments().getString("tcString");

            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder dialogBuilder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            dialogBuilder.title = "TCString";
            dialogBuilder.message = tcString;
            // The copy listener gets this fragment and the string it should act on.
            CopyTcStringListener copyListener = new CopyTcStringListener(this, tcString);
            dialogBuilder.positiveButtonText = "Copy";
            dialogBuilder.positiveButtonListener = copyListener;
            dialogBuilder.negativeButtonText = "OK";
            // No listener is set for the OK button.
            dialogBuilder.negativeButtonListener = null;

            return dialogBuilder.a();
        }
    }
}
