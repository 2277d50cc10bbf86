package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;
import lockcore.PasswordStore;

/**
 * Sets a PIN: entered twice, at least 4 digits. By default it saves the PIN and finishes
 * ("to_reset" from settings and the reset screen); the first setup overrides both steps.
 */
public class ChooseLockPinActivity extends AppCompatActivity {
    public EditText codeEditText;
    public TextView headerView;
    public String firstEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock);
        headerView = findViewById(R.id.tv_choose_lock_header);
        headerView.setText(R.string.choose_pin_header);
        codeEditText = findViewById(R.id.et_choose_lock_code);
        findViewById(R.id.btn_choose_continue).setOnClickListener(v -> handleClick());
        TextView switchView = findViewById(R.id.tv_switch_lock_type);
        switchView.setText(R.string.switch_to_pattern);
        switchView.setOnClickListener(v -> goToNextStep());
    }

    /** The continue button: takes the code typed so far. */
    public void handleClick() {
        onCodeEntered(codeEditText.getText().toString());
    }

    public void onCodeEntered(String code) {
        if (code.length() < 4) {
            return;
        }
        codeEditText.setText("");
        if (firstEntry == null) {
            firstEntry = code;
            headerView.setText(R.string.choose_lock_confirm_header);
        } else if (firstEntry.equals(code)) {
            onPinSet(code);
        } else {
            firstEntry = null;
            headerView.setText(R.string.choose_lock_mismatch);
        }
    }

    public void onPinSet(String pin) {
        PasswordStore.savePin(this, pin);
        finish();
    }

    /** Switches to the pattern screen. */
    public void goToNextStep() {
        Intent intent = new Intent(this, ChooseLockPatternActivity.class);
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        finish();
    }
}
