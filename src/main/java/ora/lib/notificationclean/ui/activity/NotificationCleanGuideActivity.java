package ora.lib.notificationclean.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;

/**
 * Transparent guide shown over the system's notification access list: a tip that slides in and
 * closes on a tap.
 */
public class NotificationCleanGuideActivity extends AppCompatActivity {
    public View containerView;
    public View tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guide);
        containerView = findViewById(R.id.v_container);
        tipView = findViewById(R.id.tv_tip);
        containerView.setOnClickListener(v -> finish());
        tipView.animate().alpha(1.0f).translationY(0.0f).setDuration(495L).start();
    }
}
