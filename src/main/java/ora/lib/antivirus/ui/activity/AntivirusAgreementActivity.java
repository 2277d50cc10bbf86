/*
 * Agreement screen showing the formatted agreement text, a check box, and close and continue
 * buttons, with the back key disabled. The check box and the acknowledgement text share one
 * listener instance, so a tap on either goes through the same handler. The close and continue
 * buttons each get their own handler, built with this activity.
 */
package ora.lib.antivirus.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import battery.clean.master.antivirus.ora.R;

import app.fragment.ClickHandler;
import app.permissionguide.ClickActionListener;

import compat.ColorResources;

import commonutil.AppContext;

import ora.lib.common.ui.view.ImageCheckBox;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class AntivirusAgreementActivity extends BaseMvpActivity<ActivityView> {

    public static final int defaultValue = 0;
    public ImageCheckBox checkBox;
    public Button continueButton;

    public final com.applovin.impl.mediation.debugger.ui.testmode.e_2 agreementClickListener = new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 4);

    public static final class BackPressedCallback extends OnBackPressedCallback {
        public BackPressedCallback(boolean enabled) {
            super(enabled);
        }

        // Back presses are ignored while the agreement is shown.
        @Override
        public final void handleOnBackPressed() {
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The statement after this fills both format arguments of the agreement string with the
        // app's name.
        setContentView(R.layout.activity_antivirus_agreement);
        ((TextView) findViewById(R.id.tv_agreement)).setText(getString(R.string.trustlook_agreement, getString(com.ironsource.sdk.mediation.R.string.app_name), getString(com.ironsource.sdk.mediation.R.string.app_name)));
        findViewById(R.id.btn_close).setOnClickListener(new ClickActionListener(this, 3));
        ImageCheckBox imageCheckBox = findViewById(R.id.v_check_box);
        this.checkBox = imageCheckBox;
        imageCheckBox.setOnClickListener(this.agreementClickListener);
        ((TextView) findViewById(R.id.tv_acknowledge)).setOnClickListener(this.agreementClickListener);
        // The box starts checked every time the screen is created.
        this.checkBox.setChecked(true);
        Button button = findViewById(R.id.btn_continue);
        this.continueButton = button;
        button.setOnClickListener(new ClickHandler(this, 3));
        Window window = getWindow();
        Object lock = ColorResources.LOCK;
        // Tints the status bar with the translucent primary color.
        AppContext.setStatusBarColor(window, ColorResources.ContextColors.getColor(this, R.color.colorPrimaryOpacity10));
        // With this activity as lifecycle owner, the callback is enabled from the start and
        // catches every back press while the activity is alive.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }
}
