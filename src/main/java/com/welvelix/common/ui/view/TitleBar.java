/*
 * A title bar view with two modes. View mode shows a left button, the title and the right buttons;
 * Search mode shows only the search field. State is kept in public fields that callers and the
 * Configure setters write, and the screen changes only when refresh redraws from those fields;
 * apply, a, b, update and refreshButtons all call refresh. Each refresh rebuilds the right buttons
 * and puts visible items beyond the limit behind a more button that opens a popup. setTitleMode
 * switches the mode, refreshes, focuses the field when needed and notifies titleModeListener.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import ui.listeners.TitleBarClearClickListener;
import ui.listeners.TitleBarEditorActionListener;
import ui.listeners.TitleBarItemClickListener;
import ui.listeners.TitleBarLongClickListener;
import ui.listeners.TitleBarPopupDismissListener;
import ui.listeners.TitleBarPopupItemClickListener;

/**
 * The app's title bar: back button, title, right-side buttons (the ones past
 * {@link #maxVisibleButtons} go into an overflow popup) and a search mode with its own field.
 * Callers change the public fields or the {@link Configure} builder, then refresh.
 */
public class TitleBar extends FrameLayout {

    public enum TitleMode { View, Search }

    public interface TitleModeListener {
        void onTitleModeChanged(TitleMode mode);
    }

    public interface SearchListener {
        void onSearch();

        void onSearchTextChanged(String text);
    }

    public interface ButtonClickListener {
        void onTitleButtonClick();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick();
    }

    /** A drawable resource; 0 means no icon. */
    public static final class IconRes {
        public final int resId;

        public IconRes() {
            this(0);
        }

        public IconRes(int resId) {
            this.resId = resId;
        }
    }

    /** A string resource or a plain text. */
    public static final class TextRes {
        public final int resId;
        public final String text;

        public TextRes(int resId) {
            this.resId = resId;
            this.text = null;
        }

        public TextRes(String text) {
            this.resId = 0;
            this.text = text;
        }

        public String get(Context context) {
            // Plain text takes precedence over the resource. With no text and resId 0 the result
            // is null, and createButton then adds no long-click listener.
            return text != null ? text : resId != 0 ? context.getString(resId) : null;
        }
    }

    /** A right-side button: icon, name and what a click does. */
    public static final class ButtonItem implements OnMenuItemClickListener {
        public final IconRes icon;
        public final TextRes text;
        public final ButtonClickListener buttonListener;
        public final View.OnClickListener clickListener;
        public boolean visible = true;
        public boolean enabled = true;
        /**
         * refresh sets this to the drawn button, and showPopup sets it to the more button. It is
         * passed to clickListener as the clicked view and is null until the item is first shown.
         */
        View view;

        public ButtonItem(IconRes icon, TextRes text, ButtonClickListener listener) {
            this(icon, text, listener, null);
        }

        public ButtonItem(IconRes icon, TextRes text, View.OnClickListener listener) {
            this(icon, text, null, listener);
        }

        /**
         * Each public constructor fills one of the two listeners and leaves the other null.
         */
        private ButtonItem(IconRes icon, TextRes text, ButtonClickListener buttonListener,
                           View.OnClickListener clickListener) {
            this.icon = icon;
            this.text = text;
            this.buttonListener = buttonListener;
            this.clickListener = clickListener;
        }

        @Override
        public void onMenuItemClick() {
            // buttonListener takes precedence, and clickListener runs only when buttonListener is
            // null.
            if (buttonListener != null) {
                buttonListener.onTitleButtonClick();
            } else if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

    /** A custom left button that replaces the back arrow. */
    public static final class c_2 {
        public final IconRes icon;
        public final View.OnClickListener listener;

        public c_2(IconRes icon, View.OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
        }
    }

    /** An entry of the overflow popup. */
    public static final class MenuItem {
        public final String name;
        public final boolean disabled;
        public final OnMenuItemClickListener clickListener;

        /**
         * showPopup builds each entry with disabled set to the inverse of the item's enabled flag.
         */
        MenuItem(String name, boolean disabled, OnMenuItemClickListener clickListener) {
            this.name = name;
            this.disabled = disabled;
            this.clickListener = clickListener;
        }
    }

    /** The views of search mode. */
    public static final class SearchBar {
        public final View root;
        public final EditText editText;

        SearchBar(View root) {
            this.root = root;
            // The field is looked up inside the search root, not in the whole bar.
            this.editText = root.findViewById(R.id.th_et_search);
        }
    }

    /** The builder that {@link #getConfigure()} hands out; apply refreshes the bar. */
    public static final class Configure {
        public final TitleBar titleBar;
        /**
         * Both fields refer to the same bar.
         */
        public final TitleBar this$0;

        Configure(TitleBar titleBar) {
            this.titleBar = titleBar;
            this.this$0 = titleBar;
        }

        /**
         * The setters below only write bar fields and never refresh on their own.
         */
        public void a() {
            titleBar.refresh();
        }

        public void apply() {
            a();
        }

        public void e(int titleRes) {
            // The string resource is resolved now, and the bar stores the resulting text.
            f(titleBar.getContext().getString(titleRes));
        }

        public void f(CharSequence title) {
            titleBar.title = title;
        }

        public void setTitle(int titleRes) {
            e(titleRes);
        }

        public void setTitle(String title) {
            f(title);
        }

        public void setTitleText(String title) {
            f(title);
        }

        public void g(View.OnClickListener listener) {
            titleBar.backClickListener = listener;
        }

        public void setBackClickListener(View.OnClickListener listener) {
            g(listener);
        }

        public void setOnBackClickListener(View.OnClickListener listener) {
            g(listener);
        }

        public void setBackButtonListener(View.OnClickListener listener) {
            g(listener);
        }

        public void setUpButtonClickListener(View.OnClickListener listener) {
            g(listener);
        }

        public void setBackListener(View.OnClickListener listener) {
            g(listener);
        }

        public void setLeftButtonClickListener(View.OnClickListener listener) {
            g(listener);
        }

        /** How many right buttons show as buttons; the rest go into the overflow popup. */
        public void d(int count) {
            // Nothing is redrawn here; the new limit takes effect at the next refresh, which uses
            // it to split the buttons.
            titleBar.maxVisibleButtons = count;
        }

        /**
         * Sets only maxVisibleButtons, as setTitleMode below does; neither method changes the
         * TitleMode.
         */
        public void setMode(int count) {
            d(count);
        }

        public void setTitleMode(int count) {
            d(count);
        }

        public void c(boolean visible) {
            titleBar.backButtonVisible = visible;
        }

        public void setBackButtonVisible(boolean visible) {
            c(visible);
        }

        public void setButtonsVisible(boolean visible) {
            titleBar.buttonsVisible = visible;
        }

        public void setTitleTextColor(int colorRes) {
            // Takes a color resource id and stores the resolved color value.
            titleBar.titleColor = ContextCompat.getColor(titleBar.getContext(), colorRes);
        }

        public void b(int colorRes) {
            // The value is resolved from a resource in the same way and applied as the bar
            // background at the next refresh.
            titleBar.backgroundColor = ContextCompat.getColor(titleBar.getContext(), colorRes);
        }

        public void setBackgroundColorRes(int colorRes) {
            b(colorRes);
        }
    }

    /**
     * refresh reads these fields; writing them has no visible effect until it runs.
     */
    public CharSequence title;
    public View.OnClickListener backClickListener;
    public boolean backButtonVisible = true;
    public boolean buttonsVisible = true;
    public int maxVisibleButtons = 2;
    public List<ButtonItem> buttonItems = new ArrayList<>();
    /**
     * When set, its icon replaces the back arrow and its listener replaces backClickListener. The
     * left button is also shown even if backButtonVisible is false.
     */
    public c_2 g;
    public int backgroundColor;
    public int titleColor;
    public int subtitleColor;
    public int buttonColor;
    public float elevation;
    public TitleMode titleMode = TitleMode.View;
    public TitleModeListener titleModeListener;
    public SearchListener searchListener;
    public View.OnClickListener searchBackListener;
    public View.OnClickListener clearSearchListener;
    /**
     * The overflow popup opened most recently.
     */
    public PopupWindow popupWindow;

    private final Configure configure = new Configure(this);
    private final View modeView;
    private final ImageView leftButton;
    private final TextView titleView;
    private final LinearLayout buttonsLayout;
    private final SearchBar searchBar;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this bar and must supply every id looked up below.
        LayoutInflater.from(context).inflate(R.layout.th_title_bar, this, true);
        modeView = findViewById(R.id.th_ll_title_view);
        leftButton = findViewById(R.id.th_btn_title_left_button);
        titleView = findViewById(R.id.th_tv_title);
        buttonsLayout = findViewById(R.id.th_ll_right_buttons);
        searchBar = new SearchBar(findViewById(R.id.th_ll_search));
        backgroundColor = ContextCompat.getColor(context, R.color.th_title_bar_bg);
        titleColor = ContextCompat.getColor(context, R.color.th_title_bar_title);
        // The subtitle and button tints default to the title color.
        subtitleColor = titleColor;
        buttonColor = titleColor;
        elevation = getResources().getDimension(R.dimen.th_title_bar_elevation);

        leftButton.setOnClickListener(v -> {
            // g is read at click time, so setting it later takes effect without rewiring the
            // button.
            View.OnClickListener listener = g != null ? g.listener : backClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        });
        findViewById(R.id.th_btn_exit_search).setOnClickListener(v -> {
            if (searchBackListener != null) {
                searchBackListener.onClick(v);
            }
            // The listener runs before the bar switches back to View mode.
            setTitleMode(TitleMode.View);
        });
        findViewById(R.id.th_btn_clear_search)
                .setOnClickListener(new TitleBarClearClickListener(this, searchBar));
        searchBar.editText.setOnEditorActionListener(new TitleBarEditorActionListener(this, searchBar));
        // Text changes reach searchListener only in Search mode, so a setSearchText call made in
        // View mode is not reported.
        searchBar.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchListener != null && titleMode == TitleMode.Search) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Draws the defaults so the bar is complete before any configuration.
        refresh();
    }

    public Configure getConfigure() {
        return configure;
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    public void setTitleMode(TitleMode mode) {
        // Setting the current mode again neither refreshes nor notifies.
        if (mode == titleMode) {
            return;
        }
        titleMode = mode;
        // refresh must run first, because the search field stays GONE until then and a GONE view
        // cannot take focus.
        refresh();
        if (mode == TitleMode.Search) {
            searchBar.editText.requestFocus();
        }
        if (titleModeListener != null) {
            titleModeListener.onTitleModeChanged(mode);
        }
    }

    public void f(TitleMode mode) {
        setTitleMode(mode);
    }

    public void setSearchText(String text) {
        searchBar.editText.setText(text);
    }

    /** Redraws the bar from its fields. */
    public void refresh() {
        // Background and elevation are applied again from the fields on every refresh.
        setBackground(new ColorDrawable(backgroundColor));
        setElevation(elevation);
        boolean search = titleMode == TitleMode.Search;
        modeView.setVisibility(search ? GONE : VISIBLE);
        searchBar.root.setVisibility(search ? VISIBLE : GONE);

        // A custom left icon with resId 0 clears the image.
        if (g != null) {
            leftButton.setImageResource(g.icon.resId);
        } else {
            leftButton.setImageResource(R.drawable.th_ic_vector_arrow_back);
        }
        leftButton.setColorFilter(buttonColor);
        leftButton.setVisibility(g != null || backButtonVisible ? VISIBLE : GONE);
        titleView.setText(title);
        titleView.setTextColor(titleColor);

        buttonsLayout.removeAllViews();
        // The buttons are removed before this check, so hiding them or setting a null list leaves
        // the right side empty.
        if (!buttonsVisible || buttonItems == null) {
            return;
        }
        List<ButtonItem> shown = new ArrayList<>();
        for (ButtonItem item : buttonItems) {
            if (item.visible) {
                shown.add(item);
            }
        }
        // Only items whose visible flag is set count toward the limit.
        boolean overflow = shown.size() > maxVisibleButtons;
        // On overflow, one slot goes to the more button. Example: a limit of 2 with 4 visible
        // items draws 1 button plus the more button, whose popup holds the other 3. With 2 visible
        // items, both are drawn and no more button appears. A limit of 0 puts every visible item
        // in the popup.
        int direct = overflow ? Math.max(maxVisibleButtons - 1, 0) : shown.size();
        for (int i = 0; i < direct; i++) {
            ButtonItem item = shown.get(i);
            View button = createButton(item.icon.resId, item.text.get(getContext()));
            item.view = button;
            button.setEnabled(item.enabled);
            button.setAlpha(item.enabled ? 1f : 0.5f);
            // Disabled buttons stay on screen at half opacity but get no click listener.
            if (item.enabled) {
                button.setOnClickListener(new TitleBarItemClickListener(item, null, i));
            }
            buttonsLayout.addView(button);
        }
        if (overflow) {
            // A view of this refresh's visible list, so the popup shows the items as they were at
            // this refresh.
            List<ButtonItem> rest = shown.subList(direct, shown.size());
            View more = createButton(R.drawable.th_ic_vector_more, getContext().getString(R.string.th_more));
            more.setOnClickListener(v -> showPopup(v, rest));
            buttonsLayout.addView(more);
        }
    }

    public void b() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void refreshButtons() {
        refresh();
    }

    private View createButton(int iconRes, String name) {
        View button;
        // Icon id 0 selects the text-button layout instead of the image layout.
        if (iconRes != 0) {
            ImageView image = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.th_title_button, buttonsLayout, false);
            image.setImageResource(iconRes);
            image.setColorFilter(buttonColor);
            image.setContentDescription(name);
            button = image;
        } else {
            TextView text = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.th_title_text_button, buttonsLayout, false);
            text.setText(name);
            text.setTextColor(buttonColor);
            button = text;
        }
        // A long-click handler is added only when the name is non-empty.
        if (!TextUtils.isEmpty(name)) {
            button.setOnLongClickListener(new TitleBarLongClickListener(this, name));
        }
        return button;
    }

    private void showPopup(View anchor, List<ButtonItem> items) {
        // The popup content is rebuilt each time it opens.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.th_popup_bg);
        // i is the row's index within the overflow list, not its index among all the buttons.
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = items.get(i);
            // Items in the overflow report the more button as their clicked view.
            item.view = anchor;
            MenuItem menuItem = new MenuItem(item.text.get(getContext()), !item.enabled, item);
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.th_popup_menu_item, content, false);
            row.setText(menuItem.name);
            // A disabled row is drawn as disabled and, because it is a disabled view, does not
            // fire its click listener.
            row.setEnabled(!menuItem.disabled);
            row.setOnClickListener(new TitleBarPopupItemClickListener(this, menuItem, i));
            content.addView(row);
        }
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new TitleBarPopupDismissListener(this));
        // The popup is shown anchored below the more button.
        popupWindow.showAsDropDown(anchor);
    }
}
