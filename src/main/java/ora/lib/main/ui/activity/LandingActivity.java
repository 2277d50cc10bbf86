package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.TaskRunnable2;
import app.callbacks.ActionHandler;
import app.consent.UmpConsentHelper;
import app.main.FeatureRouter;

import logging.Logger2;

import ora.lib.application.ApplicationDelegateManager;

/**
 * The launcher. Until the agreement is accepted it opens AgreementActivity; the first start after
 * that opens InitEngineActivity, later starts the main screen. With action jump_feature (from
 * reminders, shortcuts and the notification cleaner) it opens the feature in to_feature.
 */
public class LandingActivity extends AppCompatActivity {
    public static final Logger2 LOG = new Logger2("LandingActivity");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && "jump_feature".equals(intent.getAction()) && isAgreementAgreed()) {
            String toFeature = intent.getStringExtra("to_feature");
            LOG.debug("==> jump_feature from " + intent.getStringExtra("from_ui") + " to " + toFeature);
            if (FeatureRouter.routeFeature(this, toFeature, intent.getBundleExtra("params"))) {
                finish();
                return;
            }
        }
        // Consent first; its completion (ActionHandler) starts analytics and ad loading.
        UmpConsentHelper.handleUmp(this, new ActionHandler(this));
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, 13));
    }

    public boolean isAgreementAgreed() {
        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        return preferences != null && preferences.getBoolean("is_agreement_agreed", false);
    }

    public void startNextActivity() {
        if (!isAgreementAgreed()) {
            startActivity(new Intent(this, AgreementActivity.class));
            return;
        }
        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("is_init_engine_shown", false)) {
            preferences.edit().putBoolean("is_init_engine_shown", true).apply();
            startActivity(new Intent(this, InitEngineActivity.class));
            return;
        }
        startActivity(new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass));
    }
}
