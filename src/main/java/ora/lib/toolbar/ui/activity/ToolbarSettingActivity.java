/*
 * Shows the toolbar settings screen with a single Enable toggle whose state comes from
 * ToolbarConfig. A click on the toggle while isOn is true opens a confirmation dialog instead of
 * changing the toggle directly. Switching it on starts the ToolbarController and points
 * ServiceStarter at ToolbarService. The list is rebuilt in both onCreate and onStart, so returning
 * to the screen shows the stored setting again.
 */
package ora.lib.toolbar.ui.activity;

import app.ui.listeners.DialogButtonClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import toolbar.ToolbarConfig;

import toolbar.ToolbarController;

import appservice.ServiceStarter;

import app.callback.ActivityActionClickListener;

import java.util.ArrayList;
import java.util.List;

import ora.lib.toolbar.service.ToolbarService;

import mvp.BaseMvpActivity;

import tracking.ActivityTracker;

import ui.view.ActivityView;

public class ToolbarSettingActivity extends BaseMvpActivity<ActivityView> {
    public static final int REQUEST_CODE = 0;

    /**
     * The item id 1 checked below is the id given to the only toggle created in setupToggleList.
     */
    public final ToggleThinkItem.ToggleButtonClickListener mToggleClickListener = new ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleClick(int itemId, boolean isOn) {
            if (!isOn) {
                return true;
            }

            new ConfirmDisableDialogFragment().showDialog(ToolbarSettingActivity.this,
                    "ConfirmDisableNotificationToolbarDialogFragment");
            return false;
        }

        @Override
        public final void onToggleChanged(int itemId, boolean isOn) {
            // Only item 1 is handled, and any other id does nothing. Switching off clears
            // serviceClass to null, so ServiceStarter no longer has ToolbarService set.
            if (itemId == 1) {
                if (isOn) {
                    ToolbarController.getInstance(ToolbarSettingActivity.this).start();
                    ServiceStarter.get(ToolbarSettingActivity.this).serviceClass = ToolbarService.class;
                } else {
                    ServiceStarter.get(ToolbarSettingActivity.this).serviceClass = null;
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_toolbar_setting);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_toolbar);
        configure.setBackListener(new ActivityActionClickListener(this, 19));
        configure.apply();

        setupToggleList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityTracker.onStart(this);
        setupToggleList();

    }

    /**
     * Creates a new item and adapter on every call, so the toggle's state is read again from
     * ToolbarConfig.isEnabled each time the screen is created or started.
     */
    public final void setupToggleList() {
        List<ToggleThinkItem> toggleItems = new ArrayList<>();
        ToggleThinkItem toggleItem = new ToggleThinkItem(getString(R.string.enable), this, ToolbarConfig.isEnabled(this), 1);
        toggleItem.setToggleButtonClickListener(mToggleClickListener);
        toggleItems.add(toggleItem);
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(toggleItems);
        ThinkList thinkList = findViewById(R.id.tl_enable);
        thinkList.setAdapter(thinkItemAdapter);
    }

    /**
     * Confirmation dialog for turning the toolbar off. Its message names the app, the negative
     * button only closes the dialog, and the positive button's action is handed to
     * DialogButtonClickListener.
     */
    public static class ConfirmDisableDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ToolbarSettingActivity> {
        public static final int REQUEST_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View customView = View.inflate(getActivity(), R.layout.dialog_suggest_grant_permission_toolbar, null);

            TextView descTextView = customView.findViewById(R.id.tv_desc);
            descTextView.setText(getString(R.string.dialog_msg_confirm_turn_off_notification,
                    getString(com.ironsource.sdk.mediation.R.string.app_name)));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.messageGravity = 8;
            builder.customView = customView;
            builder.setNegativeButton(R.string.still_use, null);
            builder.setPositiveButton(R.string.turn_off, new DialogButtonClickListener(this, 4));
            builder.positiveButtonColorSet = true;
            builder.positiveButtonColor = ColorResources.ColorGetter.getColor(getContext(),
                    com.ironsource.sdk.mediation.R.color.colorPrimary);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = ColorResources.ColorGetter.getColor(getContext(),
                    R.color.th_text_light_light_light_gray);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            Window window = getDialog().getWindow();
            WindowManager wm = activity.getWindowManager();
            if (window != null) {
                int width = wm.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The width is the display width minus 96 pixels, 48 on each side, and the height
                // wraps the content. For example, a 1080-pixel-wide display gives a dialog 984
                // pixels wide.
                layoutParams.width = width - 2 * 48;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }
}
