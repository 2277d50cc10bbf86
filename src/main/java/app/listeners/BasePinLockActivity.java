package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that ask for the current password. A match calls goToNextStep, which opens
 * the "next_intent" extra if one was given and reports RESULT_OK. The fingerprint area shows only
 * while fingerprint unlock is on.
 */
public abstract class BasePinLockActivity extends AppCompatActivity {

    public abstract ViewGroup getFingerprintContainer();

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        getFingerprintContainer().setVisibility(preferences.getBoolean("fingerprint_unlock_enabled", false) ? View.VISIBLE : View.GONE);
    }

    public void goToNextStep() {
        Intent next = getIntent().getParcelableExtra("next_intent");
        if (next != null) {
            startActivity(next);
        }
        setResult(RESULT_OK);
    }
}
