/*
 * Each append first closes the previous part by applying its pending size, bold and colour as
 * spans over that part's range, then opens a new part. apply closes the last part and sets the
 * whole text on the view. Style setters must therefore be called after the append they belong to,
 * and every flush resets them.
 */
package text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Styled text for a TextView: size, bold and colour set after an append style that appended part. */
public final class TextBuilder {
    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * -1 means no part is open, so flush does nothing before the first append.
     */
    private int start = -1;
    private int textSize = -1;
    public boolean bold;
    public int color;

    private TextBuilder(TextView textView) {
        this.textView = textView;
    }

    public static TextBuilder of(TextView textView) {
        return new TextBuilder(textView);
    }

    public TextBuilder append(CharSequence part) {
        flush();
        start = text.length();
        text.append(part);
        return this;
    }

    public TextBuilder setTextSize(int sizeDp) {
        textSize = sizeDp;
        return this;
    }

    public void apply() {
        flush();
        textView.setText(text);
    }

    private void flush() {
        if (start < 0) {
            return;
        }
        int end = text.length();
        if (textSize > 0) {
            // true makes the size density-independent, so setTextSize(14) means 14dp.
            text.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        start = -1;
        textSize = -1;
        bold = false;
        color = 0;
    }
}
