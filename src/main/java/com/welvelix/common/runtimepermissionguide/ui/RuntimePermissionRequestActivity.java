/*
 * Asks once for the permissions listed in its intent, then sends one local broadcast with the
 * caller's request key and whether every permission ended up granted, and finishes. A dialog
 * offering the app settings page comes first only when some permission is denied, the guide flag
 * is set, and at least one permission can no longer be asked for. Coming back from settings
 * rechecks every permission. resultSent keeps the broadcast to one, even when several paths reach
 * finishWithResult.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import battery.clean.master.antivirus.ora.R;

/**
 * Transparent screen that asks for the permissions PermissionHelper passes and broadcasts the
 * result. With the guide flag, a permanent denial offers the app's settings page first.
 */
public class RuntimePermissionRequestActivity extends AppCompatActivity {
    /**
     * Action of the local broadcast. Receivers tell requests apart by the EXTRA_KEY value.
     */
    public static final String ACTION_RESULT = "runtime_permission_result";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TITLE = "title_res";
    public static final String EXTRA_GUIDE = "show_settings_guide";
    public static final String EXTRA_KEY = "request_key";
    public static final String EXTRA_GRANTED = "granted";
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * onActivityResult checks this code. The permission callback does not check its request code.
     */
    private static final int REQUEST_SETTINGS = 2;
    private static final String DIALOG_TAG = "SuggestGrantRuntimePermissionDialogFragment";

    private String[] permissions;
    /**
     * Set by the first finishWithResult, so later calls only finish the activity.
     */
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Without a permission list there is nothing to ask, so the request is reported denied at
        // once.
        if (permissions == null) {
            finishWithResult(false);
            return;
        }
        // Asks only on a first start, so a recreated activity does not ask a second time.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        // Checks the current state of all requested permissions rather than the results array, so
        // the outcome does not depend on how the system reports this call.
        if (allGranted()) {
            finishWithResult(true);
            return;
        }
        // shouldShowRequestPermissionRationale returns false for a permission denied with "don't
        // ask again", and such a permission can then be granted only in settings.
        if (getIntent().getBooleanExtra(EXTRA_GUIDE, false) && deniedForGood()) {
            SuggestGrantRuntimePermissionDialogFragment.newInstance(getIntent().getIntExtra(EXTRA_TITLE, 0))
                    .show(getSupportFragmentManager(), DIALOG_TAG);
            return;
        }
        finishWithResult(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen gives back no useful result code, so the grant state is rechecked
        // directly. Anything the user granted there counts.
        if (requestCode == REQUEST_SETTINGS) {
            finishWithResult(allGranted());
        }
    }

    /**
     * An empty list returns true, so the request is reported as granted.
     */
    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one permission is both denied and without a rationale. An empty list
     * returns false.
     */
    private boolean deniedForGood() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    public void openAppSettings() {
        // Closes the suggestion first so it is no longer over the screen when the user returns
        // from settings.
        dismissDialogByTag(DIALOG_TAG);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    public void dismissDialogByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // A missing fragment gives null, which fails the instanceof check, so nothing happens.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public void finishWithResult(boolean granted) {
        if (!resultSent) {
            resultSent = true;
            Intent result = new Intent(ACTION_RESULT)
                    .putExtra(EXTRA_KEY, getIntent().getStringExtra(EXTRA_KEY))
                    .putExtra(EXTRA_GRANTED, granted);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
        // Runs even on a repeat call, so every path ends the activity.
        finish();
    }

    /** Offers the settings page after a permanent denial; cancelling ends the request denied. */
    public static class SuggestGrantRuntimePermissionDialogFragment extends DialogFragment {
        /**
         * Keeps the title resource in the arguments so a recreated fragment rebuilds the same
         * title.
         */
        static SuggestGrantRuntimePermissionDialogFragment newInstance(int titleRes) {
            SuggestGrantRuntimePermissionDialogFragment fragment = new SuggestGrantRuntimePermissionDialogFragment();
            Bundle args = new Bundle();
            args.putInt(EXTRA_TITLE, titleRes);
            fragment.setArguments(args);
            // The user must pick Settings or Cancel. Settings starts the settings round trip, and
            // Cancel reports denial.
            fragment.setCancelable(false);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Works only under RuntimePermissionRequestActivity; any other host throws
            // ClassCastException.
            RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) requireActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(R.string.msg_grant_permission_in_settings)
                    .setPositiveButton(R.string.settings, (d, w) -> activity.openAppSettings())
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        activity.dismissDialogByTag(DIALOG_TAG);
                        activity.finishWithResult(false);
                    });
            int titleRes = requireArguments().getInt(EXTRA_TITLE);
            // 0 is the extra's default and means no title, so the dialog shows only the message.
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            return builder.create();
        }
    }
}
