/*
 * Confirms the user's PIN on a dial-pad screen. Each key press rewrites the entry field, and the
 * text watcher reacts to every change. Once four or more characters are entered, the watcher
 * compares them with the hash stored under "pin_code_hash" in the "app_lock" preferences. On a
 * match it calls goToNextStep and closes the screen. Otherwise a 2-second timer clears the entry,
 * and any later change restarts that timer.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import app.listeners.BasePinLockActivity;
import app.listeners.ForgotPinListener;
import app.listeners.PinLockBackListener;
import app.listeners.RemoveClickListener;
import app.listeners.RemoveLongClickListener;

import com.welvelix.common.ui.view.TitleBar;

import applock.LockManager;
import lockcore.PasswordStore;

import java.util.ArrayList;

import ora.lib.applock.ui.view.DialView;

import dialpad.DialPadColors;

public class ConfirmLockPinActivity extends BasePinLockActivity {
    /**
     * A digit key appends its code to the current text, so pressing 3 then 7 turns "" into "3" and
     * then "37". Each rewrite fires PinTextWatcher.
     */
    public final DialView.OnDialPadListener dialPadListener = new DialView.OnDialPadListener() {
        @Override
        public final void onDialKeyPressed(int i) {
            // 256 is the key code given to the confirm key in onCreate
            if (i == 256) {
                // The confirm key only empties the entry. The PIN is checked by the text watcher
                // as digits arrive, not by this key.
                ConfirmLockPinActivity.this.pinEditText.setText("");
                return;
            }
            TextView textView = ConfirmLockPinActivity.this.pinEditText;
            textView.setText(String.format("%s%s", textView.getText().toString(), Integer.valueOf(i)));
        }
    };
    public EditText pinEditText;
    /**
     * Created in onCreate. Both the watcher and the clear runnable use it, so neither may run
     * before onCreate.
     */
    public Handler handler;
    /**
     * Posted 2000 ms after a change that leaves four or more characters. Each change cancels the
     * pending post first, so the delay counts from the last key press.
     */
    public final Runnable clearPinRunnable = new Runnable() {
        @Override
        public final void run() {
            ConfirmLockPinActivity.this.pinEditText.setText("");
        }
    };
    /**
     * Given to the base class through getFingerprintContainer.
     */
    public ViewGroup fingerprintContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_confirm_lock_pin);
        this.handler = new Handler();
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        // The forgot button is added only when LockManager reports the password can be reset.
        // Otherwise the title bar gets an empty button list.
        if (LockManager.getInstance(this).canResetPassword()) {
            arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_title_button_forgot), new TitleBar.TextRes(R.string.forgot_confirm), new ForgotPinListener(this)));
        }
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        titleBar.buttonItems = arrayList;
        configure.setBackButtonVisible(true);
        configure.setBackClickListener(new PinLockBackListener(this));
        configure.apply();
        this.pinEditText = findViewById(R.id.passwordEntry);
        DialView dialView = findViewById(R.id.dialpad);
        DialPadColors dialPadColors = new DialPadColors(getColor(R.color.icon_strong), getColor(R.color.icon_medium));
        DialView.DialKey leftKey = new DialView.DialKey();
        leftKey.keyCode = -1;
        DialView.DialKey confirmKey = new DialView.DialKey();
        confirmKey.iconResId = R.drawable.ic_dial_confirm;
        confirmKey.showText = false;
        confirmKey.keyCode = 256;
        // The random keypad layout is off when the preferences are null or the key is absent.
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        dialView.setup(dialPadColors, leftKey, confirmKey, sharedPreferences == null ? false
                : sharedPreferences.getBoolean("random_password_keyboard_enabled", false));
        dialView.setOnDialPadListener(this.dialPadListener);
        // Unlike the keypad setting, vibration feedback defaults to on when the key is absent.
        SharedPreferences feedbackPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        dialView.setTactileFeedbackEnabled(feedbackPreferences != null
                ? feedbackPreferences.getBoolean("vibration_feedback_enabled", true) : true);
        this.pinEditText.addTextChangedListener(new PinTextWatcher());
        ImageButton imageButton = findViewById(R.id.btn_remove);
        imageButton.setOnClickListener(new RemoveClickListener(this));
        imageButton.setOnLongClickListener(new RemoveLongClickListener(this));
        this.fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    @Override
    public final ViewGroup getFingerprintContainer() {
        return this.fingerprintContainer;
    }

    /**
     * Runs the PIN check after every text change. previousLength holds the last length that was
     * four or more, so a deletion skips the check. For example, going from "12345" to "1234"
     * stores 4 and returns; typing a digit to make "12346" runs the check again.
     */
    public final class PinTextWatcher implements TextWatcher {
        public int previousLength;

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Any pending clear is cancelled first so the 2-second timer restarts from this
            // change.
            ConfirmLockPinActivity.this.handler.removeCallbacks(ConfirmLockPinActivity.this.clearPinRunnable);
            String pin = ConfirmLockPinActivity.this.pinEditText.getText().toString();
            // Below four characters nothing is checked and no clear is scheduled. Resetting to 0
            // makes sure the next time the entry reaches four characters it is checked.
            if (pin.length() < 4) {
                this.previousLength = 0;
                return;
            }
            // Scheduled before the check, so a wrong entry of four or more characters disappears
            // after 2 seconds.
            ConfirmLockPinActivity.this.handler.postDelayed(ConfirmLockPinActivity.this.clearPinRunnable, 2000);
            // A shorter entry than last time means a deletion. Only the length is recorded and no
            // check is run.
            if (pin.length() < this.previousLength) {
                this.previousLength = pin.length();
                return;
            }
            this.previousLength = pin.length();
            SharedPreferences sharedPreferences = ConfirmLockPinActivity.this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            String stringValue = null;
            if (sharedPreferences != null) {
                stringValue = sharedPreferences.getString("pin_code_hash", null);
            }
            if (PasswordStore.matchesPinHash(pin, stringValue)) {
                // On a match the pending clear is cancelled so it cannot fire after the screen
                // closes. The screen then moves on and finishes.
                ConfirmLockPinActivity.this.handler.removeCallbacks(ConfirmLockPinActivity.this.clearPinRunnable);
                ConfirmLockPinActivity.this.goToNextStep();
                ConfirmLockPinActivity.this.finish();
            }
        }
    }
}
