/*
 * Hosts the prompt shown when the install listener sees the flexible update's finished state. The
 * activity uses an empty LinearLayout as its content and at once shows
 * UpdateByGpFlexibleDialogFragment over it. That fragment's layout has an OK button and a Cancel
 * button. Each button gets a listener built with the fragment and its own index, and what the
 * buttons do is decided inside those listener classes.
 */
package com.welvelix.common.appupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import battery.clean.master.antivirus.ora.R;

import clicklisteners.FragmentClickListener;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.ui.listener2.ActivityClickListener;

public class UpdateByGpFlexibleDialogActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A bare LinearLayout serves as the content, so nothing but the dialog is drawn; its click
        // listener receives this activity and the value 2.
        View rootView = new LinearLayout(this);
        rootView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 2));
        setContentView(rootView);

        UpdateByGpFlexibleDialogFragment updateByGpFlexibleDialogFragment = new UpdateByGpFlexibleDialogFragment();
        // The tag lets the fragment manager find this dialog again by name.
        updateByGpFlexibleDialogFragment.showSafely(this, "UpdateByGpFlexibleDialogFragment");
    }

    /**
     * Content of the flexible-update prompt, typed to UpdateByGpFlexibleDialogActivity as its host
     * activity.
     */
    public static class UpdateByGpFlexibleDialogFragment
            extends ThinkDialogFragment.ActivityDialogFragment<UpdateByGpFlexibleDialogActivity> {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the dialog framework attaches the returned view
            // itself.
            View view = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            AppCompatButton btnOk = view.findViewById(R.id.btn_ok);
            // OK gets an ActivityClickListener with index 0, and Cancel gets a
            // FragmentClickListener with index 1, both built with this fragment.
            btnOk.setOnClickListener(new ActivityClickListener(this, 0));
            AppCompatButton btnCancel = view.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new FragmentClickListener(this, 1));
            return view;
        }
    }
}
