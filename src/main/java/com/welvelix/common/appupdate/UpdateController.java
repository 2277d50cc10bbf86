/*
 * Decides whether to offer a newer app version described by the remote config section
 * com_AppUpdate. checkUpdate reads the installed version code through the host, builds a
 * VersionInfo with getVersionInfo and applies the minimum-version and frequency rules.
 * processVersionInfo then compares versions, honours a skipped version, clears any stored
 * downloaded APK and shows the update dialog. The controller is a lazily created singleton, and
 * its host must be set before checkUpdate or meetsMinSkippableVersion runs, or they throw
 * IllegalStateException. VersionInfo is Parcelable, so it can travel to the dialog in a Bundle or
 * an Intent.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.d0_2;
import androidx.fragment.app.FragmentActivity;

import app.AppDelegate;

import remoteconfig.AntivirusConfig;
import remoteconfig.ConfigArray;
import remoteconfig.ConfigSection;

import logging.Logger2;
import common.PrefStore;

import locale.LocaleHelper;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;

import remoteconfig.ConfigKey;

import debugconfig.AdsTestDefaults;

public final class UpdateController {

    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));
    public static volatile UpdateController instance;

    /**
     * Preferences named UpdateController that hold LastCheckTime, SkippedLatestVersionCode and the
     * DownloadedApk entries.
     */
    public final PrefStore prefs = new PrefStore("UpdateController");
    /**
     * Must be set before checks run; it is cast to AppDelegate.UpdateHostCallback to reach the app
     * context that gives the installed version code.
     */
    public UpdateHost host;

    /**
     * Stops with no dialog when config is not ready, the section is missing, or the installed code
     * is below minAndroidVersionCode. Example: installed 120 with a minimum of 130 returns after a
     * debug log and leaves LastCheckTime unchanged.
     */
    public static void checkUpdate(Activity activity) {
        UpdateController controller = getInstance();
        // The activity is checked before the host, so a gone activity returns quietly even when
        // the controller is not inited.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (controller.host == null) {
            throw new IllegalStateException("Not inited");
        }

        Context context = activity.getApplicationContext();
        int versionCode = AdsTestDefaults.getVersionCode(((AppDelegate.UpdateHostCallback) controller.host).outer.context);
        LOG.debug("Check new version. Current version: " + versionCode);

        VersionInfo versionInfo = getVersionInfo();
        if (versionInfo == null) {
            return;
        }
        if (versionCode < versionInfo.minAndroidVersionCode) {
            LOG.debug("Current support min android version code is " + versionInfo.minAndroidVersionCode + ", skip check update.");
            return;
        }

        if ("Daily".equalsIgnoreCase(versionInfo.frequencyMode)) {
            // The default of -1 means the app has never checked, which the test below treats as
            // due. Example: a last check 90000000 ms ago exceeds 86400000, so the check runs; one
            // made 3600000 ms ago returns without touching LastCheckTime.
            long lastCheckTime = controller.prefs.getLong(-1L, context, "LastCheckTime");
            long elapsed = System.currentTimeMillis() - lastCheckTime;
            // Check at most once a day (86400000 ms); a negative gap means the clock was set back
            if (lastCheckTime <= 0L || elapsed > 86400000L || elapsed < 0L) {
                controller.processVersionInfo(activity, context, versionCode, versionInfo);
            } else {
                return;
            }
        } else if ("Launch".equalsIgnoreCase(versionInfo.frequencyMode)) {
            controller.processVersionInfo(activity, context, versionCode, versionInfo);
        } else {
            controller.processVersionInfo(activity, context, versionCode, versionInfo);
        }
        // Written after every check that gets this far, even when processVersionInfo finds no new
        // version, so Daily mode counts from the last attempt and not from the last dialog shown.
        controller.prefs.putLong(System.currentTimeMillis(), context, "LastCheckTime");
    }

    /**
     * Returns null only when the key is absent, which lets callers fall back to a less specific
     * key; an empty config array gives a zero-length result. Each entry passes through the section
     * reader's resolveString with an empty default.
     */
    public static String[] getStringArray(ConfigSection section, String key) {
        ConfigArray array = section.getArray(key);
        if (array == null) {
            return null;
        }
        JSONArray values = array.values;
        String[] result = new String[values.length()];
        for (int i = 0; i < values.length(); i++) {
            String item = array.values.optString(i);
            result[i] = array.section.reader.resolveString(item, "");
        }
        return result;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when config is not ready or the section is missing; otherwise it fills every
     * field, using a default for each absent key.
     */
    public static VersionInfo getVersionInfo() {
        if (!AntivirusConfig.getInstance().ready) {
            return null;
        }
        VersionInfo versionInfo = new VersionInfo();
        ConfigSection section = AntivirusConfig.getInstance().getConfigSection(new ConfigKey("com_AppUpdate"), null);
        LOG.debug("Update data: " + section);
        if (section == null) {
            return null;
        }

        versionInfo.versionCode = section.getLong("LatestVersionCode", 0L);
        versionInfo.versionName = section.getString("LatestVersionName", null);
        versionInfo.minAndroidVersionCode = section.getLong("LatestVersionMinAndroidVersionCode", 0L);
        versionInfo.backKeyExitEnabled = section.getBoolean("BackKeyExitEnabled", false);

        // Keys go from most to least specific. For locale pt_BR it tries
        // LatestVersionDescription_pt_BR, then LatestVersionDescription_pt, then plain
        // LatestVersionDescription.
        Locale locale = LocaleHelper.getCurrentLocale();
        if (locale != null) {
            versionInfo.descriptions = getStringArray(section, "LatestVersionDescription_"
                    + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase());
            if (versionInfo.descriptions == null) {
                versionInfo.descriptions = getStringArray(section,
                        "LatestVersionDescription_" + locale.getLanguage().toLowerCase());
            }
        }
        if (versionInfo.descriptions == null) {
            versionInfo.descriptions = getStringArray(section, "LatestVersionDescription");
        }
        // Entries are trimmed in place, so whitespace around the configured text does not reach
        // the dialog.
        if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
            for (int i = 0; i < versionInfo.descriptions.length; i++) {
                versionInfo.descriptions[i] = versionInfo.descriptions[i].trim();
            }
        }

        // Update mode: 1 opens a URL, 2 updates in app
        String updateMode = section.getString("LatestVersionUpdateMode", null);
        if ("OpenUrl".equalsIgnoreCase(updateMode)) {
            versionInfo.updateMode = 1;
        } else if ("InAppUpdate".equalsIgnoreCase(updateMode)) {
            versionInfo.updateMode = 2;
        } else {
            // A missing or unknown mode falls back to 1, so info built here always carries mode 1
            // or 2.
            versionInfo.updateMode = 1;
        }
        versionInfo.openUrl = section.getString("LatestVersionOpenUrl", null);

        // The raw value is read so that any number or numeric string is accepted. 42, 42L, 42.9
        // and "42.9" all become 42, because intValue and the int cast truncate. Anything else,
        // including unparsable text, ends as 0.
        Object minSkippableValue = section.reader.getValue("LatestVersionMinSkippableVersionCode", section.data);
        Integer minSkippableVersionCode;
        if (minSkippableValue instanceof Integer) {
            minSkippableVersionCode = (Integer) minSkippableValue;
        } else if (minSkippableValue instanceof Number) {
            minSkippableVersionCode = ((Number) minSkippableValue).intValue();
        } else if (minSkippableValue instanceof String) {
            try {
                minSkippableVersionCode = (int) Double.parseDouble((String) minSkippableValue);
            } catch (NumberFormatException e) {
                minSkippableVersionCode = null;
            }
        } else {
            minSkippableVersionCode = null;
        }
        versionInfo.minSkippableVersionCode = minSkippableVersionCode != null ? minSkippableVersionCode : 0;

        // Absent keys default to ShowNextTime and, below, to Daily, so a config without a
        // frequency keeps the once-a-day limit.
        versionInfo.unskippableMode = section.getString("LatestVersionUnskippableMode", "ShowNextTime");
        versionInfo.imageUrl = section.getString("LatestVersionImageUrl", null);
        versionInfo.frequencyMode = section.getString("LatestVersionFrequencyMode", "Daily");
        versionInfo.updateByGpForeground = section.getBoolean("UpdateByGPForeground", false);

        // The title uses the same fallback as the descriptions: language_COUNTRY, then language,
        // then the plain key.
        if (locale != null) {
            versionInfo.title = section.getString("LatestVersionTitle_" + locale.getLanguage().toLowerCase() + "_"
                    + locale.getCountry().toUpperCase(), null);
            if (versionInfo.title == null) {
                versionInfo.title = section.getString("LatestVersionTitle_" + locale.getLanguage().toLowerCase(), null);
            }
        }
        if (versionInfo.title == null) {
            versionInfo.title = section.getString("LatestVersionTitle", null);
        }

        // ForceUpdate only has an effect with a positive minimum skippable code, as
        // shouldForceUpdate requires; otherwise an error is logged and the info is still returned.
        if ("ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode) && versionInfo.minSkippableVersionCode <= 0L) {
            LOG.error("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode", null);
        }
        LOG.debug(versionInfo.toString());
        return versionInfo;
    }

    /**
     * Resets all five DownloadedApk entries and deletes the file at the stored path if it exists;
     * the path entry is cleared whether or not a file was there.
     */
    public static void clearDownloadedApk(Context context, PrefStore prefStore) {
        prefStore.putLong(0L, context, "DownloadedApkVersionCode");
        prefStore.putString(context, "DownloadedApkVersionName", null);
        prefStore.putString(context, "DownloadedApkVersionDescription", null);
        prefStore.putLong(0L, context, "DownloadedApkMinSkippableVersionCode");
        String apkFilePath = prefStore.getString(context, "DownloadedApkFilePath", null);
        if (apkFilePath != null) {
            File apkFile = new File(apkFilePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
        prefStore.putString(context, "DownloadedApkFilePath", null);
    }

    /**
     * A FragmentActivity hosts the dialog fragment directly; any other activity launches
     * UpdateDialogActivity with the info in the version_info extra. The dialog cannot be cancelled
     * when back-key exit is off, or when it is on but shouldForceUpdate holds.
     */
    public static void showUpdateDialog(Activity activity, VersionInfo versionInfo) {
        if (activity instanceof FragmentActivity) {
            VersionUpdateDialogFragment dialogFragment = new VersionUpdateDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("versionInfo", versionInfo);
            dialogFragment.setArguments(args);
            if (!versionInfo.backKeyExitEnabled) {
                dialogFragment.setCancelable(false);
            } else if (getInstance().shouldForceUpdate(versionInfo)) {
                dialogFragment.setCancelable(false);
            }
            dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "UpdateDialogFragment");
        } else {
            Intent intent = new Intent(activity, UpdateDialogActivity.class);
            intent.putExtra("version_info", versionInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the dialog only when the remote versionCode is above both the installed code and
     * SkippedLatestVersionCode. Example: installed 120, remote 125 and skipped 125 returns as
     * skipped, while remote 126 shows the dialog.
     */
    public final void processVersionInfo(Activity activity, Context context, int versionCode, VersionInfo versionInfo) {
        LOG.debug("Version from GTM: " + versionInfo.versionCode);
        if (versionInfo.versionCode <= versionCode) {
            LOG.debug("No new version found");
            return;
        }

        long skippedLatestVersionCode = prefs.getLong(0, context, "SkippedLatestVersionCode");
        if (versionInfo.versionCode <= skippedLatestVersionCode) {
            LOG.info("Version is skipped, skipped version code=" + skippedLatestVersionCode);
            return;
        }

        LOG.info("Got new version from GTM, " + versionInfo.versionCode + "-" + versionInfo.versionName);

        // Both modes take the same path here, clearing stored APK data before the dialog is shown.
        if (versionInfo.updateMode == 1) {
            clearDownloadedApk(context, prefs);
            showUpdateDialog(activity, versionInfo);
        } else if (versionInfo.updateMode == 2) {
            clearDownloadedApk(context, prefs);
            showUpdateDialog(activity, versionInfo);
        } else {
            LOG.error("Should not be here!", null);
        }
    }

    /**
     * True only in ForceUpdate mode with a positive minSkippableVersionCode and an installed
     * version below it. Example: a minimum of 130 forces the update at 120 but not at 130. Through
     * meetsMinSkippableVersion it throws if the host is unset.
     */
    public final boolean shouldForceUpdate(VersionInfo versionInfo) {
        return "ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode) && versionInfo.minSkippableVersionCode > 0
                && !meetsMinSkippableVersion(versionInfo);
    }

    /**
     * The comparison is inclusive: an installed code equal to minSkippableVersionCode counts as
     * meeting it.
     */
    public final boolean meetsMinSkippableVersion(VersionInfo versionInfo) {
        if (host == null) {
            throw new IllegalStateException("Not inited");
        }

        int versionCode = AdsTestDefaults.getVersionCode(((AppDelegate.UpdateHostCallback) host).outer.context);
        LOG.debug("versionCode: " + versionCode + ", minSkippableVersionCode: " + versionInfo.minSkippableVersionCode);
        return versionCode >= versionInfo.minSkippableVersionCode;
    }

    /**
     * Marker type with no methods; the controller casts it to AppDelegate.UpdateHostCallback.
     */
    public interface UpdateHost {
    }

    /**
     * A snapshot of one remote update offer; fields that getVersionInfo does not set keep their
     * Java defaults.
     */
    public static class VersionInfo implements Parcelable {

        public long versionCode;
        public String versionName;
        public String[] descriptions;
        public int updateMode;
        public long minSkippableVersionCode = 0;
        public String openUrl;
        public String title;
        public String unskippableMode;
        public String imageUrl;
        public String frequencyMode;
        public long minAndroidVersionCode;
        public boolean backKeyExitEnabled;
        public boolean updateByGpForeground;

        @Override
        public final String toString() {
            // Logs the number of descriptions, not their text, and leaves out
            // minAndroidVersionCode and backKeyExitEnabled.
            return "versionCode: " + versionCode + "\nversionName: " + versionName
                    + "\ndescriptions: " + (descriptions == null ? 0 : descriptions.length)
                    + "\nupdateMode: " + d0_2.i(updateMode)
                    + "\nminSkippableVersionCode: " + minSkippableVersionCode
                    + "\nopenUrl: " + openUrl
                    + "\nimageUrl: " + imageUrl
                    + "\ntitle: " + title
                    + "\nisUpdateByGPForeground: " + updateByGpForeground
                    + "\nunskippableMode: " + unskippableMode
                    + "\nfrequencyMode: " + frequencyMode
                    + "\n";
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(versionCode);
            dest.writeString(versionName);
            dest.writeStringArray(descriptions);
            // updateMode 0 is written as null, and the reader leaves the field at 0 when it reads
            // null, so an unset mode survives the round trip.
            dest.writeString(updateMode == 0 ? null : d0_2.h(updateMode));
            dest.writeLong(minSkippableVersionCode);
            dest.writeString(openUrl);
            dest.writeString(title);
            dest.writeString(imageUrl);
            // Booleans travel as ints, 1 for true, and are read back by comparing with 1.
            dest.writeInt(updateByGpForeground ? 1 : 0);
            dest.writeString(unskippableMode);
            dest.writeString(frequencyMode);
            dest.writeLong(minAndroidVersionCode);
            dest.writeInt(backKeyExitEnabled ? 1 : 0);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, because a Parcel is
         * consumed in sequence; a field added to one side must be added at the same position on
         * the other.
         */
        public static final Parcelable.Creator<VersionInfo> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.versionCode = source.readLong();
                versionInfo.versionName = source.readString();
                versionInfo.descriptions = source.createStringArray();
                String updateModeStr = source.readString();
                if (updateModeStr != null) {
                    versionInfo.updateMode = d0_2.j(updateModeStr);
                }
                versionInfo.minSkippableVersionCode = source.readLong();
                versionInfo.openUrl = source.readString();
                versionInfo.title = source.readString();
                versionInfo.imageUrl = source.readString();
                versionInfo.updateByGpForeground = source.readInt() == 1;
                versionInfo.unskippableMode = source.readString();
                versionInfo.frequencyMode = source.readString();
                versionInfo.minAndroidVersionCode = source.readLong();
                versionInfo.backKeyExitEnabled = source.readInt() == 1;
                return versionInfo;
            }

            @Override
            public Object[] newArray(int size) {
                return new VersionInfo[size];
            }
        };
    }
}
