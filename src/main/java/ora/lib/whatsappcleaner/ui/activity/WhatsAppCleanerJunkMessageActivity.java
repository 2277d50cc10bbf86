/*
 * Shows the files of one media type, chosen by the EXTRA_TYPE int extra, and lets the user select
 * files and clean them. Two adapters, a three-column grid and a list, hold the same files;
 * gridMode picks which one the RecyclerView shows and whose selection counts. Every selection
 * change recomputes the total size and the clean button. The confirm dialog hands the selected
 * files to the presenter, which reports a count and size for a toast and reloads the files into
 * showFiles.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionClickListener;
import app.callback.TaggedClickListener;
import app.whatsapp.adapter.ItemAdapter;
import app.whatsapp.adapter.JunkFileAdapter;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import commonutil.Formatter;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseMvpActivity;
import mvp.BindPresenter;

import ora.lib.whatsappcleaner.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;

/** The files of one WhatsApp media type in a grid (or list); the chosen ones go to the recycle bin. */
@BindPresenter(WhatsAppCleanerJunkMessagePresenter.class)
public class WhatsAppCleanerJunkMessageActivity extends BaseMvpActivity<WhatsAppCleanerJunkMessagePresenter> implements WhatsAppCleanerJunkMessagePresenter.View {
    /**
     * Intent extra key for the type index, which also indexes ItemAdapter.TYPE_TITLES for the
     * title; a missing extra means type 0.
     */
    public static final String EXTRA_TYPE = "whatsapp_junk_type";
    public final JunkFileAdapter gridAdapter = new JunkFileAdapter(R.layout.grid_item_recycled_file);
    public final JunkFileAdapter listAdapter = new JunkFileAdapter(R.layout.list_item_whatsapp_file);
    /**
     * Chooses both the layout manager and the adapter whose selection is counted and cleaned.
     */
    public boolean gridMode = true;
    /**
     * Total bytes of the current selection, recomputed on every selection change.
     */
    public long selectedSize;
    public RecyclerView recyclerView;
    public Button cleanButton;

    public static class ConfirmCleanFilesDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<WhatsAppCleanerJunkMessageActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Expects "count" and "size" arguments; requireArguments throws if the fragment has
            // none.
            Bundle args = requireArguments();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(getString(R.string.dialog_msg_clean_whatsapp_files, args.getInt("count"), Formatter.formatSize(1, args.getLong("size"))));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.clean, (dialog, which) -> {
                WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) getActivity();
                // Null once the fragment is detached; the click then does nothing.
                if (activity != null) {
                    // Takes the adapter shown at click time, so the cleaned files follow the
                    // current mode.
                    activity.presenterDelegate.getPresenter().cleanFiles(activity.currentAdapter().getSelectedItems());
                }
            });
            return builder.create();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_junk_message);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(ItemAdapter.TYPE_TITLES[type]);
        configure.setBackClickListener(new TaggedClickListener(this, 15));
        configure.apply();
        recyclerView = findViewById(R.id.rv_files);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this, 14));
        // Both adapters report to the same method, so selecting in either mode updates the button.
        gridAdapter.selectionListener = this::updateSelection;
        listAdapter.selectionListener = this::updateSelection;
        // The RecyclerView and button must already be found here; updateSelection disables the
        // button while nothing is selected.
        showMode();
        updateSelection();
        // Runs after the views are set up because the result arrives through showFiles, which
        // fills both adapters and refreshes the button.
        presenterDelegate.getPresenter().loadFiles(type);
    }

    public final JunkFileAdapter currentAdapter() {
        return gridMode ? gridAdapter : listAdapter;
    }

    public final void showMode() {
        recyclerView.setLayoutManager(gridMode ? new GridLayoutManager(this, 3) : new LinearLayoutManager(this));
        recyclerView.setAdapter(currentAdapter());
    }

    public final void updateSelection() {
        long size = 0;
        for (FileInfo file : currentAdapter().getSelectedItems()) {
            size += file.size;
        }
        selectedSize = size;
        // Example: selecting files of 1,000 and 3,000 bytes sets selectedSize to 4,000 and enables
        // the button; clearing the selection gives 0 and disables it.
        cleanButton.setEnabled(!currentAdapter().getSelectedItems().isEmpty());
        cleanButton.setText(getString(R.string.btn_clean_size, Formatter.formatSize(1, size)));
    }

    @Override
    public void showFiles(List<FileInfo> files) {
        gridAdapter.setFiles(files);
        // The list adapter gets its own copy of the list, so the two adapters don't share one list
        // object.
        listAdapter.setFiles(new ArrayList<>(files));
        updateSelection();
    }

    @Override
    public void showCleanResult(int count, long size) {
        // count and size cover only the files the presenter actually moved.
        Toast.makeText(this, getString(R.string.whatsapp_files_cleaned, count, Formatter.formatSize(1, size)), Toast.LENGTH_SHORT).show();
    }
}
