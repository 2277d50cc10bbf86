/*
 * Runs the similar photo screen. onCreate starts a scan through SimilarPhotoMainPresenter, which
 * answers with showGroups or showScanInterrupted. PhotoAdapter flattens the groups into one row
 * list, each header followed by its photos, and keeps the selection set; setGroups preselects
 * every photo except each group's best one. The clean button shows the selection count, and
 * ConfirmCleanPhotosDialogFragment hands a copy of the selection to cleanPhotos. After the move,
 * showCleanComplete shows a toast and scans again, so the list shows what is left.
 */
package ora.lib.similarphoto.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.callback.ActionClickListener;
import app.callback.ActionClickListener2;
import app.callback.ActivityActionClickListener;
import app.callbacks.TaggedCallbackAdapter;
import app.glide.GlideRequests;
import app.photo.similar.PhotoFile;
import app.photo.similar.PhotoGroup;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import commonutil.Formatter;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import photoview.SimilarPhotoView;

/** Similar photos: scans, shows each group with all but its clearest photo selected, cleans the selection into the photo recycle bin. */
@BindPresenter(SimilarPhotoMainPresenter.class)
public class SimilarPhotoMainActivity extends BaseMvpActivity<SimilarPhotoMainPresenter> implements SimilarPhotoView {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created together with the activity, so it already exists when the span lookup and setAdapter
     * use it.
     */
    public final PhotoAdapter photoAdapter = new PhotoAdapter();
    public View loadingView;
    public View emptyView;
    public Button cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_main);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_similar_photos);
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        // Adds a title bar button with the recycle bin icon and label.
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_recycle_bin), new TitleBar.TextRes(R.string.recycle_bin), (TitleBar.ButtonClickListener) new TaggedCallbackAdapter(this, 1)));
        configure.titleBar.buttonItems = buttons;
        configure.setBackListener(new ActionClickListener2(this, 12));
        configure.apply();
        loadingView = findViewById(R.id.cpb_loading);
        emptyView = findViewById(R.id.v_empty_view);
        findViewById(R.id.tv_clean_other_junk).setOnClickListener(new ActionClickListener(this, 13));
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActivityActionClickListener(this, 18));
        RecyclerView recyclerView = findViewById(R.id.rv_photos);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Three columns; group headers fill a whole row, so each group starts on a new line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Decides by the row object itself, so it reads the same rows list that the
                // adapter binds.
                return photoAdapter.rows.get(position) instanceof PhotoGroup ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        // The first scan starts with the screen; showCleanComplete starts the next one.
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public void showGroups(List<PhotoGroup> groups) {
        // Hides the spinner before filling the grid. The empty view shows when no group was found.
        loadingView.setVisibility(View.GONE);
        photoAdapter.setGroups(groups);
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        // setGroups preselected photos, so the button count has to be refreshed here.
        updateCleanButton();
    }

    @Override
    public void showScanInterrupted() {
        // Only the spinner is hidden; any groups already shown stay.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showCleanComplete(int count, long size) {
        // The count and the freed bytes come from the moves that succeeded; the size is formatted
        // by Formatter.formatSize.
        Toast.makeText(this, getString(R.string.desc_similar_photos_cleaned, count, Formatter.formatSize(1, size)), Toast.LENGTH_SHORT).show();
        // Shows the spinner again while the rescan finds what is left.
        loadingView.setVisibility(View.VISIBLE);
        presenterDelegate.getPresenter().startScan();
    }

    public final void updateCleanButton() {
        int count = photoAdapter.selected.size();
        // Disabled at zero. The label shows the count: for example, 3 selected photos fill
        // btn_clean_count with 3.
        cleanButton.setEnabled(count > 0);
        cleanButton.setText(getString(R.string.btn_clean_count, count));
    }

    /** Asks before the selected photos go to the recycle bin. */
    public static class ConfirmCleanPhotosDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<SimilarPhotoMainActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // count and size come from the arguments given when the dialog was created. The
            // selection itself is read from the activity's adapter when Clean is pressed.
            Bundle arguments = requireArguments();
            SimilarPhotoMainActivity activity = (SimilarPhotoMainActivity) requireActivity();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.setMessage(getString(R.string.desc_clean_similar_photos, arguments.getInt("count"), Formatter.formatSize(1, arguments.getLong("size"))));
            builder.setPositiveButton(R.string.clean, (dialog, which) -> activity.presenterDelegate.getPresenter().cleanPhotos(activity.photoAdapter.getSelectedPhotos()));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    /** Group headers and photo cells; a photo opens full screen, its box selects it. */
    public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A flat list of PhotoGroup headers, each followed by its PhotoFile items. Grid positions
         * index this list directly.
         */
        public final List<Object> rows = new ArrayList<>();
        /**
         * Photos chosen for cleaning. It is a set, so adding the same photo twice still leaves one
         * entry.
         */
        public final HashSet<PhotoFile> selected = new HashSet<>();

        public void setGroups(List<PhotoGroup> groups) {
            rows.clear();
            // Clearing both lists means a new scan drops the old selection.
            selected.clear();
            for (PhotoGroup group : groups) {
                rows.add(group);
                rows.addAll(group.photos);
                // Every photo except the group's best is preselected; for example, a group of 4
                // starts with 3 selected.
                PhotoFile best = group.getBestPhoto();
                for (PhotoFile photo : group.photos) {
                    if (photo != best) {
                        selected.add(photo);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public HashSet<PhotoFile> getSelectedPhotos() {
            // Returns a copy, so checkbox changes made after the dialog confirms do not reach the
            // running clean.
            return new HashSet<>(selected);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for headers and 2 for photos; onCreateViewHolder picks the layout from
            // this value.
            return rows.get(position) instanceof PhotoGroup ? 1 : 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.list_item_similar_photo_group : R.layout.grid_item_similar_photo;
            return new RecyclerView.ViewHolder(androidx.activity.o_2.c(parent, layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // Header rows show only the group's photo count.
            if (row instanceof PhotoGroup) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(R.string.similar_photo_count, ((PhotoGroup) row).photos.size()));
                return;
            }
            PhotoFile photo = (PhotoFile) row;
            ImageView imageView = holder.itemView.findViewById(R.id.iv_photo);
            GlideRequests.with(SimilarPhotoMainActivity.this).load(photo.file).into(imageView);
            CheckBox checkBox = holder.itemView.findViewById(R.id.cb_select);
            // The checkbox is set from the set on every bind, because reused holders still show
            // the state of the row they displayed before.
            checkBox.setChecked(selected.contains(photo));
            checkBox.setOnClickListener(v -> {
                // The box has already toggled itself when this runs, so its new state decides
                // whether the photo is added or removed.
                if (checkBox.isChecked()) {
                    selected.add(photo);
                } else {
                    selected.remove(photo);
                }
                // Keeps the button count in step with each toggle.
                updateCleanButton();
            });
            // Opens the photo full screen by its absolute path.
            imageView.setOnClickListener(v -> startActivity(new Intent(SimilarPhotoMainActivity.this, SimilarPhotoImageViewActivity.class).putExtra("photo_path", photo.file.getAbsolutePath())));
        }
    }
}
