/*
 * An image view implementing Checkable whose picture follows its state. setChecked stores the flag
 * and swaps between a checked and an unchecked drawable, and toggle routes through setChecked so
 * the image is updated on every toggle.
 */
package ora.lib.whatsappcleaner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import battery.clean.master.antivirus.ora.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    /**
     * Starts false with no drawable applied; writing this public field directly skips the image
     * swap that setChecked performs.
     */
    public boolean checked = false;

    public CheckableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setImageResource(R.drawable.ic_menu_checked);
        } else {
            setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
    }

    @Override
    public final void toggle() {
        setChecked(!isChecked());
    }
}
