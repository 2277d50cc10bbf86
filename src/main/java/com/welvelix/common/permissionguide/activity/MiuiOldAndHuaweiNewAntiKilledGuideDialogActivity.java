/*
 * Shows a non-cancelable anti-kill guide with an animated title and closes its host activity when
 * the dialog is dismissed. onCreateDialog loads two slide animations and builds the title
 * customizer with this fragment and appInfo. onStart schedules a delayed runnable that plays the
 * slide-down animation on contentView. onStop clears that animation and any pending run of the
 * runnable. contentView must be non-null by the time onStart runs, because onStart dereferences
 * it.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import app.billing.OwnerCallback;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder;
import com.welvelix.common.ui.dialog.ThinkDialogFragment.DialogSize;
import appinfo.AppInfo;
import appinfo.AppInfoHolder;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogHostActivity {

    @Override
    public void showDialogFragment() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog = new MiuiOldAndHuaweiNewAntiKilledGuideDialog();
        dialog.setCancelable(false);
        dialog.showInActivity(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        /**
         * The runnable is posted on contentView, so it runs on the UI thread. It reads
         * slideDownAnimation, so onCreateDialog must have loaded that animation before the
         * runnable first fires.
         */
        public final Runnable showAnimationTask = new Runnable() {
            @Override
            public void run() {
                contentView.startAnimation(slideDownAnimation);
            }
        };
        /**
         * onStart, onStop and showAnimationTask all dereference this view, so each of them needs
         * it to be non-null.
         */
        public View contentView;
        public ImageView imageView;
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfo appInfo = AppInfoHolder.getInstance().getAppInfo();

            String appName = appInfo.getAppName();
            // Only the second part takes the app name, and the break puts the two parts on
            // separate lines.
            String dialogMessage = getString(R.string.dialog_msg_miui_how_to_anti_killed_1)
                    + "<br>"
                    + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appName);

            // The animation is loaded here so that showAnimationTask has something to start once
            // onStart posts it.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            Builder builder = new Builder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_miui;
            // The title customizer receives this fragment itself in addition to appInfo.
            builder.titleViewCustomizer = new OwnerCallback(2, this, appInfo);
            builder.dialogSize = DialogSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(dialogMessage);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            // The finish is skipped when the fragment is detached, because there is then no host
            // to finish.
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // The slide-down starts 2000 ms after the fragment starts. For example, a guide that
            // is shown and left open plays the animation two seconds later.
            contentView.postDelayed(showAnimationTask, 2000);
        }

        @Override
        public void onStop() {
            // Stops any running animation and drops a runnable that is still pending, so a dialog
            // stopped within the 2000 ms never starts the animation afterwards. The next onStart
            // posts the runnable again.
            contentView.clearAnimation();
            contentView.removeCallbacks(showAnimationTask);
            super.onStop();
        }
    }
}
