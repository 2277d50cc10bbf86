/*
 * Builds the app-lock advanced settings list and sends taps on its entries to the matching
 * screens. onCreate creates and initializes a PermissionHelper, onCreateView fills a ThinkList
 * from buildThinkItems, and itemClickListener chooses the activity to start from flags in the
 * "app_lock" SharedPreferences file and the camera permission. The helper is released in
 * onDestroy, so it lives for the fragment's whole lifetime.
 */
package applock.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;

import device.DeviceFeatures;

import java.util.ArrayList;
import java.util.List;

import logging.CrashReporter;

import mvp.BaseMvpFragment;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

import permission.PermissionHelper;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

public class AdvancedSettingsFragment extends BaseMvpFragment {

    /**
     * Used by the click handler only to check the camera permission before opening the break-in
     * alert list.
     */
    public PermissionHelper lockFeaturePresenter;

    public final String[] permissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up here, before any view exists, so it is ready by the time an item can be tapped.
        lockFeaturePresenter = new PermissionHelper(getContext(), R.string.title_break_in_alerts);
        lockFeaturePresenter.init();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock_advanced, container, false);

        final ThinkItemAdapter adapter = new ThinkItemAdapter(buildThinkItems());
        adapter.enabled = false;

        ThinkList mThinkListMain = view.findViewById(R.id.tl_advanced);
        mThinkListMain.setAdapter(adapter);

        return view;
    }

    /**
     * Returns entries in display order: the break-in alert item with id 1 only when a front-facing
     * camera is found, then the disguise item with id 2 in every case, so a device without a front
     * camera lists just the disguise item.
     */
    private List<ThinkItem> buildThinkItems() {
        List<ThinkItem> thinkItemGroup = new ArrayList<>();

        // The break-in alert item is only offered on devices with a front camera
        DeviceFeatures deviceFeatures = DeviceFeatures.getInstance(getContext());
        boolean hasCamera;
        // A package manager failure is logged and counted as no camera, which skips the
        // front-camera probe.
        try {
            hasCamera = deviceFeatures.context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
        } catch (Exception e) {
            DeviceFeatures.logger.error("Exception", e);
            hasCamera = false;
        }
        boolean hasFrontCamera = false;
        if (hasCamera) {
            // Stops at the first front-facing index; with a back camera at 0 and a front camera at
            // 1 the flag is set at i = 1. An exception is logged and reported, leaves the flag
            // false and hides the break-in item.
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        hasFrontCamera = true;
                        break;
                    }
                }
            } catch (Exception e) {
                DeviceFeatures.logger.error("Exception", e);
                CrashReporter.getInstance().report(e);
            }
        }

        if (hasFrontCamera) {
            ValueThinkItem valueThinkItemMain = new ValueThinkItem(getContext(), 1, getString(R.string.item_text_applock_break_in_alert));
            valueThinkItemMain.setComment(getString(R.string.item_comment_applock_break_in_alert));
            valueThinkItemMain.setBigIcon(R.drawable.ic_vector_camera);
            valueThinkItemMain.setThinkItemClickListener(itemClickListener);
            thinkItemGroup.add(valueThinkItemMain);
        }

        ValueThinkItem valueThinkItemMain = new ValueThinkItem(getContext(), 2, getString(R.string.item_text_applock_disguise));
        valueThinkItemMain.setComment(getString(R.string.item_comment_applock_disguise));
        valueThinkItemMain.setBigIcon(R.drawable.ic_vector_disguise);
        valueThinkItemMain.setThinkItemClickListener(itemClickListener);
        thinkItemGroup.add(valueThinkItemMain);

        return thinkItemGroup;
    }

    /**
     * A field initializer, so it is set during construction, before onCreateView runs
     * buildThinkItems and attaches it to each item.
     */
    public final ThinkItem.OnItemClickListener itemClickListener = new ThinkItem.OnItemClickListener() {
        @Override
        public final void onItemClick(ThinkItem item, int position, int viewType) {
            FragmentActivity activity = getActivity();

            // Cases 1 and 2 are the ids given to the break-in alert and disguise items in
            // buildThinkItems.
            switch (viewType) {
                case 1: {
                    if (activity == null) {
                        return;
                    }
                    Intent intent;
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean isGrant = sharedPreferences != null && sharedPreferences.getBoolean("has_shown_break_in_alert_permission_guide", false);
                    // Until the permission guide has been shown once, every tap goes to the guide
                    // screen.
                    if (isGrant){
                        sharedPreferences = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                        boolean isCheck = sharedPreferences != null && sharedPreferences.getBoolean("break_in_alert_enabled", false);
                        // With the guide already shown, alerts enabled and camera denied, the
                        // guide opens again; with alerts disabled the list opens whatever the
                        // permission.
                        if (isCheck){
                            if (!lockFeaturePresenter.hasPermissions(permissions)){
                                intent = new Intent(activity, BreakInAlertPermissionGuideActivity.class);
                                activity.startActivity(intent);
                                return;
                            }
                        }
                        intent = new Intent(activity, BreakInAlertListActivity.class);
                    }else{
                        intent = new Intent(activity, BreakInAlertPermissionGuideActivity.class);
                    }
                    activity.startActivity(intent);
                    break;
                }
                case 2: {
                    if (activity == null) {
                        return;
                    }
                    Intent intent;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean showGuide = sharedPreferences != null && sharedPreferences.getBoolean("shown_disguise_lock_guide", false);

                    // The guide runs until its flag is set; the extra asks it to go on to the
                    // disguise lock screen when done.
                    if (!showGuide) {
                        intent = new Intent(activity, DisguiseLockGuideActivity.class);
                        intent.putExtra("should_open_disguise_lock_after_done", true);
                    } else {
                        intent = new Intent(activity, DisguiseLockActivity.class);
                    }
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        // Released before super.onDestroy, pairing with the init in onCreate.
        lockFeaturePresenter.release();
        super.onDestroy();
    }
}
