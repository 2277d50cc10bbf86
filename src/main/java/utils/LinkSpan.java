package utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in a text: drawn in the given colour and underlined; a click goes to the listener.
 */
public final class LinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public LinkSpan(View.OnClickListener listener, Spannable text, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(true);
    }
}
