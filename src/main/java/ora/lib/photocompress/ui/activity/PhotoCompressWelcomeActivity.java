/*
 * Welcome screen for photo compression. onCreate sets up the title bar and its back listener,
 * keeps the start button and gives it a click listener. The permission check starts only on a
 * first launch, when savedInstanceState is null, so recreation does not repeat it. Of the
 * PermissionAware callbacks, enableStartButton turns the button on, closeActivity finishes, and
 * onSetupDone does nothing.
 */
package ora.lib.photocompress.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import permission.PermissionAware;

import base.BaseActivity;

public class PhotoCompressWelcomeActivity extends BaseActivity implements PermissionAware {
    public static final int defaultValue = 0;
    public Button startButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_welcome);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_photo_compress);
        configure.setBackClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 11));
        configure.apply();
        Button button = findViewById(R.id.btn_start);
        // Stored in a field so that enableStartButton can reach it later.
        this.startButton = button;
        button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 14));
        if (savedInstanceState == null) {
            // Skipped when restoring from saved state, so rotation does not prompt again.
            startPermissionCheck();
        }
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_photo_compress;
    }

    @Override
    public final void onSetupDone() {
    }

    @Override
    public final void enableStartButton() {
        // Requires onCreate to have set startButton first, or this throws NullPointerException.
        startButton.setEnabled(true);
    }

    @Override
    public final void closeActivity() {
        finish();
    }
}
