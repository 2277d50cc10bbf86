/*
 * Screen for resetting the app-lock password that shows the stored security question, takes the
 * answer in a text field and hands the confirm click to ActivityActionClickListener.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ActivityActionClickListener;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.listeners.ActivityClickListener;

public class AppLockResetPasswordActivity extends BaseMvpActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Kept as a field so the confirm handler can read the typed answer after onCreate.
     */
    public EditText answerEditText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_reset_password);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_reset_password);
        // The back click goes to an ActivityClickListener with code 0.
        configure.setBackClickListener(new ActivityClickListener(this, 0));
        configure.apply();
        TextView textView = findViewById(R.id.tv_question);
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // If the preferences or the "security_question" key are missing, the question view gets
        // null and shows nothing.
        textView.setText(sharedPreferences == null ? null : sharedPreferences.getString("security_question", null));
        this.answerEditText = findViewById(R.id.et_answer);
        // The confirm button is the only action here; the listener receives this activity with
        // code 5.
        findViewById(R.id.btn_confirm).setOnClickListener(new ActivityActionClickListener(this, 5));
    }
}
