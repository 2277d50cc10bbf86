package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import battery.clean.master.antivirus.ora.R;
import lockcore.PasswordStore;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Sets a pattern, drawn on the grid as the sequence of its cells 1 to 9 (at least 4, each once),
 * twice. By default it saves the pattern and finishes; the first setup overrides both steps.
 */
public class ChooseLockPatternActivity extends ChooseLockActivity {
    public PatternLockViewFixed patternView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.string.choose_pattern_header, R.string.switch_to_pin);
        codeEditText.setVisibility(View.GONE);
        findViewById(R.id.btn_choose_continue).setVisibility(View.GONE);
        patternView = findViewById(R.id.plv_pattern);
        patternView.setVisibility(View.VISIBLE);
        patternView.hidePath = getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("hide_pattern_path_enabled", false);
        patternView.listener = pattern -> {
            patternView.clearPattern();
            onCodeEntered(pattern);
        };
    }

    @Override
    public boolean isAcceptable(String pattern) {
        return pattern.matches("[1-9]{4,9}") && pattern.chars().distinct().count() == pattern.length();
    }

    @Override
    public void onCodeSet(String pattern) {
        onPatternSet(pattern);
    }

    public void onPatternSet(String pattern) {
        PasswordStore.savePattern(this, pattern);
        finish();
    }

    /** Switches to the PIN screen. */
    @Override
    public void goToNextStep() {
        switchTo(ChooseLockPinActivity.class);
    }
}
