/*
 * Inflates the card layout into itself, looks up its views once, and wires one click action to
 * both the card and its button. refresh reads data without a null check, so it must follow
 * setData. The element's fields are reused for card values: shadowRadius is the icon resource,
 * color the icon tint, fontName the title, fontPath the description, label the button text, and
 * italic whether the bar shows.
 */
package tq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.HorizontalProgressBar;

import model.style.StyledElement;

/**
 * A recommendation card: icon on the card colour, title, description, an optional progress bar
 * and an action button; the card and the button run the element's action.
 */
public final class StyledElementView extends ElementView<StyledElement> {
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final HorizontalProgressBar progressBar;
    private final Button actionButton;
    private final View bottomLine;

    public StyledElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_task_result_card, this);
        icon = findViewById(R.id.iv_card_icon);
        title = findViewById(R.id.tv_card_title);
        description = findViewById(R.id.tv_card_desc);
        progressBar = findViewById(R.id.pb_card);
        actionButton = findViewById(R.id.btn_card_action);
        bottomLine = findViewById(R.id.v_card_bottom_line);
        // data is read at click time rather than when the listener is built, so later setData
        // calls take effect. A click does nothing while data or its background is null.
        View.OnClickListener action = v -> {
            if (data != null && data.background != null) {
                data.background.onCardAction();
            }
        };
        setOnClickListener(action);
        actionButton.setOnClickListener(action);
    }

    @Override
    public void refresh() {
        icon.setImageResource(data.shadowRadius);
        // getBackground is used without a null check, so the icon view in the layout needs a
        // background drawable.
        icon.getBackground().setTint(data.color);
        title.setText(data.fontName);
        description.setText(data.fontPath);
        actionButton.setText(data.label);
        progressBar.setVisibility(data.italic ? VISIBLE : GONE);
        // The bar's colours and progress are only set while it is shown, so a hidden bar keeps its
        // last values.
        if (data.italic) {
            progressBar.setForegroundColor(data.lineSpacing);
            progressBar.setBackgroundColor(data.letterSpacing);
            progressBar.setProgress(data.fontSize);
        }
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
