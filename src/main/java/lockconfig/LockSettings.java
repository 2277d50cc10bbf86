/*
 * Writes the lock's settings into the private "app_lock" SharedPreferences file through one
 * process-wide instance. Each setter opens the file, changes one or two keys and saves with
 * apply(), so the in-memory values change at once, the disk write happens in the background, and
 * the last call wins. Codes are never stored as entered. PasswordStore.hash turns the pattern or
 * PIN into a hex SHA-256 string, and the security answer goes through AesUtils.encrypt.
 * PasswordStore.savePattern and savePin call the code setter and then setLockType, so the stored
 * type follows the code that was saved last.
 */
package lockconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import applock.AppLockConstants;
import crypto.AesUtils;
import lockcore.PasswordStore;
import ora.lib.applock.config.ConfigChangeController;

/** The "app_lock" preferences that the lock reads: lock type, hashes, security question, toggles. */
public final class LockSettings {
    @SuppressLint("StaticFieldLeak")
    private static volatile LockSettings instance;
    public final Context context;

    private LockSettings(Context context) {
        // Keeping the application context lets the static instance outlive the activity that first
        // asked for it. That is why the StaticFieldLeak lint warning on the field is suppressed.
        this.context = context.getApplicationContext();
    }

    public static LockSettings getInstance(Context context) {
        // Double-checked locking. The volatile field lets this unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        // The context passed by later calls is ignored.
        if (instance == null) {
            synchronized (LockSettings.class) {
                if (instance == null) {
                    instance = new LockSettings(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public void setLockEnabled(boolean enabled) {
        prefs().edit().putBoolean("lock_enabled", enabled).apply();
    }

    /** 1 pattern, 2 PIN. */
    public void setLockType(int lockType) {
        prefs().edit().putInt("lock_type", lockType).apply();
    }

    /** Stores the pattern's hash; null clears it. */
    public void setPattern(String pattern) {
        // The key is shared with PasswordStore.KEY_PATTERN_HASH so that readers use the same name.
        // Passing null to putString removes the key.
        prefs().edit().putString(PasswordStore.KEY_PATTERN_HASH, pattern == null ? null : PasswordStore.hash(pattern)).apply();
    }

    /** Stores the PIN's hash; null clears it. */
    public void setPin(String pin) {
        // The PIN is hashed the same way as the pattern, so "1234" is stored as the 64-character
        // hex SHA-256 of its UTF-8 bytes.
        prefs().edit().putString("pin_code_hash", pin == null ? null : PasswordStore.hash(pin)).apply();
    }

    /** The answer is kept AES-encrypted. */
    public void setSecurityQuestion(String question, String answer) {
        // The question and the encrypted answer go into one edit, so both keys are applied
        // together.
        prefs().edit().putString("security_question", question)
                .putString("encrypted_security_answer", AesUtils.encrypt(AppLockConstants.ENCRYPTION_KEY, answer)).apply();
    }

    public void setDisguiseLockEnabled(boolean enabled) {
        prefs().edit().putBoolean("disguise_enabled", enabled).apply();
        // The controller is told with code 13 only after apply(). Because apply() has already
        // updated the in-memory preferences, a listener that reads the flag sees the new value.
        ConfigChangeController.notifyConfigChanged(13, context);
    }

    public void setHidePatternPathEnabled(boolean enabled) {
        prefs().edit().putBoolean("hide_pattern_path_enabled", enabled).apply();
    }

    public void setRandomPasswordKeyboardEnabled(boolean enabled) {
        prefs().edit().putBoolean("random_password_keyboard_enabled", enabled).apply();
    }

    public void setDelayLockEnabled(boolean enabled) {
        prefs().edit().putBoolean("delay_lock_enabled", enabled).apply();
    }

    public void setBreakInAlertEnabled(boolean enabled) {
        prefs().edit().putBoolean("break_in_alert_enabled", enabled).apply();
    }
}
