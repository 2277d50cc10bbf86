/*
 * Previews the videos chosen for compression and estimates their size after compression. onCreate
 * hands the intent's video list to the presenter, whose showData callback fills videoList, binds
 * the views and submits the list to a thumbnail strip that snaps items to its centre. showVideo
 * drives the header: thumbnail, aspect ratio, size text, title and, through showEstimatedInfo, the
 * estimate for the current compressLevel. onStart drops entries rejected by
 * ExistingVideoPredicate, and RESULT_OK for request 274 is passed back to the caller before
 * finishing.
 */
package ora.lib.videocompress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.d0_2;
import androidx.activity.e0_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.ListAdapter;

import mvp.BaseMvpActivity;
import battery.clean.master.antivirus.ora.R;
import callback.ListUpdateRunnable;
import permission.PermissionAware;
import app.callback.TaggedClickListener;

import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.p0_2;

import video.compress.view.VideoCompressView;
import video.compress.view.VideoListCallback;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.glide.GlideRequestBuilder;
import app.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.ui.listener2.ActionClickListener;
import app.ui.listener2.ContentClickListener;
import logging.Logger2;
import mvp.BindPresenter;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import ora.lib.videocompress.ui.view.CenterSelectLayoutManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import commonutil.AppContext;

@BindPresenter(CompressPreviewPresenter.class)
public class VideoCompressPreviewActivity extends BaseMvpActivity<VideoListCallback> implements VideoCompressView, PermissionAware {
    public static final Logger2 LOG = new Logger2("CompressPreviewActivity");
    /**
     * Raw list of VideoInfo items; it backs showVideo's index and the title count, and is replaced
     * wholesale in showData and onStart.
     */
    public final ArrayList videoList = new ArrayList<>();
    public TitleBar titleBar;
    public ImageView thumbView;
    public TextView videoInfoText;
    public TextView afterInfoText;
    public RecyclerView recyclerView;
    public CenterSelectLayoutManager layoutManager;
    /**
     * Only 1, 2 and 3 are accepted; any other value makes showEstimatedInfo throw. The default 2
     * equals levels[1], the entry at the seek bar's starting progress.
     */
    public int compressLevel = 2;
    /**
     * Index in videoList of the video the header shows, set by showVideo.
     */
    public int shownPosition;

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final VideoCompressPreviewActivity activity;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            activity = VideoCompressPreviewActivity.this;
        }
    }

    /**
     * VideoInfoDiffCallback lets submitList compute item changes, so each call needs a fresh list
     * instance rather than a mutated one.
     */
    public final ListAdapter adapter = new ListAdapter<VideoInfo, ThumbViewHolder>(new VideoInfo.VideoInfoDiffCallback()) {
        @Override
        public final void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
            VideoInfo video = getItem(position);
            // Each bind reloads the thumbnail with a centre crop and replaces the row's click
            // listener, so a recycled holder never keeps an older item's handler.
            GlideRequests.with(holder.itemView.getContext()).load(video.data).centerCrop().into(holder.thumbView);
            holder.itemView.setOnClickListener(new p0_2(holder, 13));
        }

        @NonNull
        @Override
        public final ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThumbViewHolder(androidx.activity.o_2.c(parent, R.layout.list_item_video_thumb, parent, false));
        }
    };

    /**
     * Requires showData to have run, since it uses views bound there, and position must be a valid
     * index into videoList.
     */
    public final void showVideo(int position) {
        // Glide.with throws for a destroyed activity, so late calls are dropped here.
        if (isDestroyed()) {
            return;
        }
        final VideoInfo video = (VideoInfo) videoList.get(position);
        shownPosition = position;
        GlideRequestBuilder<Drawable> request = ((GlideRequests) com.bumptech.glide.Glide.with(this)).load(video.data);
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(new DrawableCrossFadeFactory.Builder(300).build());
        request.transition(transitionOptions).into(thumbView);

        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) thumbView.getLayoutParams();
        // Rotation of 90 or 270 swaps the sides: a 1920x1080 video with orientation 90 becomes
        // 1080 wide and 1920 high, giving the ratio string 1080:1920.
        int width = video.orientation % 180 == 90 ? video.height : video.width;
        int height = video.orientation % 180 == 90 ? video.width : video.height;
        layoutParams.dimensionRatio = width + ":" + height;
        thumbView.setLayoutParams(layoutParams);

        thumbView.setOnClickListener(new ContentClickListener(2, this, video));
        videoInfoText.setText(String.format(Locale.getDefault(), "%s %d x %d", AppContext.formatSize(video.size), width, height));
        showEstimatedInfo(video);

        final TitleBar.Configure configure = titleBar.getConfigure();
        // Title arguments are 1-based: position 0 of three videos passes 1 and 3.
        configure.f(getResources().getString(R.string.video_preview_title,
                position + 1, videoList.size())
        );
        configure.g(new ActionClickListener(this, 11));
        configure.a();
    }

    @SuppressLint({"CheckResult"})
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress_preview);
        // A missing or empty list under vlpa:video_list closes the screen before any presenter
        // work.
        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("vlpa:video_list");
        if (arrayList == null || arrayList.isEmpty()) {
            finish();
        } else {
            presenterDelegate.getPresenter().loadVideos(arrayList);
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 274 returning RESULT_OK (-1) is forwarded to this activity's caller, and the
        // preview closes with it.
        if (requestCode == 274 && resultCode == -1) {
            setResult(-1);
            finish();
        }
    }

    @Override // android.app.Activity
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();

        // Keeps only entries that pass ExistingVideoPredicate, checked on each return to the
        // foreground.
        final List result = (List) videoList.stream().filter(new ExistingVideoPredicate()).collect(Collectors.toList());
        // When videoList is still empty both sizes are 0 and this returns first, so the finish
        // below applies only when videos were present and every one was dropped.
        if (result.size() == videoList.size()) {
            return;
        } else if (result.isEmpty()) {
            finish();
            return;
        }

        // videoList receives the elements of result while the adapter gets result itself, so later
        // edits to videoList never touch the list the adapter diffs against.
        videoList.clear();
        videoList.addAll(result);
        adapter.submitList(result, new ListUpdateRunnable(this, 23));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        LOG.debug("showLoading");
    }

    @Override
    public final void showData(List<VideoInfo> list) {
        LOG.debug("==> showData, list.size: " + list.size());
        if (list.isEmpty()) {
            finish();
        }
        videoList.clear();
        videoList.addAll(list);

        // One task per video goes to a cached pool; each task gets the shared counter, starting at
        // the number of videos, and the executor itself.
        ExecutorService executorService = Executors.newCachedThreadPool();
        AtomicInteger counter = new AtomicInteger(videoList.size());
        for (VideoInfo video : (ArrayList<VideoInfo>) videoList) {
            executorService.submit(new com.applovin.impl.mediation.p_2(this, video, counter, executorService, 2));
        }

        // init SeekBar
        final int[] levels = new int[]{1, 2, 3};
        final View centerPointView = findViewById(R.id.v_center_point);
        final SeekBar seekBar = findViewById(R.id.sb_compression_level);
        // Progress runs 0 to 2, matching the three indices of levels, and starts at 1, whose entry
        // is 2.
        seekBar.setMax(2);
        seekBar.setProgress(1);
        seekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this, levels, centerPointView));

        titleBar = findViewById(R.id.title_bar);
        thumbView = findViewById(R.id.iv_video_thumb);
        videoInfoText = findViewById(R.id.tv_video_info);
        afterInfoText = findViewById(R.id.tv_after_info);
        findViewById(R.id.btn_compress).setOnClickListener(new TaggedClickListener(this, 13));
        recyclerView = findViewById(R.id.rv_video_list);
        layoutManager = new CenterSelectLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // Together with the snap helper below, a fling settles with one thumbnail centred.
        recyclerView.addOnScrollListener(new PreviewScrollListener(this));
        recyclerView.setAdapter(adapter);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        adapter.submitList(new ArrayList(videoList));
    }

    /**
     * Writes the expected size and resolution for the current compressLevel into afterInfoText,
     * using the same rotation swap as showVideo.
     */
    public final void showEstimatedInfo(VideoInfo video) {
        int width = video.orientation % 180 == 90 ? video.height : video.width;
        int height = video.orientation % 180 == 90 ? video.width : video.height;
        // L3 halves width & height when both halves stay at least 360
        if (compressLevel == 3 && width / 2 >= 360 && height / 2 >= 360) {
            // For 1280x720 the halves 640 and 360 both pass, giving 640x360; 640x480 stays as is
            // because 320 is under 360.
            width /= 2;
            height /= 2;
        }
        long estimatedSize;
        // Levels 1, 2 and 3 pass factors 2.0, 1.0 and 0.5 to e0_2.estimateBitRate. The result is divided by 1024
        // before it is multiplied by duration, so integer truncation happens first.
        if (compressLevel == 1) {
            estimatedSize = e0_2.estimateBitRate(2.0F, width, height) / 1024 * video.duration / 8L;
        } else if (compressLevel == 2) {
            estimatedSize = e0_2.estimateBitRate(1.0F, width, height) / 1024 * video.duration / 8L;
        } else if (compressLevel == 3) {
            estimatedSize = e0_2.estimateBitRate(0.5F, width, height) / 1024 * video.duration / 8L;
        } else {
            // Reached for any compressLevel outside 1 to 3, so callers must keep the level in that
            // range.
            throw new IllegalArgumentException(d0_2.c("Invalid CompressLevel:", compressLevel));
        }
        afterInfoText.setText(String.format(Locale.getDefault(), "%s %d x %d", AppContext.formatSize(estimatedSize), width, height));
    }
}
