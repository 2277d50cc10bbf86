package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;
import lockcore.PasswordStore;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Sets a pattern, drawn on the grid as the sequence of its cells 1 to 9 (at least 4, each once),
 * twice. By default it saves the pattern and finishes; the first setup overrides both steps.
 */
public class ChooseLockPatternActivity extends AppCompatActivity {
    public EditText codeEditText;
    public TextView headerView;
    public PatternLockViewFixed patternView;
    public String firstEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock);
        headerView = findViewById(R.id.tv_choose_lock_header);
        headerView.setText(R.string.choose_pattern_header);
        codeEditText = findViewById(R.id.et_choose_lock_code);
        codeEditText.setVisibility(View.GONE);
        findViewById(R.id.btn_choose_continue).setVisibility(View.GONE);
        patternView = findViewById(R.id.plv_pattern);
        patternView.setVisibility(View.VISIBLE);
        patternView.hidePath = getSharedPreferences("app_lock", 0).getBoolean("hide_pattern_path_enabled", false);
        patternView.listener = pattern -> {
            patternView.clearPattern();
            onCodeEntered(pattern);
        };
        TextView switchView = findViewById(R.id.tv_switch_lock_type);
        switchView.setText(R.string.switch_to_pin);
        switchView.setOnClickListener(v -> goToNextStep());
    }

    public void onCodeEntered(String pattern) {
        if (!pattern.matches("[1-9]{4,9}") || pattern.chars().distinct().count() != pattern.length()) {
            return;
        }
        codeEditText.setText("");
        if (firstEntry == null) {
            firstEntry = pattern;
            headerView.setText(R.string.choose_lock_confirm_header);
        } else if (firstEntry.equals(pattern)) {
            onPatternSet(pattern);
        } else {
            firstEntry = null;
            headerView.setText(R.string.choose_lock_mismatch);
        }
    }

    public void onPatternSet(String pattern) {
        PasswordStore.savePattern(this, pattern);
        finish();
    }

    /** Switches to the PIN screen. */
    public void goToNextStep() {
        Intent intent = new Intent(this, ChooseLockPinActivity.class);
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        finish();
    }
}
