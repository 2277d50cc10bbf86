/*
 * Builds a row of equal-width segment buttons from a list of labels, marks one at a time as
 * selected, and reports changes to a listener by index. setSegments creates and lays out the
 * buttons and styles them through setButtonAppearance with a SegmentDrawables set. It then selects
 * the first button. Clicks, setButtonSelected and that first selection all go through
 * selectButton, which honours the clickEnabled switch. The buttons list is shared by every method
 * and stays null until setSegments runs.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import utils.MathUtils;

import widget.SegmentButton;

public class SegmentControl extends LinearLayout {
    public static final int DEFAULT_INDEX;
    /**
     * The inner layout from the inflated view; it holds the buttons and takes the padding from
     * setPadding.
     */
    public final LinearLayout buttonContainer;
    public ArrayList<SegmentButton> buttons;
    /**
     * When false, selectButton ignores every call, programmatic selection included.
     */
    public boolean clickEnabled = true;
    public OnSegmentSelectedListener listener;

    static {
        DEFAULT_INDEX = 0;
        // Forces the logger class to be initialized.
        String defaultTag = Logger2.defaultTag;
    }

    public SegmentControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_segment_control, this);
        buttonContainer = view.findViewById(R.id.bg_layout);
    }

    /**
     * Holds the drawables and padding that setButtonAppearance applies. The constructor takes the
     * first-button pair before the last-button pair, unlike the field order.
     */
    public static final class SegmentDrawables {
        public final Drawable normalStartDrawable;
        public final Drawable normalEndDrawable;
        public final Drawable lastStartDrawable;
        public final Drawable lastEndDrawable;
        public final Drawable firstStartDrawable;
        public final Drawable firstEndDrawable;
        public final int paddingStart;
        public final int paddingTop;
        public final int paddingEnd;

        public SegmentDrawables(Drawable normalStartDrawable, Drawable normalEndDrawable,
                Drawable firstStartDrawable, Drawable firstEndDrawable, Drawable lastStartDrawable,
                Drawable lastEndDrawable, int paddingStart, int paddingTop, int paddingEnd) {
            this.normalStartDrawable = normalStartDrawable;
            this.normalEndDrawable = normalEndDrawable;
            this.lastStartDrawable = lastStartDrawable;
            this.lastEndDrawable = lastEndDrawable;
            this.firstStartDrawable = firstStartDrawable;
            this.firstEndDrawable = firstEndDrawable;
            this.paddingStart = paddingStart;
            this.paddingTop = paddingTop;
            this.paddingEnd = paddingEnd;
        }
    }

    /**
     * Every button gets text size 14, the shared padding and appearance type 1; only the drawables
     * differ by position. With a single button, the first pair wins when set, then the last pair,
     * then the normal pair.
     */
    private void setButtonAppearance(SegmentDrawables params) {
        if (buttons == null || buttons.isEmpty()) return;
        for (SegmentButton button : buttons) {
            SegmentButton current = button;
            current.setTextSize(14.0f);
            // The first and last buttons use their own drawables when both are given.
            if (buttons.indexOf(button) == 0 && params.firstStartDrawable != null && params.firstEndDrawable != null) {
                current.startDrawable = params.firstStartDrawable;
                current.endDrawable = params.firstEndDrawable;
                current.segmentPaddingStart = params.paddingStart;
                current.segmentPaddingTop = params.paddingTop;
                current.segmentPaddingEnd = params.paddingEnd;
                current.appearanceType = 1;
            } else if (buttons.indexOf(button) == buttons.size() - 1 && params.lastStartDrawable != null && params.lastEndDrawable != null) {
                current.startDrawable = params.lastStartDrawable;
                current.endDrawable = params.lastEndDrawable;
                current.segmentPaddingStart = params.paddingStart;
                current.segmentPaddingTop = params.paddingTop;
                current.segmentPaddingEnd = params.paddingEnd;
                current.appearanceType = 1;
            } else {
                current.startDrawable = params.normalStartDrawable;
                current.endDrawable = params.normalEndDrawable;
                current.segmentPaddingStart = params.paddingStart;
                current.segmentPaddingTop = params.paddingTop;
                current.segmentPaddingEnd = params.paddingEnd;
                current.appearanceType = 1;
            }
        }
    }

    /**
     * Clicking the button that is already selected, or a view not in the list, changes nothing and
     * sends no notice. Otherwise every button's state is rewritten so only the given one is on,
     * and then the listener gets its index.
     */
    public final void selectButton(View view) {
        if (!clickEnabled) return;
        SegmentButton button = (SegmentButton) view;
        if (!buttons.contains(button)) return;
        if (button.getIsSelected()) return;
        for (SegmentButton i : buttons) {
            i.setIsSelected(i.equals(button));
        }
        int index = buttons.indexOf(button);
        if (listener != null) {
            listener.onSegmentSelected(index);
        }
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    /**
     * Each name gets a button with zero width and weight 1, so all buttons share the width
     * equally. The first button has no start margin and each later one has the given margin in dp,
     * so gaps sit only between buttons. The last button also gets a zero end margin.
     */
    public final void setSegments(ArrayList<String> names, @NonNull SegmentDrawables params, float margin) {
        int buttonMargin = MathUtils.dpToPx(margin);
        int containerMargin = MathUtils.dpToPx(0.0f);
        buttons = new ArrayList<>();
        int size = names.size();
        for (int i = 0; i < size; i++) {
            SegmentButton segmentButton = new SegmentButton(getContext(), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1);

            if (i == 0) {
                layoutParams.setMarginStart(containerMargin);
            } else if (i == size - 1) {
                layoutParams.setMarginStart(buttonMargin);
                layoutParams.setMarginEnd(containerMargin);
            } else {
                layoutParams.setMarginStart(buttonMargin);
            }
            layoutParams.topMargin = containerMargin;
            layoutParams.bottomMargin = containerMargin;
            segmentButton.setLayoutParams(layoutParams);
            segmentButton.setText(names.get(i));
            segmentButton.setAllCaps(false);
            segmentButton.setGravity(Gravity.CENTER);
            // Clearing the state list animator removes any state-driven animation on the button.
            segmentButton.setStateListAnimator(null);

            buttonContainer.addView(segmentButton);
            buttons.add(segmentButton);
            final View v = segmentButton;
            v.setOnClickListener(this::selectButton);
        }
        setButtonAppearance(params);
        // Selecting the first button reports index 0 to a listener that is already set, and does
        // nothing while clicks are disabled.
        if (!buttons.isEmpty()) {
            View view = (buttons.get(0));
            selectButton(view);
        }
    }

    public List<SegmentButton> getButtons() {
        return buttons;
    }

    /**
     * Returns the index of the first selected button, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getIsSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void setButtonSelected(int index) {
        // An index past the end is ignored. The call still goes through selectButton, so it is
        // skipped while clicks are disabled and reaches the listener only on a change.
        if (index >= buttons.size()) return;
        selectButton(buttons.get(index));
    }

    public void setClickIsEnabled(boolean isEnabled) {
        clickEnabled = isEnabled;
    }

    public void setListener(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    public void setPadding(float padding) {
        // Takes dp, converts it to pixels and pads the inner container equally on all sides, not
        // this view.
        final int paddingInt = MathUtils.dpToPx(padding);
        buttonContainer.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
    }
}
