/*
 * Shows a how-to-enable dialog in its own host activity, started either with a guide-type bit mask
 * or with a ready-made message. The host copies both extras into the fragment's arguments. The
 * fragment uses the message if there is one and otherwise builds numbered steps from the mask
 * through buildMessage. Closing the dialog finishes the host.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import appinfo.AppInfoHolder;

/**
 * The guide shown over a system settings screen: its steps are the bits of the guide type
 * (1 find the app, 2 tap it, 4 turn on the switch, 16 protected apps, 32 permission editor,
 * 64 i Manager, 128 battery optimization).
 */
public class CommonGuideDialogActivity extends DialogHostActivity {
    /**
     * Key for the guide-type bit mask, used both in the intent and in the fragment's arguments.
     */
    public static final String EXTRA_GUIDE_TYPE = "SayWhat";
    public static final int defaultValue = 0;
    /**
     * Matches STEP_TEXTS index by index. This order sets the order of the steps, so the 16–128
     * steps always come before the 1, 2 and 4 steps, whatever the bit values.
     */
    private static final int[] STEP_FLAGS = {16, 32, 64, 128, 1, 2, 4};
    private static final int[] STEP_TEXTS = {R.string.guide_step_protected_apps, R.string.guide_step_permission_editor,
            R.string.guide_step_i_manager, R.string.guide_step_battery_optimization, R.string.guide_step_find_app,
            R.string.guide_step_tap_app, R.string.guide_step_turn_on};

    public static void showGuide(int guideType, Context context) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.putExtra(EXTRA_GUIDE_TYPE, guideType);
        // A context that is not an Activity, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void r3(Context context, String message) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.putExtra("guide_message", message);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds one numbered line for each set bit, with the app name formatted into each text. For
     * example, type 5 (bits 1 and 4) gives two lines, "1." for finding the app and "2." for
     * turning on the switch. Type 0, or a mask with none of the listed bits, gives an empty
     * string.
     */
    public static String buildMessage(Context context, int guideType) {
        String appName = AppInfoHolder.getInstance().getAppInfo().getAppName();
        StringBuilder message = new StringBuilder();
        int step = 0;
        for (int i = 0; i < STEP_FLAGS.length; i++) {
            if ((guideType & STEP_FLAGS[i]) != 0) {
                // Adds a newline only between steps, so the message has no leading or trailing
                // break.
                if (step > 0) {
                    message.append('\n');
                }
                message.append(++step).append(". ").append(context.getString(STEP_TEXTS[i], appName));
            }
        }
        return message.toString();
    }

    @Override
    public void showDialogFragment() {
        GuideDialogFragment dialog = new GuideDialogFragment();
        Bundle args = new Bundle();
        // A missing extra becomes 0, which gives an empty step list unless a message was passed.
        args.putInt(EXTRA_GUIDE_TYPE, getIntent().getIntExtra(EXTRA_GUIDE_TYPE, 0));
        args.putString("guide_message", getIntent().getStringExtra("guide_message"));
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.showInActivity(this, "CommonGuideDialogFragment");
    }

    public static class GuideDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<CommonGuideDialogActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_enable);
            String message = requireArguments().getString("guide_message");
            // A supplied message wins; the mask is used only when no message was passed.
            builder.message = message != null ? message : buildMessage(requireContext(), requireArguments().getInt(EXTRA_GUIDE_TYPE));
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
