/*
 * Photo-compress preview screen bound to PhotoCompressPreviewPresenter. setPhotos fills the
 * thumbnail strip and shows the first photo. show(index) loads that photo's original and asks the
 * presenter for a compressed preview, which comes back through showCompressed. currentIndex ties
 * each result to the photo on screen, and targetQuality, set by the seek bar, is what both the
 * preview and the Compress dialog read through getCompressQuality. onCreateView must run before
 * setPhotos or show, because both use the views it finds.
 */
package app.gallery;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackHandler;
import app.gallery.adapter.BeforeAfterPresenter;
import app.gallery.adapter.ThumbnailAdapter;
import battery.clean.master.antivirus.ora.R;
import commonutil.Formatter;
import mu.PreviewContract;
import mu.PreviewView;
import mvp.BaseMvpFragment;
import mvp.BindPresenter;
import ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity;
import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterLayout;
import ora.lib.photocompress.ui.view.scrollerview.ScrollerLayoutManager;
import photos.Photo;

/** The photo compress preview: one photo before/after at the chosen quality, a thumbnail strip, Compress. */
@BindPresenter(PhotoCompressPreviewPresenter.class)
public class PreviewFragment extends BaseMvpFragment<PreviewContract> implements PreviewView {
    /**
     * Lowest quality the seek bar can reach: bar progress p maps to quality p + 10, so qualities
     * run from 10 to 100.
     */
    public static final int MIN_QUALITY = 10;
    public final List<Photo> items = new ArrayList<>();
    public BeforeAfterLayout beforeAfterLayout;
    public RecyclerView thumbnailRecyclerView;
    public TextView originalSizeText;
    public TextView compressedSizeText;
    public View progressView;
    public View compressButton;
    public int targetQuality = 50;
    public TextView qualityText;
    public SeekBar qualityBar;
    public int currentIndex;
    public TitleBar titleBar;
    public ThinkRecyclerView scrollerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_compress_preview, container, false);
        beforeAfterLayout = view.findViewById(R.id.before_after_layout);
        originalSizeText = view.findViewById(R.id.tv_before_size);
        compressedSizeText = view.findViewById(R.id.tv_after_size);
        progressView = view.findViewById(R.id.cpb_loading);
        qualityText = view.findViewById(R.id.tv_quality);
        qualityBar = view.findViewById(R.id.sb_quality);
        // A max of 90 and a progress of 40 make the bar span qualities 10 to 100 and start at 50,
        // which matches targetQuality's initial value.
        qualityBar.setMax(100 - MIN_QUALITY);
        qualityBar.setProgress(50 - MIN_QUALITY);
        qualityText.setText(getString(R.string.text_compress_quality, getCompressQuality()));
        qualityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the value and the label change; for example, progress 30
                // gives quality 40. The recompression waits for onStopTrackingTouch.
                targetQuality = progress + MIN_QUALITY;
                qualityText.setText(getString(R.string.text_compress_quality, getCompressQuality()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-runs the preview of the current photo once, at the quality where the drag
                // ended.
                show(currentIndex);
            }
        });
        // Both fields refer to the same view, so either one addresses the thumbnail strip.
        thumbnailRecyclerView = scrollerView = view.findViewById(R.id.rv_thumbnails);
        titleBar = view.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.preview);
        configure.apply();
        ScrollerLayoutManager layoutManager = new ScrollerLayoutManager(getContext());
        // Any index the layout manager reports through its listener is passed straight to show.
        layoutManager.listener = this::show;
        thumbnailRecyclerView.setLayoutManager(layoutManager);
        compressButton = view.findViewById(R.id.btn_compress);
        compressButton.setOnClickListener(v -> {
            PhotoCompressSelectActivity.CompressConfirmDialog dialog = new PhotoCompressSelectActivity.CompressConfirmDialog();
            Bundle arguments = new Bundle();
            // The dialog receives the quality as it was at the moment of the tap.
            arguments.putInt("compress_quality", getCompressQuality());
            dialog.setArguments(arguments);
            dialog.showSafely(requireActivity(), "CompressConfirmDialog");
        });
        return view;
    }

    public final void setPhotos(List<Photo> selected) {
        items.clear();
        items.addAll(selected);
        // The cast requires the host activity to be PhotoCompressSelectActivity. A new adapter is
        // built on every call, over the same items list.
        ThumbnailAdapter adapter = new ThumbnailAdapter((PhotoCompressSelectActivity) requireActivity(), items);
        adapter.listener = new CallbackHandler(this);
        thumbnailRecyclerView.setAdapter(adapter);
        // An empty selection leaves the preview as it was, because show(0) would throw on an empty
        // list.
        if (!items.isEmpty()) {
            show(0);
        }
    }

    public final void show(int index) {
        // This is set before loading so that showCompressed ignores any result still arriving for
        // an earlier index.
        currentIndex = index;
        Photo photo = items.get(index);
        progressView.setVisibility(View.VISIBLE);
        // Compress stays disabled and the spinner stays visible until showCompressed delivers a
        // result for this index.
        compressButton.setEnabled(false);
        new BeforeAfterPresenter(getContext(), beforeAfterLayout, originalSizeText, compressedSizeText).loadImage(photo);
        originalSizeText.setText(getString(R.string.text_photo_compress_before) + " " + Formatter.formatSize(1, photo.size));
        presenterDelegate.getPresenter().showPreview(photo, index, true);
    }

    @Override
    public int getCompressQuality() {
        return targetQuality;
    }

    @Override
    public void showCompressed(int index, Bitmap after, long compressedSize) {
        // Drops results for a photo that is no longer shown, and results that arrive before
        // onCreateView has found the views.
        if (index != currentIndex || beforeAfterLayout == null) {
            return;
        }
        beforeAfterLayout.setAfterImage(after);
        progressView.setVisibility(View.GONE);
        compressButton.setEnabled(true);
        compressedSizeText.setText(getString(R.string.text_photo_compress_after) + " " + Formatter.formatSize(1, compressedSize));
    }
}
