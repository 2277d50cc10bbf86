/*
 * Drives the antivirus screens under Robolectric, starting from the "antivirus" feature key and
 * following each started activity intent. The scan tests share the deep scan helper. The other
 * tests reach the single-app scan, realtime alert, ignore list, pattern update and agreement
 * screens, and the last one round-trips a threat through a Parcel. Threats come from apps
 * installed with AntivirusTestApps, an EICAR test file in Download and the ADB setting, so the
 * expected risk list is exactly what each test creates.
 */
package antivirus;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.VirusPatternUpdater;
import appmonitor.AppChangeMonitor;
import app.main.FeatureRouter;
import app.antivirus.db.AntivirusDatabase;
import battery.clean.master.antivirus.ora.R;
import junkclean.CleanScreens;
import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.VirusRiskThreatData;
import app.antivirus.adapter.ThreatScanResultAdapter;
import app.antivirus.adapter.RiskThreatSection;
import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Antivirus from its feature key: prepare, engine ready, deep scan; the risks are exactly the made ones, a removed file is deleted; a clean device shows no threat. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusScreenTest {
    /**
     * The current test's Robolectric application, used for preferences, settings, the package
     * manager and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drops the cached antivirus singletons before each test, so none carries a database over from
     * an earlier test.
     */
    @Before
    public void setUp() {
        AntivirusDatabase.instance = null;
        AntivirusIgnoreManager.sInstance = null;
        VirusPatternUpdater.instance = null;
    }

    /**
     * Walks through prepare, engine ready and the deep-scan choice dialog, and asserts that the
     * started intent asks for a deep scan. It then launches the main screen and waits until its
     * threat sections exist and scanning has stopped, so callers read a finished result.
     */
    private AntivirusMainActivity deepScan() throws Exception {
        PrepareScanVirusActivity prepare = launch(route("antivirus"));
        AntivirusEngineReadyActivity ready = launch(next(prepare));
        ready.findViewById(R.id.btn_confirm).performClick();
        clickDialog(ready, "ChooseDeepScanDialogFragment", AlertDialog.BUTTON_POSITIVE);
        Intent scan = next(ready);
        assertTrue(scan.getBooleanExtra("deep_scan", false));
        AntivirusMainActivity main = launch(scan);
        waitFor(() -> main.threatsAdapter.sections != null && !main.isScanning);
        return main;
    }

    /**
     * Copies the threats of the first section into a new list, so callers keep a snapshot even if
     * the adapter changes its own list; it assumes that first section is a RiskThreatSection.
     */
    private static List<RiskThreatData> risks(AntivirusMainActivity main) {
        return new ArrayList<RiskThreatData>(((RiskThreatSection) main.threatsAdapter.sections.get(0)).threats);
    }

    @Test
    public void deepScanListsTheMadeThreatsAndRemovesTheFile() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.infected", "infected.apk", "infected apk body", "Android.Trojan.Test");
        // The EICAR standard test file, written from two string parts, becomes a file threat in
        // the shared Download folder.
        File eicar = new File(Environment.getExternalStorageDirectory(), "Download/eicar.com");
        eicar.getParentFile().mkdirs();
        Files.write(eicar.toPath(), ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*").getBytes(StandardCharsets.US_ASCII));
        // Turning ADB on adds a third risk, the USB debugging one, next to the app and the file.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        AntivirusMainActivity main = deepScan();
        List<String> titles = new ArrayList<>();
        RiskThreatData fileThreat = null;
        // Collects every title and keeps the file threat, whose title is the file's absolute path.
        for (RiskThreatData threat : risks(main)) {
            titles.add(threat.title);
            if (threat.title.equals(eicar.getAbsolutePath())) {
                fileThreat = threat;
            }
        }
        // Exactly three risks are expected: the pattern-matched app, the EICAR file and the ADB
        // setting.
        assertEquals(3, titles.size());
        assertTrue(titles.contains("com.test.infected"));
        assertTrue(fileThreat != null);

        // Clicking the file threat asks for confirmation, and the positive button of the delete
        // dialog is what removes the file.
        main.threatClickListener.onItemClick(fileThreat);
        clickDialog(main, "ConfirmDeleteThreatDialogFragment", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !eicar.exists());
        // After the deletion, the list holds the two remaining risks.
        assertEquals(2, risks(main).size());
    }

    @Test
    public void aRecycledThreatRowShowsVirusDetailsAndResetsTheTitleColour() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.infected", "infected.apk", "infected apk body", "Android.Trojan.Test");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        AntivirusMainActivity main = deepScan();
        List<RiskThreatData> risks = risks(main);
        // Risk rows follow the section header at position 0; find the app virus row and the USB debugging row.
        int virusRow = 1 + risks.indexOf(risks.stream().filter(t -> t instanceof VirusRiskThreatData).findFirst().get());
        int plainRow = 1 + risks.indexOf(risks.stream().filter(t -> !(t instanceof VirusRiskThreatData)).findFirst().get());
        ThreatScanResultAdapter adapter = main.threatsAdapter;
        RecyclerView list = main.findViewById(R.id.rv_threats);
        // The holder is created directly rather than by the RecyclerView, so the same holder can
        // be bound to one row after another, as recycling would do; the test casts the holder made
        // for view type 3 to ThreatViewHolder.
        ThreatScanResultAdapter.ThreatViewHolder holder = (ThreatScanResultAdapter.ThreatViewHolder) adapter.createViewHolder(list, 3);
        // Read before any bind, this is the layout's own title colour, which a plain risk must
        // show again.
        int defaultTitleColour = holder.title.getCurrentTextColor();

        // A holder that last showed a plain risk shows the sub-details again for a virus.
        adapter.bindViewHolder(holder, plainRow);
        adapter.bindViewHolder(holder, virusRow);
        assertEquals(View.VISIBLE, holder.subDetails.getVisibility());
        // A holder that last showed a virus loses the red title for a plain risk.
        adapter.bindViewHolder(holder, plainRow);
        assertEquals(defaultTitleColour, holder.title.getCurrentTextColor());
    }

    @Test
    public void cleanDeviceShowsNoThreat() throws Exception {
        // With ADB off and no pattern-matched app or test file, the scan should find nothing.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        AntivirusMainActivity main = deepScan();
        assertTrue(risks(main).isEmpty());
        // The message is filled in after the scan ends, so the test waits for non-empty text
        // before comparing it.
        waitFor(() -> main.resultMessageText.getText().length() > 0);
        assertEquals(app.getString(R.string.text_no_threats_found), main.resultMessageText.getText().toString());
        // Confirms that no test file was on storage, so the empty result is not down to a file the
        // scan missed.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/eicar.com").exists());
    }

    @Test
    public void singleAppScanFromTheFeatureKeyAddsTheAppToTheIgnoreList() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.bad", "bad.apk", "bad apk body", "Android.Adware.Test");
        route("antivirus");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        // A package name under this key sends the feature to the single-app scan screen instead of
        // the prepare screen, as the launched AntivirusAppsActivity shows.
        params.putString("avsa://package_name", "com.test.bad");
        assertTrue(FeatureRouter.routeFeature(home, "antivirus", params));
        AntivirusAppsActivity apps = launch(next(home));
        // The detected view becomes visible once the scan of com.test.bad completes, and its
        // summary must name the threat.
        waitFor(() -> apps.virusDetectedView.getVisibility() == View.VISIBLE);
        assertTrue(apps.scanSummaryView.getText().toString().contains("Android.Adware.Test"));

        apps.findViewById(R.id.tv_add_ignore_list).performClick();
        clickDialog(apps, "AddToIgnoreConfirmDialogFragment", AlertDialog.BUTTON_POSITIVE);
        // Polls until the first row of the ignore table holds the package; try-with-resources
        // closes the cursor on each try.
        waitFor(() -> {
            try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase()
                    .query("antivirus_ignore_app", new String[]{"package_name"}, null, null, null, null, null)) {
                return cursor.moveToFirst() && "com.test.bad".equals(cursor.getString(0));
            }
        });
    }

    @Test
    public void realtimeAlertIgnoresOrUninstallsTheNewApp() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.risky", "risky.apk", "risky apk body", "Android.Trojan.Realtime");
        app.getPackageManager().setInstallerPackageName("com.test.risky", "com.other.store");
        // Clears the cached monitor through reflection, so start does not find one left by another
        // test.
        ReflectionHelpers.setStaticField(AppChangeMonitor.class, "instance", null);
        AppChangeMonitor.start(app);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.test.risky")));
        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent alert = shadowOf(app).getNextStartedActivity();

        // The first launch checks the ignore action, which finishes the screen and stores the
        // package in the ignore table.
        RealtimeVirusDetectedActivity ignore = launch(alert);
        ignore.findViewById(R.id.tv_action).performClick();
        assertTrue(ignore.isFinishing());
        try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase()
                .query("antivirus_ignore_app", new String[]{"package_name"}, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("com.test.risky", cursor.getString(0));
        }

        // A second launch from the same intent checks uninstall, which starts the system delete
        // action for the package URI.
        RealtimeVirusDetectedActivity uninstall = launch(alert);
        uninstall.findViewById(R.id.btn_uninstall).performClick();
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.test.risky", delete.getDataString());
    }

    @Test
    public void ignoreListScreenFromSettingsRemovesAnIgnoredApp() throws Exception {
        AntivirusTestApps.installPatternMatchedApp(app, "com.test.bad", "bad.apk", "bad apk body", "Android.Adware.Test");
        ContentValues values = new ContentValues();
        values.put("package_name", "com.test.bad");
        values.put("timestamp", 1L);
        // Seeds the ignore table directly, so the list screen has one app to show.
        AntivirusDatabase.getInstance(app).getWritableDatabase().insert("antivirus_ignore_app", null, values);
        route("antivirus");
        AntivirusSettingsActivity settings = Robolectric.buildActivity(AntivirusSettingsActivity.class).setup().get();
        // The settings item picked with the arguments 1 and 2 opens the ignore list, as the next
        // launched screen shows.
        settings.itemClickListener.onItemClick(null, 1, 2);
        AntivirusIgnoreListMainActivity list = launch(next(settings));
        waitFor(() -> list.adapter.filteredList != null && list.adapter.filteredList.size() == 1);
        // btn_add on the first row takes the app off the ignore list; the empty view appears once
        // no rows are left, and the table is then checked to be empty as well.
        CleanScreens.row(list.findViewById(R.id.rv_apps), 0).findViewById(R.id.btn_add).performClick();
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        try (Cursor cursor = AntivirusDatabase.getInstance(app).getReadableDatabase()
                .query("antivirus_ignore_app", null, null, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void patternUpdateScreenFromSettingsReportsNoUpdateWithoutAServer() throws Exception {
        route("antivirus");
        AntivirusSettingsActivity settings = Robolectric.buildActivity(AntivirusSettingsActivity.class).setup().get();
        // The settings item picked with the arguments 2 and 3 opens the pattern update screen;
        // this test stores no update URL, so the screen ends on the no-need-to-update text.
        settings.itemClickListener.onItemClick(null, 2, 3);
        VirusPatternUpdateActivity update = launch(next(settings));
        waitFor(() -> app.getString(R.string.text_no_need_update_pattern).equals(update.statusText.getText().toString()));
    }

    @Test
    public void agreementContinuesOnlyWhenAcknowledged() throws Exception {
        route("antivirus");
        AntivirusAgreementActivity agreement = Robolectric.buildActivity(AntivirusAgreementActivity.class).setup().get();
        // After one click, continue is disabled. A second click changes the acknowledgement again,
        // and with it continue saves the agreed flag and starts the prepare screen.
        agreement.findViewById(R.id.tv_acknowledge).performClick();
        assertFalse(agreement.continueButton.isEnabled());
        agreement.findViewById(R.id.tv_acknowledge).performClick();
        agreement.continueButton.performClick();
        assertTrue(app.getSharedPreferences("antivirus", 0).getBoolean("antivirus_agreement_agreed", false));
        assertEquals(PrepareScanVirusActivity.class.getName(), next(agreement).getComponent().getClassName());
    }

    @Test
    public void anAppThreatReadBackFromAParcelKeepsItsTypeAndVirusName() {
        Bundle bundle = new Bundle();
        // Putting the threat in a Bundle means it is written and read through the same parcelable
        // path that an intent extra uses.
        bundle.putParcelable("threat_data", new AppVirusRiskThreatData("com.example.bad", "Risky app", "Android.Trojan.Fake"));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The read must start where the write began.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // The Bundle needs a class loader that knows AppVirusRiskThreatData in order to rebuild it
        // from the parcel.
        read.setClassLoader(AppVirusRiskThreatData.class.getClassLoader());
        AppVirusRiskThreatData threat = read.getParcelable("threat_data");
        // Returns the parcel to Android's pool; the threat has already been read out.
        parcel.recycle();
        assertEquals("com.example.bad", threat.getPackageName());
        assertEquals("Android.Trojan.Fake", threat.extraInfo);
        // count reads back as 2 alongside the package name and virus name, so all three survive
        // the round trip.
        assertEquals(2, threat.count);
    }
}
