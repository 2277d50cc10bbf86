/*
 * Runs the junk scan and lets the user pick what to clean. onCreate takes the finder result left
 * in TransientDataStore, builds five category rows and asks the presenter to scan. Progress
 * arrives in onScanProgress, which fills those rows and the running total; onScanComplete then
 * loads the grouped result list with its selection. viewState decides which of the two layouts is
 * visible. Cleaning goes through cleanSelectedJunk, which may leave for the system clear-cache
 * screen and continue in onActivityResult; a folder grant returning through onActivityResult, or a
 * flag checked in onStart, restarts the scan.
 */
package ora.lib.junkclean.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.p0_2;

import actions.TitleBackClickListener;

import adapter.JunkAdapter;

import anim.JunkItemAnimator;

import mvp.BaseMvpActivity;

import callbacks.NotNowClickListener;

import permission.PermissionAware;

import app.ui.listener2.ActionClickListener;

import utils.CollectionUtils;

import contract.IScanJunkPresenter;
import contract.IScanJunkView;

import dialogs.DismissClickListener;

import entry.JunkEntry;

import finder.JunkFinderResult;

import app.common.util.FormatHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.callback.ActivityActionClickListener;
import app.callback.ActionClickListener2;

import logging.Logger;
import logging.Logger2;

import model.JunkItem;
import model.JunkSectionInfo;
import model.JunkSelection;

import mvp.BindPresenter;

import ora.lib.junkclean.ui.presenter.ScanJunkPresenter;

import androidx.core.util.Pair;

import app.main.FeatureGate;

import app.callbacks.ObjectActionRunnable;

import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecorator;

import commonutil.AppContext;
import util.TransientDataStore;
import commonutil.Formatter;
import utils.MathUtils;

import app.ui.widget.ScanJunkCategoryView;

@BindPresenter(ScanJunkPresenter.class)
public class ScanJunkActivity extends BaseMvpActivity<IScanJunkPresenter> implements IScanJunkView, PermissionAware {
    public static final Logger2 LOG = new Logger2("ScanJunkActivity");
    /**
     * 2 shows the scanning rows; any other value shows the result list and button area. Once it is
     * 3, onScanProgress ignores further updates.
     */
    public int viewState;
    public JunkFinderResult junkFinderResult;
    public Button cleanButton;
    public TextView sizeTextView;
    public TextView sizeUnitTextView;
    public TextView tipTextView;
    public ThinkRecyclerView junkRecyclerView;
    public JunkAdapter junkAdapter;
    public LinearLayout scanListLayout;
    public ScanJunkCategoryView cacheSection;
    public ScanJunkCategoryView adJunkSection;
    public ScanJunkCategoryView obsoleteApkSection;
    public ScanJunkCategoryView residualSection;
    public ScanJunkCategoryView cleanMoreSection;
    public ViewGroup buttonArea;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When set, the next onStart clears it and restarts the scan with startScan(..., true).
     */
    public boolean shouldResumeOnStart = false;
    /**
     * When set, the next onStart clears it and runs cleanSelectedJunk again.
     */
    public boolean needPermissionCheck = false;
    public boolean scanInProgress = false;
    /**
     * Refreshed on every onStart to whether usage access is missing.
     */
    public boolean shouldAskUsageAccess = false;

    public static class PathsDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        public static final int RESERVED;

        static {
            RESERVED = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The rows come from the paths string list argument; an empty list still yields a
            // single Empty path row, so the dialog is never blank.
            List pathsList = getArguments().getStringArrayList("paths");
            String[] pathsArray;
            if (CollectionUtils.isEmpty(pathsList)) {
                pathsArray = new String[]{"Empty path"};
            } else {
                pathsArray = new String[pathsList.size()];
                pathsList.toArray(pathsArray);
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.title = "Paths";
            builder.setItems(pathsArray, null);
            return builder.create();
        }
    }

    public static class PermissionGrantDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        public static final int RESERVED;

        static {
            RESERVED = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialog = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) dialog.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) dialog.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_find_cache_up_to_gb);
            dialog.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(new p0_2(this, 5));
            // CLOSE_TO_CLEAN reads as false when no arguments were set, and the value is handed to
            // the Not now listener.
            boolean closeToClean = getArguments() != null && getArguments().getBoolean("CLOSE_TO_CLEAN", false);
            Button negativeButton = dialog.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.not_now);
            negativeButton.setOnClickListener(new NotNowClickListener(this, closeToClean));
            Button positiveButton = dialog.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.grant);
            positiveButton.setOnClickListener(new ActionClickListener2(this, 6));
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(dialog).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                // The dialog spans the screen width minus 30 dp on each side, with -2
                // (WRAP_CONTENT) as its height. Example: at 3 px per dp the margin is 90 px, so a
                // 1080 px wide screen gives a 900 px dialog.
                int margin = MathUtils.dpToPx(30.0F);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(AppContext.getScreenSize(getContext()).x - margin * 2, -2);
            }
        }
    }

    /**
     * Same layout and sizing as PermissionGrantDialogFragment, but it asks for files access to
     * clean cache and wires its own click handlers.
     */
    public static class FilesAccessDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScanJunkActivity> {
        public static final int RESERVED;

        static {
            RESERVED = 0;
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialog = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) dialog.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) dialog.findViewById(R.id.tv_desc)).setText(R.string.dialog_msg_grant_files_access_to_clean_cache);
            dialog.findViewById(com.ironsource.sdk.mediation.R.id.iv_close).setOnClickListener(new app.callback.ActionClickListener(this, 6));
            Button negativeButton = dialog.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.not_now);
            negativeButton.setOnClickListener(new DismissClickListener(this, 5));
            Button positiveButton = dialog.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.grant);
            positiveButton.setOnClickListener(new ActivityActionClickListener(this, 11));
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent).setView(dialog).create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() != null && getDialog() != null) {
                Window window = getDialog().getWindow();
                int margin = MathUtils.dpToPx(30.0F);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(AppContext.getScreenSize(getContext()).x - margin * 2, -2);
            }
        }
    }

    /**
     * Formats the size into the row and shows either the done icon or the progress view, never
     * both.
     */
    public static void setSectionSize(long size, ScanJunkCategoryView sectionView, boolean finished) {
        sectionView.setSizeText(Formatter.formatSize(1, size));
        if (finished) {
            sectionView.completeIcon.setVisibility(View.VISIBLE);
            sectionView.progressView.setVisibility(View.GONE);
        } else {
            sectionView.completeIcon.setVisibility(View.GONE);
            sectionView.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScanStarted() {
        scanInProgress = true;
    }

    @Override
    public final void onScanProgress(SparseArray<JunkSectionInfo> sections) {
        // State 3 marks a finished scan; late progress must not overwrite the result view.
        if (viewState == 3) {
            LOG.info("Scan already finished, avoid show scan status");
            return;
        }
        // Section keys: 0 cache, 1 ad junk, 2 obsolete APKs, 3 residual files, 4 clean more. A
        // missing key shows 0 with the progress view, and a section counts as done only when its
        // state is 2.
        JunkSectionInfo cacheInfo = sections.get(0);
        JunkSectionInfo adInfo = sections.get(1);
        JunkSectionInfo apkInfo = sections.get(2);
        JunkSectionInfo moreInfo = sections.get(4);
        JunkSectionInfo residualInfo = sections.get(3);
        long total = 0L;
        setSectionSize(cacheInfo != null ? cacheInfo.size.get() : 0L, cacheSection, cacheInfo != null && cacheInfo.state == 2);
        setSectionSize(adInfo != null ? adInfo.size.get() : 0L, adJunkSection, adInfo != null && adInfo.state == 2);
        setSectionSize(apkInfo != null ? apkInfo.size.get() : 0L, obsoleteApkSection, apkInfo != null && apkInfo.state == 2);
        setSectionSize(moreInfo != null ? moreInfo.size.get() : 0L, cleanMoreSection, moreInfo != null && moreInfo.state == 2);
        setSectionSize(residualInfo != null ? residualInfo.size.get() : 0L, residualSection, residualInfo != null && residualInfo.state == 2);
        // The total adds every entry in the array, not just the five keys read above. Example:
        // cache at 120 MB (done) and ad junk at 30 MB (still running) show 150 MB.
        int count = sections.size();
        for (int i = 0; i < count; i++) {
            total += sections.valueAt(i).size.get();
        }
        updateTotalSize(total);
    }

    @Override
    public final void onScanStopped() {
        scanInProgress = false;
    }

    @Override
    public final void onScanComplete(List<JunkItem> adapterItems, Set<JunkEntry> selectedItems) {
        // An empty result skips the list and opens the result screen without cleaning.
        if (CollectionUtils.isEmpty(adapterItems)) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        long selected = 0L;
        long total = 0L;
        for (JunkItem item : adapterItems) {
            total += item.size;
        }
        // A zero total ends the same way only below API 30; on API 30 and above the list is still
        // shown, even at 0 bytes.
        if (total <= 0L && Build.VERSION.SDK_INT < 30) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        JunkAdapter adapter = this.junkAdapter;
        // A null selection becomes an empty set, which leaves the clean button disabled.
        if (selectedItems != null) {
            adapter.selectedEntries = selectedItems;
        } else {
            adapter.selectedEntries = new HashSet<>();
        }
        adapter.setData(adapterItems, false);
        // The sticky header adapter is rebuilt from adapter.groups after setData, and then one
        // full refresh redraws the list.
        adapter.stickyHeaderAdapter = new StickyHeaderAdapter<>(adapter.groups, adapter);
        adapter.notifyDataSetChanged();
        updateTotalSize(total);
        // The clean button reflects only the selected entries, while the header shows the total of
        // all items.
        for (JunkEntry entry : adapter.selectedEntries) {
            selected += entry.size.get();
        }
        updateCleanButton(selected);
        // Runs 200 ms later on the main handler; onDestroy removes it if the activity is destroyed
        // first.
        handler.postDelayed(new ObjectActionRunnable(this, 15), 200L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request that cleanSelectedJunk launches for the system clear-cache screen; -1
        // is RESULT_OK.
        if (requestCode == 101) {
            HashSet<JunkEntry> selectedEntries = new HashSet<>(junkAdapter.selectedEntries);
            JunkSelection selection = new JunkSelection(selectedEntries);
            SparseArray<Set<JunkEntry>> entriesByType = selection.entriesByType;
            // Type 0 holds the app cache entries
            Set<JunkEntry> appCacheEntries = entriesByType.get(0);
            long appCacheSize = 0L;
            if (appCacheEntries != null) {
                for (JunkEntry entry : appCacheEntries) {
                    appCacheSize += entry.size.get();
                }
            }
            // App cache entries leave the selection and are passed on only as sizes. Example:
            // entries of 40 MB and 10 MB give 50 MB; success passes 50 MB as both sizes, failure
            // passes 50 MB and 0.
            entriesByType.remove(0);
            if (resultCode == -1) {
                LOG.info("App Cache cleared");
                CleanJunkActivity.startWithCleanResult(this, selection, appCacheSize, appCacheSize);
                // Only a successful clear records last_clean_cache_time, which
                // PrepareScanJunkActivity compares against its entry interval.
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("last_clean_cache_time", currentTimeMillis);
                    editor.apply();
                }
            } else {
                LOG.info("Fail to clear App Cache");
                CleanJunkActivity.startWithCleanResult(this, selection, appCacheSize, 0L);
            }
            finish();
        } else if (requestCode == 102 && resultCode == -1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (junkFinderResult != null) {
                    setViewState(2);
                    this.presenterDelegate.getPresenter().startScan(junkFinderResult, true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_junk);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_junk_clean);
        configure.setBackButtonListener(new TitleBackClickListener(this, 7));
        configure.apply();
        sizeTextView = findViewById(R.id.tv_size);
        sizeUnitTextView = findViewById(R.id.tv_size_unit);
        tipTextView = findViewById(R.id.tv_tip);
        junkRecyclerView = findViewById(R.id.rv_junk);
        junkRecyclerView.setItemAnimator(new JunkItemAnimator());
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        junkAdapter = new JunkAdapter();
        junkRecyclerView.setAdapter(junkAdapter);
        junkAdapter.selectionListener = new CacheSizeListener(this);
        new StickyHeaderDecorator<>((ViewGroup) findViewById(R.id.v_sticky_header_container), junkRecyclerView, junkAdapter).attach();
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this, 5));
        buttonArea = findViewById(R.id.v_button_area);
        scanListLayout = findViewById(R.id.ll_scan_list);
        String title = getString(R.string.item_title_cache_junk);
        cacheSection = new ScanJunkCategoryView(this);
        cacheSection.setTitleText(title);
        scanListLayout.addView(cacheSection);
        title = getString(R.string.item_title_ad_junk);
        adJunkSection = new ScanJunkCategoryView(this);
        adJunkSection.setTitleText(title);
        scanListLayout.addView(adJunkSection);
        title = getString(R.string.item_title_obsolete_apk);
        obsoleteApkSection = new ScanJunkCategoryView(this);
        obsoleteApkSection.setTitleText(title);
        scanListLayout.addView(obsoleteApkSection);
        title = getString(R.string.item_title_residual_files);
        residualSection = new ScanJunkCategoryView(this);
        residualSection.setTitleText(title);
        scanListLayout.addView(residualSection);
        title = getString(R.string.item_title_clean_more);
        cleanMoreSection = new ScanJunkCategoryView(this);
        cleanMoreSection.setTitleText(title);
        scanListLayout.addView(cleanMoreSection);
        // PrepareScanJunkActivity fills this before starting the screen; without it there is
        // nothing to scan, so the activity finishes.
        junkFinderResult = (JunkFinderResult) TransientDataStore.getInstance().get("junkclean://junkfinder");
        if (junkFinderResult == null) {
            finish();
            return;
        }
        // Switches to the scan rows before the first scan, which passes false, unlike the restarts
        // in onStart and onActivityResult.
        setViewState(2);
        presenterDelegate.getPresenter().startScan(junkFinderResult, false);
    }

    @Override
    public final void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each flag is cleared before acting, so a later onStart does not repeat the rescan or the
        // clean.
        if (shouldResumeOnStart) {
            shouldResumeOnStart = false;
            if (junkFinderResult != null) {
                setViewState(2);
                presenterDelegate.getPresenter().startScan(junkFinderResult, true);
            }
        }
        if (needPermissionCheck) {
            needPermissionCheck = false;
            cleanSelectedJunk();
        }
        // Recomputed on each start, so it follows any change made while the activity was stopped.
        shouldAskUsageAccess = !FeatureGate.hasUsageAccess(this);
    }

    /** All-files access matters only for selected app cache, which cleanSelectedJunk drops without it. */
    public final boolean shouldAskAllFilesAccess() {
        return hasAppCacheSelected();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * The route depends on whether app cache (entries with flag 0) is selected and on the API
     * level. With no app cache, or below API 30, the full selection goes to the result screen and
     * this activity finishes. On API 30 and above with storage access, API 31+ or API 30 without
     * all-files access opens the system clear-cache screen for request 101, while API 30 with
     * all-files access passes the full selection on. Without storage access, the app cache is
     * removed from the selection.
     */
    public final void cleanSelectedJunk() {
        boolean hasAppCache = hasAppCacheSelected();
        SharedPreferences.Editor editor = null;
        if (hasAppCache) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                if (FeatureGate.hasStorageAccess(this)) {
                    if (sdkInt >= 31) {
                        startActivityForResult(new Intent("android.os.storage.action.CLEAR_APP_CACHE"), 101);
                        // Called right after the system screen is launched; its outcome returns
                        // through onActivityResult with 101.
                        AdsManager.getInstance().skipNextForegroundAd();
                        return;
                    }
                    if (sdkInt == 30 && !AppContext.hasAllFilesAccess(this)) {
                        startActivityForResult(new Intent("android.os.storage.action.CLEAR_APP_CACHE"), 101);
                        AdsManager.getInstance().skipNextForegroundAd();
                        return;
                    }
                    // The loop stops at the first flag-0 entry and records last_clean_cache_time
                    // once; the clean sizes passed on are both 0.
                    HashSet<JunkEntry> selectedEntries = new HashSet<>(junkAdapter.selectedEntries);
                    for (JunkEntry entry : selectedEntries) {
                        if (entry.flag != 0) {
                            continue;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            editor = sharedPreferences.edit();
                        }
                        if (editor != null) {
                            editor.putLong("last_clean_cache_time", currentTimeMillis);
                            editor.apply();
                        }
                        break;
                    }
                    CleanJunkActivity.startWithCleanResult(this, new JunkSelection(selectedEntries), 0L, 0L);
                    finish();
                    return;
                }
                HashSet<JunkEntry> selectedEntries = new HashSet<>(junkAdapter.selectedEntries);
                JunkSelection selection = new JunkSelection(selectedEntries);
                // Type 0 is removed, so only the other junk types reach the result screen.
                selection.entriesByType.remove(0);
                CleanJunkActivity.startWithCleanResult(this, selection, 0L, 0L);
                return;
            }
        }
        // Reached when no app cache is selected, or below API 30. Without app cache the loop finds
        // no flag-0 entry and writes no time, so on this path a time is written only below API 30.
        HashSet<JunkEntry> selectedEntries = new HashSet<>(junkAdapter.selectedEntries);
        for (JunkEntry entry : selectedEntries) {
            if (entry.flag != 0) {
                continue;
            }
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putLong("last_clean_cache_time", currentTimeMillis);
                editor.apply();
            }
            break;
        }
        CleanJunkActivity.startWithCleanResult(this, new JunkSelection(selectedEntries), 0L, 0L);
        finish();
    }

    /**
     * Checks a copy of the selection and returns true at the first entry with flag 0; an empty
     * selection gives false.
     */
    public final boolean hasAppCacheSelected() {
        for (Iterator<JunkEntry> iterator = new HashSet<>(junkAdapter.selectedEntries).iterator(); iterator.hasNext();) {
            JunkEntry entry = iterator.next();
            if (entry.flag == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A size of 0 or less disables the button and shows the plain clean label; a positive size
     * enables it and puts the formatted size into the label.
     */
    public final void updateCleanButton(long size) {
        if (size > 0L) {
            cleanButton.setEnabled(true);
            cleanButton.setText(getString(R.string.btn_junk_clean_size, Formatter.formatSize(1, size)));
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setText(R.string.clean);
        }
    }

    /**
     * FormatHelper splits the size into number and unit text, which go into separate views.
     */
    public final void updateTotalSize(long size) {
        Pair sizeAndUnit = FormatHelper.formatFileSize(size);
        sizeTextView.setText((CharSequence) sizeAndUnit.first);
        sizeUnitTextView.setText((CharSequence) sizeAndUnit.second);
        tipTextView.setText(getString(R.string.cleanable));
    }

    /**
     * Returns early when the state is unchanged. INVISIBLE keeps the space of the hidden views in
     * the layout.
     */
    public final void setViewState(int state) {
        if (viewState == state) {
            return;
        }
        viewState = state;
        if (state == 2) {
            scanListLayout.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.INVISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            scanListLayout.setVisibility(View.INVISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
