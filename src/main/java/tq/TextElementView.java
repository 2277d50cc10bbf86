/*
 * Shows a TextElement's text in a single child TextView, which refresh fills from the bound
 * element.
 */
package tq;

import android.content.Context;
import android.widget.TextView;

import model.style.TextElement;

/**
 * A text row above the cards.
 */
public final class TextElementView extends ElementView<TextElement> {
    private final TextView textView;

    public TextElementView(Context context) {
        super(context, null, 0);
        textView = new TextView(context);
        addView(textView);
    }

    @Override
    public void refresh() {
        // Reads the inherited data field, so call refresh only after an element has been assigned.
        textView.setText(data.text);
    }
}
