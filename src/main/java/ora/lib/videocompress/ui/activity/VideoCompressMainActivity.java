/*
 * Screen that lists the device's videos in a three-column grid so the user can pick which ones to
 * compress. On a first start it checks storage access: when access is missing it shows a grant
 * panel, otherwise it asks the bound VideoListPresenter to load videos. The presenter answers
 * through showLoading and showVideos. showVideos sorts by size, and sortAndShow clears the adapter
 * before the sorted list is shown after a 200 ms delay. Selection is one ordered list shared by
 * the activity and every view holder. bind numbers each selected cell by its place in that list,
 * toggleSelection keeps the numbers consecutive, and updateNextButton mirrors the count on the
 * next button.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.callback.ActionClickListener2;

import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import callbacks.ShowVideosRunnable;

import com.applovin.impl.ix_2;
import com.welvelix.common.ui.view.TitleBar;

import comparators.TimeComparator;

import compat.ColorResources;

import app.antivirus.adapter.FilterPredicate;

import com.bumptech.glide.request.RequestOptions;

import app.glide.GlideRequestBuilder;
import app.glide.GlideRequests;

import app.fragment.ClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import ui.listeners.ClickDispatcher;

import listutil.ListHelper;

import mvp.BindPresenter;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoListPresenter;

import permission.PermissionAware;

import sorting.SortClickListener;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import commonutil.AppContext;
import commonutil.Formatter;
import utils.MathUtils;

import video.compress.view.VideoCompressProgressView2;
import video.compress.view.VideoScanCallback;

@SuppressWarnings("FieldCanBeLocal")
@BindPresenter(VideoListPresenter.class)
public class VideoCompressMainActivity extends BaseMvpActivity<VideoScanCallback> implements
        VideoCompressProgressView2, PermissionAware
{
    public static final int defaultValue = 0;

    public final VideoListAdapter adapter;
    /**
     * Insertion order is the selection order; a video's index here plus one is the number drawn on
     * its cell.
     */
    public final LinkedList<VideoInfo> selectedVideos;
    public final ListHelper helper;

    /**
     * Both comparators are kept as fields so sortAndShow can tell which one is active by identity
     * when picking the label.
     */
    public final ix_2 sizeComparator = new ix_2(2);
    public final TimeComparator dateComparator = new TimeComparator(1);

    public Button nextButton;
    public TextView sortOrderText;
    public ProgressBar progressBar;
    public RecyclerView videoListView;
    public View emptyView;
    public View grantUsageView;

    public Comparator<VideoInfo> sortComparator;

    public boolean initialized;
    /**
     * True only after showVideos has received a non-empty list; finish uses it to decide whether
     * to show an ad.
     */
    public boolean hasVideos;
    public boolean compressAgainHintShown;

    {
        initialized = false;
        helper = new ListHelper();
        selectedVideos = new LinkedList<>();

        adapter = new VideoListAdapter();

        hasVideos = false;
    }

    @Override
    public final void showLoading()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showVideos(List<VideoInfo> images)
    {
        updateNextButton();

        View sortOrderView = findViewById(R.id.v_sort_order);
        // The sort order listener is attached again on every result, replacing any earlier one.
        sortOrderView.setOnClickListener(new SortClickListener(
                new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 15)));

        progressBar.setVisibility(View.GONE);

        // Each new result is sorted by size, whatever order was chosen before, and the presenter's
        // list is sorted in place.
        sortAndShow(images, sizeComparator);

        boolean empty = images.isEmpty();
        // An empty result shows the empty view and hides the sort control; a non-empty one does
        // the opposite.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        sortOrderView.setVisibility(empty ? View.GONE : View.VISIBLE);
        hasVideos = !empty;

        // Remember when the video compress screen was last entered
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("video_compress", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_enter_video_compress_time", currentTimeMillis);
            editor.apply();
        }
    }

    @Override
    public final void finish()
    {
        // With nothing listed the screen closes without an ad; otherwise it closes only once the
        // interstitial reports completion or failure.
        if(!hasVideos) {
            finishDirectly();
            return;
        }
        FormatHelper.showInterstitialAd(this, "I_VideoCompress", new FormatHelper.InterstitialListener()
        {
            @Override
            public final void onComplete()
            {
                finishDirectly();
            }

            @Override
            public final void onFailed(Activity activity)
            {
                finishDirectly();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 257, the same code handled in onRequestPermissionsResult, re-checks storage access.
        // Code 273 with RESULT_OK closes the screen without the exit ad.
        if (requestCode == 257) {
            checkStoragePermission();
        } else if (requestCode == 273 && resultCode == RESULT_OK) {
            finishDirectly();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_compress_main);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.video);
        configure.g(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 11));
        configure.a();

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ActionClickListener2(this, 13));

        sortOrderText = findViewById(R.id.tv_sort_order);
        progressBar = findViewById(R.id.pb_loading);

        grantUsageView = findViewById(R.id.v_grant_usage);

        videoListView = findViewById(R.id.rv_video_list);
        // Three columns: bind derives each cell's padding from position % 3, so the two must stay
        // in step.
        videoListView.setLayoutManager(new GridLayoutManager(this, 3));
        videoListView.setAdapter(adapter);
        // Without an item animator, rebinding cells after a selection change does not cross-fade.
        videoListView.setItemAnimator(null);

        View grantButton = findViewById(R.id.btn_grant);
        grantButton.setOnClickListener(new ClickDispatcher(this, 12));

        emptyView = findViewById(R.id.v_empty_view);

        // Runs only on a first creation; a recreated activity skips both the access check and the
        // cleanup thread.
        if (savedInstanceState == null) {
            checkStoragePermission();
            // Leftover outputs of earlier compressions (temp_path_set) are deleted off the main thread.
            new Thread(new app.callback.ActionRunnable(this, 10)).start();
        }
    }

    public final void checkStoragePermission()
    {
        boolean hasPermission;
        // From API 30 (R), all-files access decides. Older versions need both the read and the
        // write runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermission = Environment.isExternalStorageManager();
        } else {
            hasPermission = ColorResources.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ColorResources.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        // 0 equals View.VISIBLE, so the grant panel is shown exactly when access is missing.
        grantUsageView.setVisibility(hasPermission ? View.GONE : 0);

        if (hasPermission) {
            // Loading starts only after access is confirmed; without it, the list stays as it was.
            presenterDelegate.getPresenter().loadVideos();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 257) {
            checkStoragePermission();
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        final VideoListAdapter adapter = this.adapter;

        // Keeps only the items accepted by the FilterPredicate built with this activity and 1.
        List<VideoInfo> unselected = (List<VideoInfo>) adapter.getCurrentList().stream()
                .filter(new FilterPredicate(this, 1))
                .collect(Collectors.toList());

        // Equal sizes mean nothing was dropped, so the adapter is left untouched and the button is
        // not refreshed.
        if (unselected.size() == adapter.getItemCount()) {
            return;
        }

        androidx.activity.k_2 commitCallback = new androidx.activity.k_2(this, 15);
        // The filtered list replaces the current one, and the commit callback runs once the diff
        // has been applied.
        adapter.submitList(unselected, commitCallback);

        updateNextButton();
    }

    public final void sortAndShow(List<VideoInfo> videos, Comparator<VideoInfo> comparator)
    {
        sortComparator = comparator;

        // Any comparator other than sizeComparator is labelled as date.
        sortOrderText.setText(comparator == sizeComparator ? R.string.size : R.string.date);

        // This sorts the caller's list in place, and that same list object is what gets shown
        // later.
        Collections.sort(videos, sortComparator);

        ArrayList<VideoInfo> emptyList = new ArrayList<>();
        // Clearing first makes the next submission look to DiffUtil like all-new items rather than
        // moves, so the grid is rebuilt in the new order instead of being reshuffled.
        adapter.submitList(emptyList);

        // Submit the sorted list after a short delay
        videoListView.postDelayed(new ShowVideosRunnable(23, this, videos), 200L);
    }

    public final void updateNextButton()
    {
        // For example, two selected videos fill next_step_with_count with 2; at zero the button is
        // disabled.
        nextButton.setText(getResources().getString(R.string.next_step_with_count, selectedVideos.size()));
        nextButton.setEnabled(!selectedVideos.isEmpty());
    }

    final class VideoListAdapter extends ListAdapter
    {
        VideoListAdapter()
        {
            // Rows are compared with VideoInfoDiffCallback: the same id means the same row, and
            // equals decides whether to rebind.
            super(new VideoInfo.VideoInfoDiffCallback());
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int defaultIndex)
        {
            return new VideoViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            VideoInfo videoInfo = (VideoInfo) getItem(position);

            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            viewHolder.bind(videoInfo);
        }
    }
    public final class VideoViewHolder extends RecyclerView.ViewHolder
    {
        public static final int defaultIndex = 0;

        public final ImageView thumbView;
        public final TextView durationText;
        public final TextView sizeText;
        public final ImageView compressedFlagView;

        public final TextView selectedCountText;

        public final View selectView;

        {
            // The instance initializer runs after the ViewHolder constructor's super call, so
            // itemView is already set when these lookups run.
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            durationText = itemView.findViewById(R.id.tv_duration);
            sizeText = itemView.findViewById(R.id.tv_size);
            selectedCountText = itemView.findViewById(R.id.tv_selected_count);

            selectView = itemView.findViewById(R.id.v_select);
            compressedFlagView = itemView.findViewById(R.id.iv_video_compressed_flag);
        }

        public VideoViewHolder(@NonNull ViewGroup parent)
        {
            super(androidx.activity.o_2.c(parent, R.layout.grid_item_video_view, parent, false));
        }

        final void bind(VideoInfo videoInfo)
        {
            int padding = MathUtils.dpToPx(1.0F);
            // The column is position % 3. Left padding is column dp, right padding is (2 − column)
            // dp, and 3 dp go below. Column 0 gets 0 and 2 dp, column 1 gets 1 and 1, and column 2
            // gets 2 and 0.
            itemView.setPadding(getBindingAdapterPosition() % 3 * padding, 0,
                    (2 - getBindingAdapterPosition() % 3) * padding, padding * 3);
            // The duration is divided by 1000 before formatting, so 65000 becomes 65.
            String duration = Formatter.formatDuration(videoInfo.duration / 1000L);
            durationText.setText(duration);

            String size = AppContext.formatSize(videoInfo.size);
            sizeText.setText(size);

            GlideRequestBuilder<Drawable> requestBuilder = GlideRequests.with(itemView.getContext())
                    .load(videoInfo.data);

            RequestOptions options = new RequestOptions();
            // Glide's RoundedCorners takes its radius in pixels.
            RoundedCorners transformation = new RoundedCorners(300);
            requestBuilder.apply(options.transform(transformation)).into(thumbView);

            boolean compressed = videoInfo.lastCompressedRecord != null;
            compressedFlagView.setVisibility(compressed ? View.VISIBLE : View.GONE);

            // The lookup uses equals. -1 means unselected and gives an empty label; index 0 shows
            // "1".
            int index = selectedVideos.indexOf(videoInfo);
            boolean selected = index >= 0;
            selectedCountText.setSelected(selected);
            selectedCountText.setText(selected ? String.valueOf(index + 1) : "");

            // The listener receives the state as of this bind; cells are rebound after each
            // selection change, which refreshes these values.
            CompressStartClickListener selectClickListener = new CompressStartClickListener
                    (this, compressed, selected, videoInfo, index);
            selectView.setOnClickListener(selectClickListener);

            itemView.setOnClickListener(new ClickHandler(videoInfo, 12));
        }

        public final void toggleSelection(VideoInfo videoInfo, int index)
        {
            // An index of 0 or more means the video is currently selected, so this call deselects
            // it.
            if (index >= 0) {
                selectedVideos.remove(videoInfo);

                // Removing a video shifts every later selection down by one, so each remaining
                // selected cell still in the list is rebound to redraw its number. With A, B and C
                // selected, dropping A makes B show 1 and C show 2.
                for (VideoInfo video : selectedVideos) {
                    VideoListAdapter adapter = VideoCompressMainActivity.this.adapter;
                    int j = adapter.getCurrentList().indexOf(video);
                    if (j >= 0) {
                        adapter.notifyItemChanged(j);
                    }
                }
            } else {
                // A new selection goes to the end and gets the next number.
                selectedVideos.add(videoInfo);
            }

            // The position is -1 when the holder is not bound to an adapter item, so only a bound
            // cell is refreshed.
            if (getBindingAdapterPosition() >= 0) {
                adapter.notifyItemChanged(getBindingAdapterPosition());
            }
            VideoCompressMainActivity.this.updateNextButton();
        }
    }
}
