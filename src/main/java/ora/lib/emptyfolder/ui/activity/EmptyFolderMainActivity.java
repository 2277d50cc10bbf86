/*
 * Starts a presenter scan at the end of onCreate. The presenter answers through showScanning,
 * which shows the overlay, and showEmptyFolders, which fills the list and sets up the clean
 * button. The button stores a copy of the list for CleanEmptyFolderActivity, opens it, and closes
 * this screen. groups backs the adapter and is replaced only in showEmptyFolders.
 */
package ora.lib.emptyfolder.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback.ClickListener;
import app.callbacks.ActionCallback;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import emptyfolder.EmptyFolderGroup;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.emptyfolder.ui.contract.EmptyFolderMainContract;
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import util.TransientDataStore;

/** Empty folders: scans the storage, lists each top-most empty folder with how many folders it holds, cleans them. */
@BindPresenter(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends BaseMvpActivity<EmptyFolderMainContract.P> implements EmptyFolderMainContract.V {
    public View overlayView;
    public View contentView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final List<EmptyFolderGroup> groups = new ArrayList<>();
    private Button cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder_main);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_empty_folder_cleaner);
        // One title-bar button with a check icon and the settings label, handled by ActionCallback
        // case 7. The back button goes to ClickListener case 7.
        titleBar.buttonItems = Collections.singletonList(new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_check_primary), new TitleBar.TextRes(R.string.settings), new ActionCallback(this, 7)));
        configure.setBackButtonListener(new ClickListener(this, 7));
        configure.apply();
        overlayView = findViewById(R.id.v_scanning);
        contentView = findViewById(R.id.v_content);
        RecyclerView list = findViewById(R.id.rv_folders);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bare TextViews built in code, with no layout file.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 12 dp of padding converted to pixels; at a density of 2.0 this is 24 px.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each row shows the group's root path and the number of folders in that group,
                // for example "/sdcard/a (3)".
                EmptyFolderGroup group = groups.get(position);
                ((TextView) holder.itemView).setText(group.root.getAbsolutePath() + " (" + group.folders.size() + ")");
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        };
        list.setAdapter(adapter);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(v -> {
            // Stores a copy so the clean screen's list cannot change with this one. Finishing
            // afterwards keeps back from returning to a list that has already been cleaned.
            TransientDataStore.getInstance().put(new ArrayList<>(groups), CleanEmptyFolderActivity.KEY_GROUPS);
            startActivity(new Intent(this, CleanEmptyFolderActivity.class));
            finish();
        });
        // The scan starts only after every view is bound, because the presenter's callbacks use
        // them.
        presenterDelegate.getPresenter().scanEmptyFolders();
    }

    @Override
    public void showScanning() {
        overlayView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyFolders(List<EmptyFolderGroup> found) {
        groups.clear();
        groups.addAll(found);
        int count = 0;
        // The button counts folders, not groups. For example, groups of 3 and 1 folders give 4.
        for (EmptyFolderGroup group : found) {
            count += group.folders.size();
        }
        overlayView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // At zero the button is disabled and shows the no-folders text instead of a count.
        cleanButton.setEnabled(count > 0);
        cleanButton.setText(count > 0 ? getString(R.string.btn_clean_empty_folders, count) : getString(R.string.text_no_empty_folders));
    }

    /**
     * Cleaning happens on the other screen, so this callback does nothing here.
     */
    @Override
    public void showCleanComplete(int count) {
    }
}
