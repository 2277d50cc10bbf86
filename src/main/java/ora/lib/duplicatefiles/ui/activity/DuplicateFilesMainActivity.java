/*
 * Scans for duplicate files, lists them, and offers deletion of a selection. onCreate records a
 * preference flag, builds the title bar with a hidden selection button, and wires the delete
 * button and list adapter before starting the scan. The view callbacks then move the screen from
 * the preparing animation to the filled list: showLoading starts the animation, showItemDetail
 * loads the items and preselects the newest copies, and showItems keeps the delete button in step
 * with the adapter's selected size. Closing the screen waits for an interstitial ad. Three nested
 * dialogs confirm deletion, choose a selection rule and show a file's path.
 */
package ora.lib.duplicatefiles.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;

import commonutil.Formatter;
import utils.MathUtils;

import hr.ItemDetail;
import hr.ScanItem;

import app.ui.listener.DialogClickListener;
import app.ui.listener.ItemClickListener;
import app.ui.listener.ScrollVisibilityListener;

import app.callback.ActionClickListener;

import jr.DuplicateFilesAdapter;

import analytics.Analytics;

import app.ui.clean.CleanView;
import app.ui.clean.ScanResultView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import ora.lib.bigfiles.model.FileInfo;
import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import app.listeners.IndexedClickListener;

import ui.click.ReadyDialogClickListener;

import app.common.util.FormatHelper;

import app.callbacks.MultiCallback3;

import permission.PermissionAware;

import wq.BaseCleanActivity;

import mvp.BindPresenter;

import animation.StartScanAnimationRunnable;

@BindPresenter(DuplicateFilesMainPresenter.class)
public class DuplicateFilesMainActivity extends BaseCleanActivity<CleanView> implements ScanResultView, PermissionAware {
    public static final Logger2 LOG = new Logger2("DuplicateFilesMainActivity");
    public DuplicateFilesAdapter adapter;
    public Button deleteButton;
    public TitleBar.ButtonItem selectionItem;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescView;
    public TitleBar titleBar;
    /**
     * showLoading posts this with an 8 second delay and showItemDetail removes it, so the
     * description only appears when preparing runs longer than 8 seconds.
     */
    public final Runnable showDescRunnable = new Runnable() {
        @Override
        public final void run() {
            DuplicateFilesMainActivity.this.preparingDescView.setVisibility(View.VISIBLE);
        }
    };
    public final DuplicateFilesAdapter.Callback itemListener = new DuplicateFilesAdapter.Callback() {
    };

    @Override
    public final int getTitleResId() {
        return R.string.title_duplicate_files_cleaner;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        // The preparing overlay is shown first. Starting the animation is posted to the view's
        // queue, so it runs on a later pass of the UI thread rather than inside this call.
        this.preparingView.setVisibility(View.VISIBLE);
        ScanAnimationView scanAnimationView = this.scanAnimationView;
        scanAnimationView.post(new StartScanAnimationRunnable(scanAnimationView));
        // Show the description only if preparing takes a while
        this.preparingDescView.postDelayed(this.showDescRunnable, 8000);
    }

    @Override
    public final void updateProgress(int count, long size) {
        // Progress only goes to the log; nothing on screen changes while files are being counted.
        LOG.info("Found " + count + " files, total size : " + Formatter.formatSize(1, size));
    }

    @Override
    public final void showItems(List<ScanItem> items) {
        // The selected size is recomputed before the list is redrawn, because the delete button
        // logic below reads adapter.selectedSize.
        this.adapter.setItems(items);
        this.adapter.refreshSelectedSize();
        this.adapter.notifyDataSetChanged();
        long selectedSize = this.adapter.selectedSize;
        // A selected size of 0 disables the button and shows the plain delete label. Any positive
        // size enables it and puts that size, formatted by Formatter, into the label.
        if (selectedSize <= 0) {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setText(getString(R.string.delete));
        } else {
            this.deleteButton.setEnabled(true);
            this.deleteButton.setText(getString(R.string.text_btn_delete_size, new Object[]{Formatter.formatSize(1, selectedSize)}));
        }
        // Each showItems call shows the interstitial for this placement and logs the clean event
        // again.
        FormatHelper.showInterstitialAd(this, "I_TR_DuplicateFiles", null);
        Analytics.getInstance().logEvent("clean_duplicate_files", null);
    }

    @Override
    public final void showItemDetail(ItemDetail itemDetail) {
        // This marks the end of preparing. The selection button is revealed and the title bar
        // redrawn, the animation is stopped, the overlay is hidden, and the pending description
        // runnable is cancelled so it cannot appear afterwards.
        this.selectionItem.visible = true;
        this.titleBar.refreshButtons();
        this.scanAnimationView.stop();
        this.preparingView.setVisibility(View.GONE);
        this.preparingDescView.removeCallbacks(this.showDescRunnable);
        this.adapter.setItems(itemDetail.items);
        this.adapter.refreshSelectedSize();
        // After the items are loaded, the default selection keeps the newest copy of each
        // duplicate. The toast explaining this appears only when the item list is non-null and
        // non-empty.
        this.adapter.selectKeepNewest();
        ArrayList<ScanItem> items = itemDetail.items;
        if (items != null && !items.isEmpty()) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this, getString(R.string.toast_keep_newest), 1).show();
        }
        this.adapter.notifyDataSetChanged();
        // The delete button is made visible here; showItems only enables or disables it.
        this.deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);
        // Records in the duplicate_files preferences that the cleaner has been entered. apply
        // writes asynchronously, and the null checks skip the write if no preferences object or
        // editor is available.
        SharedPreferences pref = getSharedPreferences("duplicate_files", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = null;
        if (pref == null) {
        } else {
            editor = pref.edit();
        }
        if (editor != null) {
            editor.putBoolean("has_entered_duplicate_files_cleaner", true);
            editor.apply();
        }
        this.titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.ButtonItem selectionButton = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_filter), new TitleBar.TextRes((int) R.string.selection), (TitleBar.ButtonClickListener) new MultiCallback3(this, 13));
        this.selectionItem = selectionButton;
        // Hidden until the scan has finished
        selectionButton.visible = false;

        List<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(this.selectionItem);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitle((int) R.string.title_duplicate_files_cleaner);
        // buttonItems is assigned directly on the title bar, between getConfigure() and apply().
        // showItemDetail later calls refreshButtons after changing the item's visibility.
        this.titleBar.buttonItems = buttons;
        configure.setTitleMode(1);
        configure.setOnBackClickListener(new ActionClickListener(this, 3));
        configure.apply();
        this.preparingView = findViewById(R.id.v_preparing);
        // The animation and description views are looked up inside the preparing overlay rather
        // than in the whole layout.
        this.scanAnimationView = this.preparingView.findViewById(R.id.preparing_scan_view);
        this.preparingDescView = this.preparingView.findViewById(R.id.tv_preparing_desc);
        this.deleteButton = findViewById(R.id.btn_delete);
        this.deleteButton.setOnClickListener(new IndexedClickListener(this, 3));
        View divider = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden. Its later visibility is left to the scroll
        // listener it is passed to.
        divider.setVisibility(View.GONE);
        ThinkRecyclerView rv_files = findViewById(R.id.rv_files);
        rv_files.setHasFixedSize(true);
        rv_files.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items, a selected count of 0 and a selected size of 0. The
        // activity is set as its host listener before the adapter is attached to the list.
        this.adapter = new DuplicateFilesAdapter(null);
        this.adapter.selectedCount = 0;
        this.adapter.selectedSize = 0;
        // setHasStableIds has to run before setAdapter, because RecyclerView rejects this change
        // once the adapter has registered observers.
        this.adapter.setHasStableIds(true);
        this.adapter.hostListener = this;
        this.adapter.callback = this.itemListener;
        rv_files.setAdapter(this.adapter);
        rv_files.setEmptyView(findViewById(R.id.v_empty_view), this.adapter);
        rv_files.addOnScrollListener(new ScrollVisibilityListener(divider));
        FormatHelper.setupFastScroller(rv_files, false);
        // initScan runs last, after every view and the adapter used by showLoading, showItems and
        // showItemDetail have been assigned.
        initScan();
    }

    @Override
    public final void onPreparingDone() {
    }

    @Override
    public final void onDeleteCompleted() {
        DuplicateFilesHelper.getInstance().refresh();
    }

    @Override
    public final void onDeleteFailed() {
    }

    @Override
    public final void finish() {
        // Finish only after the interstitial ad flow is over
        FormatHelper.showInterstitialAd(this, "I_DuplicateFilesCleaner", new FormatHelper.InterstitialListener() {
            // Both outcomes end in finishDirectly, so the screen closes whether the ad fails or
            // completes.
            @Override
            public final void onFailed(Activity activity) {
                DuplicateFilesMainActivity.this.finishDirectly();
            }

            @Override
            public final void onComplete() {
                DuplicateFilesMainActivity.this.finishDirectly();
            }
        });
    }

    /**
     * Dialog asking the user to confirm deletion. Its delete button reports back through a
     * DialogClickListener with request code 0, and the cancel button has no listener.
     */
    public static final class ConfirmDeleteDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {
        public static final int requestCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The confirmation text is parsed as HTML, so markup in the string resource is
            // rendered.
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new DialogClickListener(this, requestCode));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // getButton(-2) is DialogInterface.BUTTON_NEGATIVE, so the cancel button is recoloured
            // gray. This is done after super.onStart because an AlertDialog's buttons only exist
            // once the dialog has been shown, and the cast relies on builder.create returning an
            // AlertDialog.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ColorResources.ContextColors.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Dialog listing three selection rules. A row tap goes to an ItemClickListener that is given
     * the toast strings matching each row by position.
     */
    public static class SelectionDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {
        public static final int requestCode = 0;

        public final class OptionAdapter extends ArrayAdapter<Integer> {

            public OptionAdapter(@NonNull Context context, Integer[] objects) {
                // A resource id of -1 is passed because getView below inflates its own row layout
                // instead of using ArrayAdapter's default.
                super(context, -1, objects);
            }

            @Override
            @NonNull
            public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ViewHolder viewHolder;
                View itemView = convertView;
                // A recycled row already carries its ViewHolder as its tag, so only new rows are
                // inflated and looked up.
                if (itemView != null) {
                    viewHolder = (ViewHolder) itemView.getTag();
                } else {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_file_type_dialog, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleView = itemView.findViewById(R.id.tv_title);
                    itemView.setTag(viewHolder);
                }
                // Each item is a string resource id, resolved through the fragment's getString.
                viewHolder.titleView.setText(SelectionDialogFragment.this.getString(((Integer) getItem(position)).intValue()));
                return itemView;
            }

            public final class ViewHolder {
                public TextView titleView;
            }
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // msgRes and toastRes are parallel arrays: position 0 keeps the newest, 1 keeps the
            // oldest, and 2 deselects all. The same index therefore picks both a row's label and
            // its toast.
            final Integer[] msgRes = new Integer[]{R.string.desc_keep_newest, R.string.desc_keep_oldest, R.string.deselect_all};
            final Integer[] toastRes = new Integer[]{R.string.toast_keep_newest, R.string.toast_keep_oldest, R.string.toast_deselect_all};
            Context context = getContext();
            ArrayAdapter<?> adapter = new OptionAdapter(context, msgRes);
            String title = getString(R.string.selection);
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 10 dp bottom margin is converted to
            // pixels for this context.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, MathUtils.dpToPx(context, 10.0f));
            listView.setLayoutParams(layoutParams);
            listView.setOnItemClickListener(new ItemClickListener(this, toastRes));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.title = title;
            builder.customView = listView;
            return builder.create();
        }
    }

    /**
     * Dialog showing a file's name as its title and the file's path as its message, with a view
     * button and a cancel button.
     */
    public static final class FileInfoDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<DuplicateFilesMainActivity> {
        public FileInfo fileInfo;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The file comes from the key_file_info parcelable argument, and both the title
                // and the message below read it.
                this.fileInfo = arguments.getParcelable("key_file_info");
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = this.fileInfo.getName();
            builder.message = getString(R.string.desc_path, new Object[]{this.fileInfo.path});
            builder.setPositiveButton(R.string.view, new ReadyDialogClickListener(this, 2));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // As in the confirm dialog, the negative button is recoloured gray once onStart has
            // shown the dialog.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ColorResources.ContextColors.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
