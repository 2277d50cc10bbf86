package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;

/**
 * Takes a lock code twice and hands it on once both entries match. Each lock type says which codes
 * it accepts and where a set code goes; both share the layout and the switch to the other type.
 */
public abstract class ChooseLockActivity extends AppCompatActivity {
    public EditText codeEditText;
    public TextView headerView;
    public String firstEntry;

    public abstract boolean isAcceptable(String code);

    public abstract void onCodeSet(String code);

    public abstract void goToNextStep();

    /** Shows the shared layout with this type's header and its switch to the other type. */
    public void setUpScreen(int headerText, int switchText) {
        setContentView(R.layout.activity_choose_lock);
        headerView = findViewById(R.id.tv_choose_lock_header);
        headerView.setText(headerText);
        codeEditText = findViewById(R.id.et_choose_lock_code);
        TextView switchView = findViewById(R.id.tv_switch_lock_type);
        switchView.setText(switchText);
        switchView.setOnClickListener(v -> goToNextStep());
    }

    public void onCodeEntered(String code) {
        if (!isAcceptable(code)) {
            return;
        }
        codeEditText.setText("");
        if (firstEntry == null) {
            firstEntry = code;
            headerView.setText(R.string.choose_lock_confirm_header);
        } else if (firstEntry.equals(code)) {
            onCodeSet(code);
        } else {
            firstEntry = null;
            headerView.setText(R.string.choose_lock_mismatch);
        }
    }

    /** Opens the other lock type's screen in place of this one, keeping "to_reset". */
    public void switchTo(Class<? extends ChooseLockActivity> other) {
        Intent intent = new Intent(this, other);
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        finish();
    }
}
