/*
 * Shows a short cleaning dialog for an activity: showDialog copies the launching intent's action
 * into a fragment's arguments and shows the fragment. The fragment builds a view with a spinning
 * icon and a deleting message. When the spin ends, ActionTextAnimatorListener changes the message
 * and icon for that action. Dismissing the dialog finishes the host activity, so the activity
 * lasts only as long as the dialog.
 */
package ora.lib.junkclean.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import logging.Logger;
import logging.Logger2;

import dialogbase.BaseDialogActivity;

public class CleanCommonDialogActivity extends BaseDialogActivity {

    public static final Logger LOG = new Logger2("CleanCommonDialogActivity");

    @Override
    public void showDialog() {
        String action = getIntent().getAction();

        // The action travels in the arguments bundle under the key action, which onCreateDialog
        // reads back.
        final CleanCommonDialogFragment fragment = new CleanCommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        fragment.setArguments(bundle);
        fragment.S(this, "CleanCommonDialogFragment");
    }

    public static class CleanCommonDialogFragment extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<CleanCommonDialogActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A missing action comes back as null and ends in the listener's error branch.
            final String action = getArguments().getString("action");

            View view = View.inflate(getContext(), R.layout.dialog_common_clean, null);

            final ImageView iconImageView = view.findViewById(R.id.iv_fan);

            final TextView textView = view.findViewById(R.id.tv_desc);
            textView.setText(R.string.deleting);

            // Ends at 7200 degrees, twenty full turns; over 3000 ms with a decelerating curve, the
            // icon spins fast at first and slows to a stop.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconImageView, View.ROTATION, 0, 360 * 20);
            animator.setDuration(3 * 1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new ActionTextAnimatorListener(action, textView, iconImageView));
            animator.start();

            View closeButton = view.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 6));

            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            // 8 is the value of View.GONE.
            builder.titleVisibility = 8;
            builder.customView = view;
            return builder.a();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // The host activity is finished after the base dismiss handling; getActivity can
            // return null once the fragment is detached, hence the check.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
