/*
 * Asks the presenter to scan for large files and shows the result as a selectable list. onCreate
 * builds the three filter labels and dropdowns, wires the adapter's selection and click callbacks,
 * and then starts filterFiles with the current size and age categories. The presenter reports back
 * through BigFilesView: showScanProgress and the path and count updates drive the scanning panel,
 * and showScanResult turns the result map into FileInfo records sorted by size before showFiles
 * fills the adapter. Deleting goes through a confirm dialog and ends in showDeleteResult, which
 * runs filterFiles again so the list reflects the files that remain.
 */
package ora.lib.bigfiles.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.ActivityActionClickListener;
import app.callbacks.TaggedCallbackAdapter;
import app.dialog.PermissionDialogClickListener;
import app.dialog.RecycleBinDialogClickListener;
import appmanager.ui.listener.ActionClickListener;
import appmanager.ui.listener.MultiActionClickListener;
import battery.clean.master.antivirus.ora.R;
import bigfilesadapter.BigFilesAdapter;
import callbacks.PopupDismissListener;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import commonutil.Formatter;
import functional.ValueConsumer;
import logging.Logger2;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.bigfiles.view.BigFilesView;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.bigfiles.ui.presenter.ScanBigFilesPresenter;

/** Big files: scan with a size (0-4) and age (0-5) filter, narrow by type (0-7), open or delete the chosen files. */
@BindPresenter(ScanBigFilesPresenter.class)
public class ScanBigFilesActivity extends BaseMvpActivity<ScanBigFilesPresenter> implements BigFilesView {
    public static final Logger2 LOG = new Logger2("ScanBigFilesActivity");
    public BigFilesAdapter adapter;
    public BigFilesAdapter fileAdapter;
    /**
     * Size option index 0-4 passed to filterFiles; it starts at 0, which matches the first size
     * label shown.
     */
    public int sizeCategory;
    public int timeCategory;
    public int filterType;
    /**
     * Index of the filter whose popup is open, set in showFilterMenu; it is -1 before any popup
     * has been shown.
     */
    public int showingPopupIndex = -1;
    public TextView sizeCategoryTextView;
    public TextView timeCategoryTextView;
    public TextView typeFilterTextView;
    public String[] sizeFilterOptions;
    public String[] ageFilterOptions;
    public String[] typeFilterOptions;
    /**
     * One-element arrays let the popup item lambdas store the picked index. The same array is read
     * back to mark the selected row the next time that menu opens.
     */
    public final int[] selectedSizeFilter = new int[1];
    public final int[] selectedAgeFilter = new int[1];
    public final int[] selectedTypeFilter = new int[1];
    private View scanningView;
    private TextView scanningPathView;
    private TextView scannedCountView;
    private RecyclerView fileListView;
    private View emptyView;
    private Button deleteButton;

    public static class ConfirmDeleteDialog extends ThinkDialogFragment.ActivityDialogFragment<ScanBigFilesActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.setMessage(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new PermissionDialogClickListener(this, 1));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    public static class OpenFileDialog extends ThinkDialogFragment.ActivityDialogFragment<ScanBigFilesActivity> {
        public FileInfo fileInfo;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires a "file_info" parcelable in the arguments, as the adapter click handler
            // sets. Without it getParcelable returns null and getName throws.
            fileInfo = getArguments().getParcelable("file_info");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(fileInfo.getName());
            builder.setMessage(getString(R.string.desc_path, fileInfo.path));
            builder.setPositiveButton(R.string.view, new RecycleBinDialogClickListener(this, 1));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_big_files);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_big_files);
        configure.setBackButtonListener(new ActivityActionClickListener(this, 8));
        configure.apply();
        sizeFilterOptions = new String[]{getString(R.string.text_larger_than_10MB), getString(R.string.text_larger_than_50MB),
                getString(R.string.text_larger_than_100MB), getString(R.string.text_larger_than_500MB), getString(R.string.text_larger_than_1GB)};
        ageFilterOptions = new String[]{getString(R.string.text_all_time), getString(R.string.text_longer_than_1week),
                getString(R.string.text_longer_than_1month), getString(R.string.text_longer_than_3month),
                getString(R.string.text_longer_than_6month), getString(R.string.text_longer_than_1year)};
        typeFilterOptions = new String[]{getString(R.string.text_all_types), getString(R.string.image), getString(R.string.video),
                getString(R.string.audio), getString(R.string.document), getString(R.string.archives), getString(R.string.apk),
                getString(R.string.text_other_types)};
        sizeCategoryTextView = findViewById(R.id.tv_size_filter);
        timeCategoryTextView = findViewById(R.id.tv_time_filter);
        typeFilterTextView = findViewById(R.id.tv_type_filter);
        // Every label starts at index 0 of its option list, matching the zero start values of the
        // filter fields and the selection arrays.
        sizeCategoryTextView.setText(sizeFilterOptions[0]);
        timeCategoryTextView.setText(ageFilterOptions[0]);
        typeFilterTextView.setText(typeFilterOptions[0]);
        LinearLayout filterBar = findViewById(R.id.ll_filters);
        View sizeArrow = findViewById(R.id.iv_size_filter_arrow);
        // Passing 0 as the title resource gives the size popup no title row; 2 is the index
        // recorded as the open popup.
        findViewById(R.id.v_size_filter).setOnClickListener(v -> showFilterMenu(0, 2, sizeFilterOptions, selectedSizeFilter,
                sizeArrow, filterBar, new callbacks.SelectionListener(this, 0)));
        findViewById(R.id.v_time_filter).setOnClickListener(new ActionClickListener(this, findViewById(R.id.iv_time_filter_arrow), filterBar, 2));
        findViewById(R.id.v_type_filter).setOnClickListener(new MultiActionClickListener(this, findViewById(R.id.iv_type_filter_arrow), filterBar, 2));
        scanningView = findViewById(R.id.v_scanning);
        scanningPathView = findViewById(R.id.tv_scanning_path);
        scannedCountView = findViewById(R.id.tv_scanned_count);
        emptyView = findViewById(R.id.v_empty_view);
        fileListView = findViewById(R.id.rv_files);
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BigFilesAdapter();
        // fileAdapter and adapter refer to the same adapter instance.
        fileAdapter = adapter;
        adapter.selectionListener = new TaggedCallbackAdapter(this, 0);
        // Clicking a row opens OpenFileDialog with the FileInfo parceled into its arguments under
        // "file_info".
        adapter.clickListener = fileInfo -> {
            OpenFileDialog dialog = new OpenFileDialog();
            Bundle args = new Bundle();
            args.putParcelable("file_info", fileInfo);
            dialog.setArguments(args);
            dialog.showSafely(this, "OpenFileDialog");
        };
        fileListView.setAdapter(adapter);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(v -> new ConfirmDeleteDialog().showSafely(this, "ConfirmDeleteDialog"));
        // Runs before any files are loaded, so the delete button starts disabled and shows the
        // plain delete label.
        updateSelection();
        presenterDelegate.getPresenter().filterFiles(sizeCategory, timeCategory);
    }

    public void showFilterMenu(int titleRes, int index, String[] options, int[] selected, View anchor, LinearLayout layout,
                               ValueConsumer listener) {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        // 12dp converted to pixels, for example 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The width matches the filter bar once it has been laid out. Before layout getWidth is 0,
        // and -1 (MATCH_PARENT) is used instead. -2 is WRAP_CONTENT height, and true makes the
        // popup focusable.
        PopupWindow popup = new PopupWindow(menu, layout.getWidth() > 0 ? layout.getWidth() : -1, -2, true);
        if (titleRes != 0) {
            TextView title = new TextView(this);
            title.setText(titleRes);
            title.setPadding(padding, padding, padding, padding / 2);
            menu.addView(title);
        }
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int option = i;
            TextView item = new TextView(this);
            item.setText(options[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setSelected(selected[0] == i);
            // The index is stored and the popup dismissed before the listener runs, so the
            // listener already sees the new selection.
            item.setOnClickListener(v -> {
                selected[0] = option;
                popup.dismiss();
                listener.accept(option);
            });
            menu.addView(item);
        }
        showingPopupIndex = index;
        // Turns the arrow over while the menu is open; the dismiss listener receives the same
        // anchor and index.
        anchor.animate().rotation(180f).setDuration(300L).start();
        popup.setOnDismissListener(new PopupDismissListener(this, anchor, index));
        popup.showAsDropDown(layout);
    }

    /** 1 shows the scanning state; any other state shows the file list (or the empty view). */
    public void switchState(int state) {
        // State 1 shows only the scanning panel. Any other state shows the list when the adapter
        // has items, and the empty view otherwise, so exactly one of the three views is visible:
        // for example, state 2 with 0 items shows only the empty view.
        scanningView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        boolean empty = adapter.getItemCount() == 0;
        fileListView.setVisibility(state == 1 || empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(state != 1 && empty ? View.VISIBLE : View.GONE);
    }

    public void updateSelection() {
        long size = adapter.getSelectedSize();
        // The button is enabled only while something is selected, and its label then carries the
        // total selected size formatted by Formatter.formatSize.
        deleteButton.setEnabled(size > 0);
        deleteButton.setText(size > 0 ? getString(R.string.text_btn_delete_size, Formatter.formatSize(1, size)) : getString(R.string.delete));
    }

    /**
     * Notifies the adapter first, then updates the delete button from the current selection, and
     * finally picks the list or the empty view. 2 here means any state other than scanning.
     */
    public void refreshFileList() {
        adapter.notifyDataSetChanged();
        updateSelection();
        switchState(2);
    }

    @Override
    public void hideLoading() {
        switchState(2);
    }

    @Override
    public void showFiles(List<FileInfo> fileInfos) {
        adapter.setFiles(fileInfos);
        refreshFileList();
    }

    @Override
    public void showScanProgress(int total) {
        // The total is not used; the call only switches to the scanning panel.
        switchState(1);
    }

    @Override
    public void updateCurrentScanningFile(String path) {
        scanningPathView.setText(path);
    }

    @Override
    public void updateScannedFileCount(int count) {
        scannedCountView.setText(String.valueOf(count));
    }

    @Override
    public void showScanResult(Map<String, List<File>> result) {
        List<FileInfo> files = new ArrayList<>();
        // Each map key becomes the MIME type of every file in its group, so getType on these
        // records depends on the key.
        for (Map.Entry<String, List<File>> group : result.entrySet()) {
            for (File file : group.getValue()) {
                files.add(new FileInfo(file, group.getKey()));
            }
        }
        // Largest first: sizes 500, 20 and 80 end up in the order 500, 80, 20.
        files.sort((a, b) -> Long.compare(b.size, a.size));
        showFiles(files);
    }

    @Override
    public void showDeleteResult(boolean success) {
        // A failed delete only adds a toast. The scan is rerun either way, so files that were
        // removed drop out of the list.
        if (!success) {
            Toast.makeText(this, R.string.toast_failed_delete_files, Toast.LENGTH_SHORT).show();
        }
        presenterDelegate.getPresenter().filterFiles(sizeCategory, timeCategory);
    }
}
