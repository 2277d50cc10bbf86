/*
 * Shows the similar photo recycle bin as a four-column grid fed by PhotoRecycleBinPresenter.
 * onStart asks the presenter to load, and the presenter answers through showPhotos, which builds a
 * new adapter for the groups, toggles the empty view and resets the button state. Restore goes
 * straight to the presenter with a copy of the selection. The delete confirmation is
 * ConfirmDeleteDialogFragment, whose positive button calls deletePhotos. Both actions end with the
 * presenter reloading and calling showPhotos again with fresh groups.
 */
package ora.lib.similarphoto.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ClickListener;
import app.photo.similar.RecycledPhotoList;
import app.recyclebin.RecycledPhotoAdapter;
import app.ui.listener2.ActionClickListener;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.similarphoto.model.RecycledPhoto;
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;

/** The similar photo recycle bin: photos grouped by days left, restore or delete for good. */
@BindPresenter(PhotoRecycleBinPresenter.class)
public class PhotoRecycleBinActivity extends BaseMvpActivity<PhotoRecycleBinPresenter> implements PhotoRecycleBinPresenter.View {
    /**
     * The current adapter. selectedPhotos and updateSelectedState read it, so it must be set
     * before either runs; onCreate makes sure of this by calling showPhotos with an empty list.
     */
    public RecycledPhotoAdapter photoAdapter;
    public View emptyView;
    public View deleteButton;
    public View restoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recycle_bin);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackListener(new ActionClickListener(this, 10));
        configure.apply();
        ((TextView) findViewById(R.id.tv_tip)).setText(R.string.tip_photo_recycle_bin);
        ((TextView) findViewById(R.id.tv_empty_msg)).setText(R.string.recycle_bin_empty);
        emptyView = findViewById(R.id.rl_empty_view);
        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(new ClickListener(this, 12));
        // Restores without asking. The selection is copied, so later changes in the adapter do not
        // affect the job.
        restoreButton.setOnClickListener(v -> presenterDelegate.getPresenter().restorePhotos(selectedPhotos()));
        RecyclerView recyclerView = findViewById(R.id.trv_recycled_photos);
        // Four cells per row; rows of view type 2 stretch across all of them.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of view type 2 take all four columns, and every other row takes one cell.
                return photoAdapter.getItemViewType(position) == 2 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Installs an empty adapter at once, so the selection and buttons are valid before the
        // presenter's first answer.
        showPhotos(new ArrayList<>());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so the days-left groups are worked out again after the user
        // returns to the screen.
        presenterDelegate.getPresenter().loadPhotos();
    }

    @Override
    public void showPhotos(List<RecycledPhotoList> groups) {
        RecyclerView recyclerView = findViewById(R.id.trv_recycled_photos);
        photoAdapter = new RecycledPhotoAdapter(groups);
        photoAdapter.selectionListener = new PhotoAdapterListener(this);
        recyclerView.setAdapter(photoAdapter);
        // The empty view shows only when no group came back.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        updateSelectedState();
    }

    public final ArrayList<RecycledPhoto> selectedPhotos() {
        // Returns a copy, so the caller can keep it after a reload replaces the adapter.
        return new ArrayList<RecycledPhoto>(photoAdapter.selectedPhotos);
    }

    public final void updateSelectedState() {
        // Both actions need at least one selected photo.
        boolean any = !photoAdapter.selectedPhotos.isEmpty();
        deleteButton.setEnabled(any);
        restoreButton.setEnabled(any);
    }

    /** Tells this screen when the adapter's selection changed. */
    public static final class PhotoAdapterListener implements RecycledPhotoAdapter.SelectionChangeListener {
        public final PhotoRecycleBinActivity activity;

        public PhotoAdapterListener(PhotoRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    /** Asks before the selected photos are deleted for good. */
    public static class ConfirmDeleteDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<PhotoRecycleBinActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The selection is read from the hosting activity when Delete is pressed, not when the
            // dialog is built.
            PhotoRecycleBinActivity activity = (PhotoRecycleBinActivity) requireActivity();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message string is parsed as HTML, so markup in it renders as formatting.
            builder.message = android.text.Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setPositiveButton(R.string.delete, (dialog, which) -> activity.presenterDelegate.getPresenter().deletePhotos(activity.selectedPhotos()));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }
}
