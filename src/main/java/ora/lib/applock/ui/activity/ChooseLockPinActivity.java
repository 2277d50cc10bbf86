package ora.lib.applock.ui.activity;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;
import lockcore.PasswordStore;

/**
 * Sets a PIN: entered twice, at least 4 digits. By default it saves the PIN and finishes
 * ("to_reset" from settings and the reset screen); the first setup overrides both steps.
 */
public class ChooseLockPinActivity extends ChooseLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.string.choose_pin_header, R.string.switch_to_pattern);
        findViewById(R.id.btn_choose_continue).setOnClickListener(v -> handleClick());
    }

    /** The continue button: takes the code typed so far. */
    public void handleClick() {
        onCodeEntered(codeEditText.getText().toString());
    }

    @Override
    public boolean isAcceptable(String code) {
        return code.length() >= 4;
    }

    @Override
    public void onCodeSet(String code) {
        onPinSet(code);
    }

    public void onPinSet(String pin) {
        PasswordStore.savePin(this, pin);
        finish();
    }

    /** Switches to the pattern screen. */
    @Override
    public void goToNextStep() {
        switchTo(ChooseLockPatternActivity.class);
    }
}
