/*
 * Shows the agreement screen with an agree button and a privacy-policy sentence whose bracketed
 * part is turned into a tappable link. If the string has no usable bracket pair, it is shown
 * unchanged.
 */
package ora.lib.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import app.callback.ActionClickListener2;

import ui.listeners.ClickDispatcher;

import compat.ColorResources;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

import utils.LinkSpan;

public class AgreementActivity extends BaseMvpActivity<ActivityView> {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.btn_agree).setOnClickListener(new ActionClickListener2(this, 7));
        TextView textView = findViewById(R.id.tv_agree_to_privacy_policy);
        String string = getString(R.string.continue_to_agree_privacy_policy);
        int linkColor = ColorResources.ContextColors.getColor(this, R.color.text_light);
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 6);
        // The text between "[" and "]" becomes a link once the brackets are removed.
        int start = string.indexOf("[");
        // One is subtracted because removing "[" moves the link text one place left: in "Agree to
        // [Privacy Policy]", "[" is at 9 and "]" at 24, so end is 23, and in "Agree to Privacy
        // Policy" the span 9 to 23 covers "Privacy Policy".
        int end = string.indexOf("]") - 1;
        if (start >= 0 && end > start) {
            String text = string.replace("[", "").replace("]", "");
            SpannableString spannableString = new SpannableString(text);
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge would also join
            // the link.
            spannableString.setSpan(new LinkSpan(clickDispatcher, spannableString, linkColor), start, end, 18);
            // Without LinkMovementMethod, taps on the text never reach the clickable span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
            // A zero highlight color is fully transparent, so tapping the link does not tint its
            // background.
            textView.setHighlightColor(0);
        } else {
            // The raw string, brackets included, is shown if "[" is missing or "]" does not follow
            // it with text in between.
            textView.setText(string);
        }
    }
}
