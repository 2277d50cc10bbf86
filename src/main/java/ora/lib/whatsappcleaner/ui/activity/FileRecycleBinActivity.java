/*
 * Screen listing recycle-bin files as the view half of an MVP pair, with FileRecycleBinPresenter
 * bound through the annotation. The presenter calls showRecycledFiles with the items, which builds
 * a new adapter, toggles the empty view and recomputes the buttons. Adapter selection callbacks
 * keep Delete and Restore enabled only while something is selected. Delete and restore each have a
 * show, update and dismiss trio for a progress dialog, tied together by a fragment tag.
 * showRecycledFiles also closes both dialogs, so a reload ends any visible progress.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.RecycledFilesAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import utils.CollectionUtils;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.FileRecycleBinContractPresenter;
import contract.FileRecycleBinContractView;

import app.dialog.RecycleBinDialogClickListener;

import entity.RecycledFileItem;

import app.ui.listener2.ActivityClickListener;

import java.util.List;

import mvp.BindPresenter;

import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import recyclebin.RecycleBinSpanSizeLookup;

import app.fragment.ClickHandler;

@BindPresenter(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends BaseMvpActivity<FileRecycleBinContractPresenter> implements FileRecycleBinContractView {
    /**
     * Null until the first showRecycledFiles call; updateButtonsState checks for that.
     */
    public RecycledFilesAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public Button deleteButton;
    public Button restoreButton;

    /**
     * Both callbacks only recompute button enablement, so any selection change in the adapter is
     * reflected in Delete and Restore.
     */
    public final RecycledFilesAdapter.Listener adapterListener = new RecycledFilesAdapter.Listener() {
        @Override
        public final void onSelectionChanged() {
            FileRecycleBinActivity.this.updateButtonsState();
        }

        @Override
        public final void onSelectAllChanged() {
            FileRecycleBinActivity.this.updateButtonsState();
        }
    };

    /**
     * Confirmation shown before permanent deletion. Cancel has no handler and only closes the
     * dialog, while Delete hands the click to RecycleBinDialogClickListener with this fragment and
     * the code 2.
     */
    public static class ConfirmDeleteDialog extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<FileRecycleBinActivity> {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            builder.g(R.string.dialog_title_confirm_to_delete);
            // The message resource is parsed as HTML, so markup inside it is rendered rather than
            // shown as text.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.d(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.e(R.string.delete, new RecycleBinDialogClickListener(this, 2));
            return builder.a();
        }
    }

    @Override
    public final void showDeleteProgressDialog(int totalCount, String objectDirName) {
        // The application context is used only to resolve the message string.
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.deleting);
        parameter.max = totalCount;
        // Only a positive count makes the dialog determinate. With 0, indeterminate keeps the
        // Parameter default, while max is still set to 0.
        if (totalCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.taskId = objectDirName;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.listener = null;
        // updateDeleteProgress, dismissDeleteProgressDialog and showRecycledFiles find this dialog
        // by this tag, so all four must use the same string.
        progressDialogFragment.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int i) {
        // If the dialog was never shown or has already been dismissed, the lookup returns null and
        // the progress value is dropped.
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        if (progressDialogFragment != null) {
            progressDialogFragment.D0(i);
        }
    }

    @Override
    public final void dismissDeleteProgressDialog() {
        dismissDialogFragment("delete_photos_progress_dialog");
    }

    @Override
    public final void showRecycledFiles(List<RecycledFileItem> list) {
        // A fresh adapter is built on every call, so any previous selection is discarded.
        RecycledFilesAdapter recycledFilesAdapter = new RecycledFilesAdapter(list);
        this.adapter = recycledFilesAdapter;
        recycledFilesAdapter.listener = this.adapterListener;
        this.recyclerView.setAdapter(recycledFilesAdapter);
        this.adapter.refresh();
        // 0 is View.VISIBLE and 8 is View.GONE, so the empty message appears only when the list is
        // empty.
        this.emptyView.setVisibility(CollectionUtils.isEmpty(list) ? 0 : 8);
        updateButtonsState();
        // The presenter reloads the list after either operation, so both dialogs are closed here
        // whichever one is open.
        dismissDialogFragment("delete_photos_progress_dialog");
        dismissDialogFragment("restore_photos_progress_dialog");
    }

    /**
     * Both buttons are enabled together, and only when an adapter exists with at least one
     * selected item. Before the first list arrives, or with nothing selected, both stay disabled.
     */
    public final void updateButtonsState() {
        if (this.adapter == null) {
            this.deleteButton.setEnabled(false);
            this.restoreButton.setEnabled(false);
            return;
        }
        boolean enabled = !CollectionUtils.isEmpty(this.adapter.selectedItems);
        this.deleteButton.setEnabled(enabled);
        this.restoreButton.setEnabled(enabled);
    }

    @Override
    public final void showRestoreProgressDialog(int totalCount, String objectDirName) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.restoring);
        parameter.max = totalCount;
        if (totalCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.taskId = objectDirName;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int i) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        if (progressDialogFragment != null) {
            progressDialogFragment.D0(i);
        }
    }

    @Override
    public final void dismissRestoreProgressDialog() {
        dismissDialogFragment("restore_photos_progress_dialog");
    }

    @Override
    public final Context getContext() {
        // Returns the activity itself rather than the application context, so callers get a
        // context that can host UI.
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_recycle_bin);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.e(R.string.title_recycle_bin);
        configure.g(new ClickHandler(this, 14));
        configure.a();
        this.recyclerView = findViewById(R.id.trv_recycled_photos);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, with per-item span sizes from RecycleBinSpanSizeLookup, which receives
        // the layout manager it serves.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, gridLayoutManager));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        ((TextView) findViewById(R.id.tv_empty_msg)).setText(R.string.no_recoverable_files);
        ((TextView) findViewById(R.id.tv_tip)).setText(R.string.tip_file_recycle_bin);
        this.emptyView = findViewById(R.id.rl_empty_view);
        this.deleteButton = findViewById(R.id.btn_delete);
        this.restoreButton = findViewById(R.id.btn_restore);
        this.deleteButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 17));
        this.restoreButton.setOnClickListener(new ActivityClickListener(this, 14));
        // Runs before any list has arrived, while adapter is still null, so both buttons start
        // disabled.
        updateButtonsState();
        AppController.getInstance().onFeatureOpened();
    }
}
