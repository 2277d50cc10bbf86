/*
 * Shows photo compression as it runs and then the result. onCreate reads the image list extra,
 * finishing if it is absent or empty, and gives the list to the presenter. startCompress reads the
 * quality extra and calls the presenter's compress. onCompressStart, showProgress and
 * onCompressFinished update the title, progress bar and count. onCompressFinished posts one of two
 * runnables, delayed so the compressing screen stays up for at least three seconds. showResult
 * builds resultData and plays the completion animation; onAnimationComplete then shows the OK icon
 * and posts a follow-up on the handler. startCompleteAnimation opens the result page and clears
 * isCompressing. Callbacks and delayed runnables share the main-thread handler.
 */
package ora.lib.photocompress.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.SwitchRunnable;

import app.dialog.ActionDialogClickListener;

import app.permissionguide.ClickActionListener;

import app.photocompress.ui.CompressProgressRunnable;
import app.photocompress.ui.CompressResultRunnable;

import app.main.AppPrefs;

import commonutil.AppContext;
import locale.LocaleHelper;

import compat.ColorResources;

import tracking.TaskTracker;

import result.ResultInfo;

import compresscontract.PhotoCompressingPresenterContract;
import compressui.PhotoCompressingView;

import photos.PhotoItem;

import commonutil.Formatter;

import permission.PermissionAware;

import base.Base;

import mvp.BindPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;
import ora.lib.photocompress.ui.view.CompressProgressBarView;

@BindPresenter(PhotoCompressingPresenter.class)
public class PhotoCompressingActivity extends Base<PhotoCompressingPresenterContract> implements PhotoCompressingView, TaskCompleteAnimView.Listener, PermissionAware {
    public static final int defaultValue = 0;

    /**
     * Confirms leaving while compression is still running; cancel has no listener and only
     * dismisses.
     */
    public static class ExitConfirmDialog extends ThinkDialogFragment.ActivityDialogFragment<PhotoCompressingActivity> {
        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_app_exit_photo_compress);
            builder.setPositiveButton(R.string.exit, new ActionDialogClickListener(this, 2));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);

            FragmentActivity activity = getActivity();
            int colorGray2 = ColorResources.ContextColors.getColor(activity, R.color.th_text_gray);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = colorGray2;
            return builder.create();
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true so that back asks for confirmation; set false once the result page is opened.
     */
    public boolean isCompressing = true;
    public TitleBar titleBar;
    public LottieAnimationView animationView;
    public TaskCompleteAnimView taskCompleteView;
    public ImageView okIcon;
    public TextView resultText;
    public View cleanResultView;
    public View compressingView;
    public CompressProgressBarView progressBar;
    public TextView countText;
    public ResultInfo resultData;
    /**
     * Set in onCompressStart and used in onCompressFinished to measure how long compression took.
     */
    public long startTimeMillis;

    /**
     * Uses the same id that getTrackingId returns.
     */
    public final TaskTracker tracker = new TaskTracker("I_TR_PhotoCompress");

    @Override
    public final void onBackPressed() {
        // After completion, back leaves at once with no dialog.
        if (!isCompressing) {
            finish();
            return;
        }
        new ExitConfirmDialog().showDialog(this, "exit_dialog");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compressing);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        this.titleBar = titleBar;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_photo_compress);
        configure.setBackClickListener(new ClickActionListener(this, 13));
        configure.apply();
        progressBar = findViewById(R.id.v_progress_bar);
        countText = findViewById(R.id.tv_counts);
        TaskCompleteAnimView taskComplete = findViewById(R.id.task_complete_anim_view);
        this.taskCompleteView = taskComplete;
        okIcon = findViewById(R.id.iv_ok);
        resultText = findViewById(R.id.tv_compress_result);
        cleanResultView = findViewById(R.id.ll_clean_result);
        compressingView = findViewById(R.id.v_compressing);
        animationView = findViewById(R.id.lottie_animation);
        // The listener is attached only if the layout contains the completion view.
        if (taskComplete != null) {
            taskComplete.setTaskCompleteAnimViewListener(this);
        }

        // A null or empty list finishes and returns before the presenter is touched.
        ArrayList images = (ArrayList) getIntent().getSerializableExtra("photocompressor://imagelist");
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        presenterDelegate.getPresenter().setImages(images);

    }

    @Override
    public final void onDestroy() {
        PhotoCompressingPresenterContract controller = presenterDelegate.getPresenter();
        // Releases the presenter only if one exists, before the base class tears down.
        if (controller != null) {
            controller.release();
        }
        super.onDestroy();
    }

    @Override
    public final void startCompleteAnimation() {
        // Hands resultData to the result page; it stays null unless showResult ran first.
        showResultPage(13, R.id.root, resultData, tracker, okIcon, 500);
        isCompressing = false;
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        // The OK icon takes the place of the animation, and the handler posts the follow-up 500 ms
        // later.
        okIcon.setVisibility(View.VISIBLE);
        handler.postDelayed(new SwitchRunnable(this, 16), 500);
    }

    public final void onAnimationStart() {
    }

    public final void showResultAnimation() {
        startCompleteAnimation();
    }

    @Override
    public final void showProgress(int current, int total) {
        // Same update as the finished path, without the timing logic.
        updateProgress(current, total);
    }

    @Override
    public final void onCompressStart(int total) {
        String title = getResources().getString(R.string.text_compressing);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(title);
        configure.apply();
        startTimeMillis = System.currentTimeMillis();
        progressBar.setData(0);
        // Locale.US keeps the digits ASCII on any device locale, for example 0/12 at the start.
        String progressText = String.format(java.util.Locale.US, "%d/%d", Integer.valueOf(0), Integer.valueOf(total));
        countText.setText(progressText);
        compressingView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    @Override
    public final void onCompressFinished(long totalSizeBefore, int singleTotal, int total, long sizeAfter) {
        updateProgress(singleTotal, total);
        long currentTime = System.currentTimeMillis();
        // Records the finish time under current_last_photo_compress_time in the same
        // photo_compressor preferences.
        SharedPreferences sharedPref = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        String key = "current_last_photo_compress_time";
        android.content.SharedPreferences.Editor editor = null;
        if (sharedPref != null) {
            editor = sharedPref.edit();
        }
        if (editor != null) {
            editor.putLong(key, currentTime);
            editor.apply();
        }
        // Keep the compressing screen visible for at least three seconds
        long timeCost = System.currentTimeMillis() - startTimeMillis;
        long delayTime = 3000;
        // For example, 1200 ms of work posts the result runnable after 1800 ms, while 4000 ms
        // posts the progress runnable after 500 ms.
        if (timeCost <= delayTime) {
            handler.postDelayed(new CompressResultRunnable(
                    this, singleTotal, totalSizeBefore, sizeAfter), delayTime - timeCost);
        } else {
            handler.postDelayed(new CompressProgressRunnable(
                    this, singleTotal, totalSizeBefore, sizeAfter), 500L);
        }
    }

    @Override
    public final void startCompress(List<PhotoItem> images) {
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Quality comes from the CompressQuality extra and defaults to 50.
        int q = getIntent().getIntExtra("CompressQuality", 50);
        presenterDelegate.getPresenter().compress(q, images);
    }

    public final void showResult(int singleTotal, long compressedSize, long totalSize) {
        AppContext.setLightStatusBar(getWindow(), false);
        AppContext.setStatusBarColor(getWindow(), getResources().getColor(com.ironsource.sdk.mediation.R.color.colorPrimary, null));
        // The first size minus the second: 5,000,000 and 3,200,000 give 1,800,000 bytes freed,
        // which is shown and added to the saved-space total. Zero or less falls back to a count
        // message, plural when more than one image and singular otherwise, including zero.
        long saved = compressedSize - totalSize;
        if (saved > 0) {
            resultData = new ResultInfo(getString(R.string.title_photo_compress),
                    String.format(LocaleHelper.getCurrentLocale(), getString(R.string.space_freed), Formatter.formatSize(3, saved)));
            resultText.setText(String.format(LocaleHelper.getCurrentLocale(), getString(R.string.space_freed), Formatter.formatSize(3, saved)));
            AppPrefs.addSavedSpace(getApplicationContext(), saved);
        } else if (singleTotal > 1) {
            resultData = new ResultInfo(getString(R.string.title_photo_compress),
                    String.format(LocaleHelper.getCurrentLocale(), getString(R.string.text_images_compressed), Integer.valueOf(singleTotal)));
            resultText.setText(String.format(LocaleHelper.getCurrentLocale(), getString(R.string.text_images_compressed), Integer.valueOf(singleTotal)));
        } else {
            resultData = new ResultInfo(getString(R.string.title_photo_compress),
                    String.format(LocaleHelper.getCurrentLocale(), getString(R.string.text_image_compressed), Integer.valueOf(singleTotal)));
            resultText.setText(String.format(LocaleHelper.getCurrentLocale(), getString(R.string.text_image_compressed), Integer.valueOf(singleTotal)));
        }
        cleanResultView.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        taskCompleteView.setVisibility(View.VISIBLE);
        taskCompleteView.playAnimation();
    }

    public final void updateProgress(int singleTotal, int total) {
        CompressProgressBarView progressBar = this.progressBar;
        if (progressBar != null) {
            // Integer percent: 7 of 12 gives 700/12 = 58. total must be nonzero, or the division
            // throws ArithmeticException.
            int progress = (singleTotal * 100) / total;
            progressBar.setData(progress);
        }
        TextView textView = countText;
        if (textView != null) {
            // Shows the count as current/total in ASCII digits.
            String progressText = String.format(java.util.Locale.US, "%d/%d", Integer.valueOf(singleTotal), Integer.valueOf(total));
            textView.setText(progressText);
        }
    }

    @Override
    public final String getTrackingId() {
        return "I_TR_PhotoCompress";
    }

}
