/*
 * Shows a full-screen guide whose message has the app name inserted, drawn under transparent
 * status and navigation bars. The "got it" button gets a SwitchClickListener. Back presses are
 * caught by a callback that does nothing, so the system back gesture does not leave this screen.
 */
package ora.lib.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import battery.clean.master.antivirus.ora.R;

import app.callback.SwitchClickListener;

import mvp.BaseMvpActivity;
import ui.view.ActivityView;

public class SamsungNeverSleepGuideActivity extends BaseMvpActivity<ActivityView> {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_samsung_never_sleep_guide);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        TextView tvGuideDesc = findViewById(R.id.tv_guide_desc);
        tvGuideDesc.setText(getResources().getString(R.string.dialog_msg_samsung_never_sleep_guide, getResources().getString(R.string.app_name)));

        Button btnGotIt = findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(new SwitchClickListener(this, 6));

        // The callback is registered with this activity as lifecycle owner and created enabled, so
        // it intercepts back presses while the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    /**
     * This is an always-enabled back callback whose handler is empty; registering it swallows the
     * back press instead of letting the activity finish.
     */
    public static final class BackPressCallback extends OnBackPressedCallback {
        public BackPressCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public final void handleOnBackPressed() {
            // Back press is ignored on this screen
        }
    }
}
