/*
 * Shows the version update dialog for callers that are not a FragmentActivity. The activity takes
 * the VersionInfo from the version_info extra and passes it on as the versionInfo argument of an
 * UpdateDialogFragment. That fragment finishes the activity when the dialog is dismissed, so the
 * activity lasts only as long as the dialog.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import base.BaseActivity;

import app.callback.ClickListener;

public class UpdateDialogActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty LinearLayout is the content, so only the dialog is visible; its ClickListener
        // receives this activity and the value 2.
        View rootView = new LinearLayout(this);
        rootView.setOnClickListener(new ClickListener(this, 2));
        setContentView(rootView);

        Intent intent = getIntent();
        // Read under the extra name used by UpdateController.showUpdateDialog, then stored under
        // versionInfo, the same argument key the direct fragment path uses.
        UpdateController.VersionInfo versionInfo = intent.getParcelableExtra("version_info");
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("versionInfo", versionInfo);
        updateDialogFragment.setArguments(bundle);
        updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static class UpdateDialogFragment extends VersionUpdateDialogFragment {

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity is null once the fragment is detached, hence the check; finishing here
            // keeps the empty host from staying open after the dialog closes.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
