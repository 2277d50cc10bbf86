// Stand-in for MaterialEditText (com.rengwuxian.materialedittext:library; its AAR needs the old
// support library, which no reachable registry serves): an EditText with the setters the app calls.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private int floatingLabel;
    private CharSequence floatingLabelText;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
    }

    /** The label shown above the text; null falls back to the hint. */
    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text == null ? getHint() : text;
    }
}
