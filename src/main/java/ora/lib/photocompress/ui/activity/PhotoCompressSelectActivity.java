/*
 * Hosts the photo-compression picker, with a gallery fragment and a preview fragment in two
 * containers. Each fragment is added only when none with its tag exists, so a recreated activity
 * reuses the restored one. onCreate also records the entry time in private preferences. The
 * galleryShown flag is shared between onCreate and the back handler. On a back press the activity
 * either finishes or hides the preview, resets its before/after comparison and shows the gallery
 * again. finish is overridden so that every exit first goes through an interstitial ad.
 */
package ora.lib.photocompress.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.common.util.FormatHelper;

import app.photocompress.ui.PhotoCompressConfirmListener;

import compat.ColorResources;

import compress.PhotoSelectFragment;
import app.gallery.PreviewFragment;

import permission.PermissionAware;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

import java.util.ArrayList;

import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterLayout;
import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterSlider;

import slider.SliderHandle;

public class PhotoCompressSelectActivity extends BaseMvpActivity<ActivityView> implements PermissionAware {
    public static final int defaultValue = 0;
    public final int galleryContainerId = R.id.gallery_container;
    public final int previewContainerId = R.id.preview_container;
    public ArrayList selectedItems = new ArrayList<>();
    /**
     * True when the gallery is the page in view; the back handler finishes only while it is true.
     */
    public boolean galleryShown = false;


    /**
     * Asks the user to confirm compression, and hands the chosen quality to the continue button's
     * listener.
     */
    public static class CompressConfirmDialog extends ThinkDialogFragment.ActivityDialogFragment<PhotoCompressSelectActivity> {
        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // getArguments must be non-null; a missing quality key falls back to 50.
            int compressQuality = getArguments().getInt("compress_quality", 50);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_confirm_photo_compression);
            builder.setPositiveButton(R.string.th_continue, new PhotoCompressConfirmListener(this, compressQuality));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            FragmentActivity context = getActivity();
            int colorGray2 = ColorResources.ContextColors.getColor(context, R.color.th_text_gray);
            // Both fields are set together to give the cancel button the gray text color.
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = colorGray2;

            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_select);
        PhotoSelectFragment galleryFragment = new PhotoSelectFragment();
        FragmentTransaction galleryTransaction = getSupportFragmentManager().beginTransaction();
        // Looking up by tag keeps a restored fragment and avoids stacking a second copy in the
        // container.
        Fragment existingGalleryFragment = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        PhotoSelectFragment foundGalleryFragment;
        if (existingGalleryFragment instanceof PhotoSelectFragment) {
            foundGalleryFragment = (PhotoSelectFragment) existingGalleryFragment;
        } else {
            foundGalleryFragment = null;
        }
        if (foundGalleryFragment == null) {
            galleryTransaction.add(galleryContainerId, galleryFragment, "gallery_fragment");
            galleryTransaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw if the state was already saved, and
            // executePendingTransactions applies the add at once so the tag lookup finds the
            // fragment straight away.
            galleryTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            // Only a freshly added gallery sets the flag; with a restored gallery it stays false
            // until the first back press.
            galleryShown = true;
        }
        PreviewFragment previewFragment = new PreviewFragment();
        FragmentTransaction previewTransaction = getSupportFragmentManager().beginTransaction();
        // The preview fragment goes through the same tag check, so it too is added only once.
        PreviewFragment existingPreviewFragment = findPreviewFragment();
        if (existingPreviewFragment == null) {
            previewTransaction.add(previewContainerId, previewFragment, "preview_fragment");
            previewTransaction.addToBackStack(null);
            previewTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        long currentTime = System.currentTimeMillis();
        // Saves the entry time under last_enter_photo_compress_time in the photo_compressor
        // preferences.
        SharedPreferences prefs = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
        if (editor != null) {
            editor.putLong("last_enter_photo_compress_time", currentTime);
            editor.apply();
        }
        // The enabled callback takes every back press, so the fragment back stack is never popped
        // by default.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Fragment galleryFrag = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
                // With no gallery fragment found, back simply finishes.
                PhotoSelectFragment g = galleryFrag instanceof PhotoSelectFragment ? (PhotoSelectFragment) galleryFrag : null;
                if (g != null) {
                    if (galleryShown) {
                        finish();
                    } else {
                        galleryShown = true;
                        // GONE removes the preview from layout, unlike INVISIBLE.
                        findViewById(previewContainerId).setVisibility(View.GONE);
                        PreviewFragment previewFrag = findPreviewFragment();
                        if (previewFrag != null) {
                            // Resets the comparison: interaction back on, the handle centered at
                            // half its width, the slider back at zero offset with its drag start
                            // cleared, and the animator restarted.
                            BeforeAfterLayout beforeAfterLayout = previewFrag.beforeAfterLayout;
                            beforeAfterLayout.interactive = true;
                            SliderHandle sliderHandle = beforeAfterLayout.sliderHandle;
                            sliderHandle.centerX = sliderHandle.getWidth() / 2.0f;
                            BeforeAfterSlider slider = beforeAfterLayout.slider;
                            slider.setTranslationX(0.0f);
                            slider.startX = 0.0f;
                            slider.startY = 0.0f;
                            beforeAfterLayout.animator.start();
                        }
                        galleryShown = true;
                        // After this the next back press takes the finish branch.
                        findViewById(galleryContainerId).setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    public final PreviewFragment findPreviewFragment() {
        Fragment frag = getSupportFragmentManager().findFragmentByTag("preview_fragment");
        return (frag instanceof PreviewFragment) ? (PreviewFragment) frag : null;
    }

    @Override
    public final void finish() {
        // Both the failure and completion callbacks call performFinish, so the activity closes
        // whether or not the ad is shown.
        FormatHelper.showInterstitialAd(this, "I_PhotoCompress", new FormatHelper.InterstitialListener() {

            @Override
            public final void onFailed(Activity activity) {
                performFinish();
            }

            @Override
            public final void onComplete() {

                performFinish();
            }
        });
    }
}
