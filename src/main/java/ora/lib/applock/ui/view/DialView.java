/*
 * Builds the keypad as four rows of three cells: nine digits from the digit list, then the left
 * key, the tenth digit and the right key. Each cell is a blank frame, a text label or a tinted
 * icon. A press vibrates for 20 ms when tactile feedback is on, then passes the key code to the
 * listener.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialpad.DialPadColors;

/**
 * PIN keypad: digits 1-9 and 0 (shuffled when asked), a left and a right key; a key with code -1
 * stays blank. Each press reports its key code and, with tactile feedback on, vibrates briefly.
 */
public class DialView extends LinearLayout {
    /**
     * May be null; presses then only vibrate.
     */
    public OnDialPadListener listener;
    public boolean tactileFeedbackEnabled = true;

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Removes the old keys first, so each call rebuilds the whole pad, e.g. to reshuffle or
     * recolor.
     */
    public void setup(DialPadColors colors, DialKey leftKey, DialKey rightKey, boolean randomDigits) {
        removeAllViews();
        List<Integer> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(i);
        }
        // Zero goes last so an unshuffled pad reads 1 2 3, 4 5 6, 7 8 9, then left key, 0, right
        // key.
        digits.add(0);
        if (randomDigits) {
            Collections.shuffle(digits);
        }
        List<DialKey> keys = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            keys.add(digitKey(digits.get(i)));
        }
        keys.add(leftKey);
        keys.add(digitKey(digits.get(9)));
        keys.add(rightKey);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            // Rows start at keys 0, 3, 6 and 9, so row is set before its first use.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Each cell takes a third of the row width at a fixed 64 dp height, e.g. 192 px at
            // density 3.
            row.addView(createKeyView(keys.get(i), colors), new LayoutParams(0, (int) (64 * getResources().getDisplayMetrics().density), 1f));
        }
    }

    private static DialKey digitKey(int digit) {
        DialKey key = new DialKey();
        key.keyCode = digit;
        return key;
    }

    private View createKeyView(DialKey key, DialPadColors colors) {
        FrameLayout cell = new FrameLayout(getContext());
        // A -1 key gets an empty cell with no click listener but still holds its grid slot.
        if (key.keyCode == -1) {
            return cell;
        }
        if (key.showText) {
            TextView text = new TextView(getContext());
            text.setText(String.valueOf(key.keyCode));
            text.setTextSize(24);
            text.setTextColor(colors.textColor);
            text.setGravity(Gravity.CENTER);
            cell.addView(text);
        } else {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(key.iconResId);
            icon.setColorFilter(colors.iconColor);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            cell.addView(icon);
        }
        // Digits report 0 to 9; the side keys report whatever code the caller gave them.
        cell.setOnClickListener(v -> onKeyPressed(key.keyCode));
        return cell;
    }

    private void onKeyPressed(int keyCode) {
        if (tactileFeedbackEnabled) {
            Vibrator vibrator = getContext().getSystemService(Vibrator.class);
            // Devices with no vibrator skip the feedback and still report the press.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        if (listener != null) {
            listener.onDialKeyPressed(keyCode);
        }
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public interface OnDialPadListener {
        void onDialKeyPressed(int keyCode);
    }

    /** A keypad key: its code, and an icon shown instead of the code when showText is off. */
    public static final class DialKey {
        public int keyCode;
        public int iconResId;
        public boolean showText = true;
    }
}
