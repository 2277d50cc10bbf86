/*
 * Runs compression of the videos passed in, shows progress on three thumbnail views and then a
 * list of results with save and replace actions. onCreate reads the level and video list from the
 * intent and gives the list to the presenter, whose showData callback binds the views and calls
 * startCompress; onReadyToCompress then starts on the first video. Several presenter callbacks are
 * moved onto the UI thread or the main-looper handler before they touch views. showResult enables
 * the actions only when some video succeeded, replaces the back action and plays the reveal
 * animation.
 */
package ora.lib.videocompress.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import actions.TitleBackClickListener;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import mvp.BaseMvpActivity;
import battery.clean.master.antivirus.ora.R;
import app.permissionguide.ClickActionListener;
import utils.CollectionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;
import video.compress.view.VideoCompressMainView;
import video.compress.view.VideoCompressSettingsView;
import app.dispatch2.CallbackRunnable;
import app.fragment.ClickHandler;
import app.glide.GlideRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mvp.BindPresenter;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;
import ora.lib.videocompress.ui.view.VideoCompressProgressView;
import preview.ThumbClickListener;
import compression.VideoCompressOptions;
import app.player.tasks.BooleanTaskRunnable;
import commonutil.AppContext;

@BindPresenter(VideoCompressingPresenter.class)
public class VideoCompressingActivity extends BaseMvpActivity<VideoCompressMainView> implements VideoCompressSettingsView {
    public static final int defaultValue = 0;
    /**
     * Read from vca:compress_level, defaulting to 2, and passed to the presenter's compressVideo.
     */
    public int compressLevel;
    public final ArrayList videoList = new ArrayList<>();
    /**
     * Compression results keyed by video.data; a video without an entry is shown as not
     * compressed, an entry without success as failed, and showResult enables saving only if some
     * entry succeeded.
     */
    public final HashMap resultsById = new HashMap<>();

    public androidx.appcompat.app.AlertDialog progressDialog;
    /**
     * Back presses always run whichever Runnable is stored here, so assigning it, as showResult
     * does, changes back behaviour without touching the registered callback.
     */
    public Runnable exitAction = new androidx.activity.n_2(this, 15);

    public TitleBar titleBar;
    /**
     * Empty until showData binds the three thumbnail views, so updateProgress does nothing before
     * then.
     */
    public List<VideoCompressProgressView> progressViews = Collections.emptyList();
    public TextView countText;
    public View okIcon;
    public View resultSummaryView;
    public TextView resultMessageText;
    public TaskCompleteAnimView okayAnimView;
    public View saveButton;
    public View replaceButton;
    /**
     * Main-looper handler, so the delayed result and save runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the saving dialog appears; showSaveResult measures the dialog's visible time from
     * it.
     */
    public long startTime = 0L;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressing);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override // androidx.activity.OnBackPressedCallback
            public final void handleOnBackPressed() {
                exitAction.run();
            }
        });
        this.compressLevel = getIntent().getIntExtra("vca:compress_level", 2);
        // A missing or empty list closes the screen before any compression is started.
        ArrayList videoList = (ArrayList) getIntent().getSerializableExtra("vca:video_list");
        if (videoList == null || videoList.isEmpty()) {
            finish();
        } else {
            presenterDelegate.getPresenter().loadVideos(videoList);
        }
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void showData(List<VideoInfo> list) {
        // With nothing usable from the presenter, no view is bound and the screen closes.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        videoList.clear();
        videoList.addAll(list);
        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.g(new TitleBackClickListener(this, 14));
        configure.a();
        // Three progress views are shared by all videos in turn; updateProgress picks one by list
        // index modulo three.
        progressViews = Arrays.asList(
                findViewById(R.id.v_thumb_1),
                findViewById(R.id.v_thumb_2),
                findViewById(R.id.v_thumb_3));
        TextView stopText = findViewById(R.id.tv_stop_compress);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, added to the existing flags so the stop label is
        // underlined.
        stopText.getPaint().setFlags(stopText.getPaint().getFlags() | 8);
        stopText.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 17));
        resultMessageText = findViewById(R.id.tv_result_message);
        okIcon = findViewById(R.id.iv_ok);
        resultSummaryView = findViewById(R.id.v_result_summary);
        countText = findViewById(R.id.tv_count_progress);
        // Counter starts at 0 out of the list size, for example 0/3.
        countText.setText(String.format(Locale.getDefault(), "%d/%d", 0, videoList.size()));
        okayAnimView = findViewById(R.id.okay_anim_view);
        replaceButton = findViewById(R.id.btn_replace);
        replaceButton.setOnClickListener(new ClickActionListener(this, 16));
        saveButton = findViewById(R.id.v_save);
        saveButton.setOnClickListener(new ClickHandler(this, 13));
        RecyclerView rvCompressResults = findViewById(R.id.rv_compress_results);
        rvCompressResults.setLayoutManager(new LinearLayoutManager(this));
        rvCompressResults.setAdapter(resultAdapter);
        // Compression starts only after the views above are bound, since the callbacks it triggers
        // update them.
        presenterDelegate.getPresenter().startCompress();
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void onCompressFinished() {
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so this may be called from a worker thread.
        runOnUiThread(new CompressingTask(this, 0));
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void onReadyToCompress() {
        // Flag 128 is FLAG_KEEP_SCREEN_ON; the screen stays on until showResult clears it.
        getWindow().addFlags(128);
        if (videoList.isEmpty()) {
            showResult();
        } else {
            presenterDelegate.getPresenter().compressVideo((VideoInfo) videoList.get(0), this.compressLevel);
        }
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void updateProgress(VideoInfo videoInfo, int i) {
        if (!progressViews.isEmpty()) {
            // The video's index in videoList picks the view: index 4 with three views updates the
            // second one, since 4 % 3 = 1.
            progressViews.get(videoList.indexOf(videoInfo) % progressViews.size()).setProgress(i);
        }
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void onCompressResult(VideoCompressOptions result) {
        // The result is handled 500 ms later on the main handler rather than at once.
        handler.postDelayed(new com.applovin.impl.mediation.k_2(17, this, result), 500L);
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void onVideoCompressed(VideoInfo video) {
        runOnUiThread(new CallbackRunnable(16, this, video));
    }

    @Override
    public final void showSavingDialog() {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.video_saving);
        parameter.cancelable = false;
        // Non-cancelable dialog identified by the task id save result and shown under the tag
        // SaveResultProgressDialogFragment.
        parameter.taskId = "save result";

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.S(this, "SaveResultProgressDialogFragment");
        startTime = SystemClock.elapsedRealtime();
    }

    @Override // video.compress.view.VideoCompressSettingsView
    public final void showSaveResult(int selectedCount, boolean replace) {
        final long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        // Delay tops up the dialog's visible time to 500 ms: 120 ms elapsed gives a 380 ms delay,
        // and 800 ms elapsed gives 0.
        handler.postDelayed(new SaveResultRunnable(this, replace, selectedCount), Math.max(0, 500 - (elapsedRealtime)));
    }

    /**
     * Also called directly by onReadyToCompress when there are no videos; dismisses any progress
     * dialog and clears keep-screen-on before building the result view.
     */
    public final void showResult() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        getWindow().clearFlags(128);
        Collection collection = resultsById.values();
        // One successful result is enough to enable save and replace; an empty map leaves both
        // disabled.
        boolean success = false;
        if (!CollectionUtils.isEmpty(collection)) {
            for (Object result : collection) {
                if (((VideoCompressOptions) result).success) {
                    success = true;
                    break;
                }
            }
        }
        replaceButton.setEnabled(success);
        saveButton.setEnabled(success);
        // From here on back presses run this runnable instead of the one set at construction.
        exitAction = new BooleanTaskRunnable(1, this, true);
        final LottieAnimationView animView = findViewById(R.id.lav_anim);
        animView.cancelAnimation();
        AppContext.setLightStatusBar(getWindow(), false);
        AppContext.setStatusBarColor(getWindow(), ColorResources.ColorGetter.getColor(this, com.ironsource.sdk.mediation.R.color.colorPrimary));
        final DelayedShowRunnable listener = new DelayedShowRunnable(this, success);
        final View maskView = findViewById(R.id.iv_mask);
        // Mask grows to full opacity and 20 times its size over 500 ms after a 500 ms delay;
        // MaskAnimatorListener gets the mask and the runnable that carries the success flag.
        maskView.animate().alpha(1.0f).scaleX(20f).scaleY(20f).setDuration(500)
                .setListener(new MaskAnimatorListener(this, maskView, listener))
                .setStartDelay(500);
    }

    /**
     * Each row reads the video's entry from resultsById at bind time, so rows bound before a
     * result arrives show it only after they are bound again.
     */
    public final ListAdapter resultAdapter = new ListAdapter<VideoInfo, CompressResultViewHolder>(new VideoInfo.VideoInfoDiffCallback()) {
        @NonNull
        @Override
        public final CompressResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CompressResultViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull CompressResultViewHolder holder, int position) {
            final VideoInfo video = getItem(position);
            final VideoCompressOptions options = (VideoCompressOptions) resultsById.get(video.data);
            // A missing entry and an unsuccessful one both take the exception layout; the content
            // layout is shown only for success.
            final boolean isSucceeded = options != null && options.success;

            holder.contentGroup.setVisibility(isSucceeded ? View.VISIBLE : View.GONE);
            holder.exceptionGroup.setVisibility(isSucceeded ? View.GONE : View.VISIBLE);

            if (isSucceeded) {
                // Computed with long integer division: a size of 50,000,000 compressed to
                // 12,000,000 gives 100*12,000,000/50,000,000 = 24, shown as -76%.
                final long percent = (100L - (100L * options.compressedSize) / video.size);
                holder.compressRatioText.setText(String.format(Locale.getDefault(), "-%d%%", percent));
                holder.originalSizeText.setText(AppContext.formatSize(video.size));

                // Original sides are swapped for 90 or 270 degree rotation, while the compressed
                // resolution comes from the result as is.
                final int originalWidth = video.orientation % 180 == 90 ? video.height : video.width;
                final int originalHeight = video.orientation % 180 == 90 ? video.width : video.height;
                holder.originalResolutionText.setText(String.format(Locale.getDefault(), "%d*%d", originalWidth, originalHeight));

                holder.compressSizeText.setText(AppContext.formatSize(options.compressedSize));
                holder.compressResolutionText.setText(String.format(Locale.getDefault(), "%d*%d", options.width, options.height));

            } else {
                // A missing entry means the video was never compressed and is shown in orange as
                // not compressed; a present but failed entry is shown in red with its error
                // message.
                final boolean canceled = options == null;
                holder.warnIcon.setImageResource(canceled ? R.drawable.ic_vector_compress_note : R.drawable.ic_vector_compress_warn);
                holder.exceptionDescText.setTextColor(ColorResources.ColorGetter.getColor(holder.itemView.getContext(),
                        canceled ? R.color.orange_sub : R.color.red_main));
                holder.exceptionResultText.setTextColor(ColorResources.ColorGetter.getColor(holder.itemView.getContext(),
                        canceled ? R.color.orange_sub : R.color.red_main));
                holder.exceptionResultText.setText(canceled ? R.string.not_compressed : R.string.failed);
                holder.exceptionDescText.setText(canceled ?
                        getResources().getString(R.string.compress_cancelled) :
                        options.errorMessage);
            }

            // thumb
            final com.bumptech.glide.RequestBuilder requestBuilder =
                    GlideRequests.with(holder.itemView.getContext()).load(video.data).centerCrop();
            requestBuilder.into(holder.thumbView);
            // The listener receives options, which is null for a video that was not compressed.
            holder.thumbView.setOnClickListener(new ThumbClickListener(options, video, 1));
        }
    };

    /**
     * Inflates list_item_video_compress_result and keeps references to its success and exception
     * views.
     */
    public final class CompressResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final TextView compressRatioText;
        public final TextView originalSizeText;
        public final TextView originalResolutionText;
        public final TextView compressSizeText;
        public final TextView compressResolutionText;
        public final TextView exceptionResultText;
        public final TextView exceptionDescText;
        public final ImageView warnIcon;
        public final Group contentGroup;
        public final Group exceptionGroup;

        public CompressResultViewHolder(@NonNull ViewGroup parent) {
            super(androidx.activity.o_2.c(parent, R.layout.list_item_video_compress_result, parent, false));
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            compressRatioText = itemView.findViewById(R.id.tv_compress_ratio);
            originalSizeText = itemView.findViewById(R.id.tv_original_size);
            originalResolutionText = itemView.findViewById(R.id.tv_original_resolution);
            compressSizeText = itemView.findViewById(R.id.tv_compress_size);
            compressResolutionText = itemView.findViewById(R.id.tv_compress_resolution);
            exceptionResultText = itemView.findViewById(R.id.tv_exception_result);
            exceptionDescText = itemView.findViewById(R.id.tv_exception_desc);
            warnIcon = itemView.findViewById(R.id.iv_warn);
            contentGroup = itemView.findViewById(R.id.content_group);
            exceptionGroup = itemView.findViewById(R.id.exception_group);
        }
    }
}
