/*
 * Shows the photo compress gallery. On creation it wires the album title, the select-all box, the
 * Continue button and a three-column grid, then asks the presenter to load photo groups.
 * showPhotoGroups stores every group, rebuilds the album map from the presenter's group holders,
 * and resets the grid to all photos with nothing selected. Continue hands the selected photos to
 * the host PhotoCompressSelectActivity and swaps its gallery container for the preview container.
 * The album dialog reads albumItems from this fragment as its parent, so it lists only albums
 * loaded before it opens.
 */
package compress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.gallery.PreviewFragment;
import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.PhotoSelectAdapter;
import battery.clean.master.antivirus.ora.R;
import bridge.FragmentCallback;
import entity.ItemHolder;
import mu.GalleryContract;
import mu.GalleryView;
import mvp.BaseMvpFragment;
import mvp.BindPresenter;
import ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;
import photos.Album;
import photos.Photo;
import photos.PhotoGroup;

/** The photo compress gallery: photos by month, an album picker, select all and Continue (n) to the preview. */
@BindPresenter(PhotoCompressGalleryPresenter.class)
public class PhotoSelectFragment extends BaseMvpFragment<GalleryContract> implements GalleryView {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Insertion order is kept, so the album dialog lists albums in the order the presenter
     * returned the holders; each value is the holder its album was built from.
     */
    public final LinkedHashMap<Album, ItemHolder> albumItems = new LinkedHashMap<>();
    public final ArrayList<PhotoGroup> allGroups = new ArrayList<>();
    public PhotoSelectAdapter adapter;
    public TextView albumTitle;
    public CheckBox selectAllCheckBox;
    public Button continueButton;
    public View loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_compress_gallery, container, false);
        loadingView = view.findViewById(R.id.cpb_loading);
        albumTitle = view.findViewById(R.id.tv_album_title);
        albumTitle.setOnClickListener(v -> new AlbumDialog().show(getChildFragmentManager(), "AlbumDialog"));
        selectAllCheckBox = view.findViewById(R.id.cb_select_all);
        // Select all acts on every group in the adapter, not just the rows on screen. Checking
        // adds each group's photos to its selection and unchecking empties it; then every row is
        // redrawn and the selection UI refreshed.
        selectAllCheckBox.setOnClickListener(v -> {
            for (Object item : adapter.items) {
                PhotoGroup group = (PhotoGroup) item;
                if (selectAllCheckBox.isChecked()) {
                    group.selected.addAll(group.photos);
                } else {
                    group.selected.clear();
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            adapter.updateSelectionUi();
        });
        continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(v -> showPreview());
        adapter = new PhotoSelectAdapter(new ArrayList());
        adapter.listener = new FragmentCallback(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_photos);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of view type 1 span all three columns and fill a whole row, while every
                // other item takes one cell.
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Runs before any data loads, so the selection controls start in line with the still empty
        // adapter.
        adapter.updateSelectionUi();
        presenterDelegate.getPresenter().loadPhotoGroups();
        return view;
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPhotoGroups(List<PhotoGroup> groups) {
        // loadingView is used without a null check here, so this must not run before onCreateView
        // has set it.
        loadingView.setVisibility(View.GONE);
        allGroups.clear();
        allGroups.addAll(groups);
        albumItems.clear();
        for (ItemHolder holder : presenterDelegate.getPresenter().getGroupHolders()) {
            // Each album takes its name from holder.value, its count from the size of the holder's
            // photo list, and its cover from holder.first cast to Photo.
            albumItems.put(new Album(holder.value, holder.photos.size(), (Photo) holder.first), holder);
        }
        showAllPhotos();
    }

    public final void showAllPhotos() {
        albumTitle.setText(R.string.recently);
        // The adapter gets a copy of allGroups, so changes to the adapter's list leave the stored
        // groups intact, and any earlier selection is cleared.
        adapter.setItems(new ArrayList<>(allGroups));
        adapter.clearSelections();
        adapter.notifyDataSetChanged();
    }

    private void showPreview() {
        // The host must be PhotoCompressSelectActivity or the cast throws; galleryShown is set to
        // false together with the container swap.
        PhotoCompressSelectActivity activity = (PhotoCompressSelectActivity) requireActivity();
        activity.selectedItems = adapter.getSelectedPhotos();
        activity.galleryShown = false;
        activity.findViewById(activity.galleryContainerId).setVisibility(View.GONE);
        activity.findViewById(activity.previewContainerId).setVisibility(View.VISIBLE);
        // The preview fragment may not exist yet; when it does, it receives the same list that was
        // stored on the activity.
        PreviewFragment preview = activity.findPreviewFragment();
        if (preview != null) {
            preview.setPhotos(activity.selectedItems);
        }
    }

    /** The album picker: "recently" and one row per folder. */
    public static class AlbumDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The dialog must be shown through this fragment's child fragment manager, as the
            // title click does; otherwise requireParentFragment fails or the cast does.
            PhotoSelectFragment fragment = (PhotoSelectFragment) requireParentFragment();
            ArrayList<Album> albums = new ArrayList<>(fragment.albumItems.keySet());
            // With no albums loaded, a new Photo built from an empty string and zeros is passed as
            // the selection; otherwise the first album's cover is.
            Photo selection = albums.isEmpty() ? new Photo("", 0, 0, 0) : albums.get(0).cover;
            AlbumAdapter albumAdapter = new AlbumAdapter(albums, selection);
            albumAdapter.listener = new AlbumDialogListener(this);
            RecyclerView recyclerView = new RecyclerView(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setAdapter(albumAdapter);
            return new AlertDialog.Builder(requireContext()).setView(recyclerView).create();
        }
    }
}
