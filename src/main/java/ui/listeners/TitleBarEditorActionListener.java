/*
 * Handles editor actions from the title bar's search field. A search action or an Enter key event
 * clears focus, notifies the bar's searchListener if set, and hides the soft keyboard.
 */
package ui.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarEditorActionListener implements TextView.OnEditorActionListener {

    public final TitleBar titleBar;
    public final TitleBar.SearchBar holder;

    public TitleBarEditorActionListener(TitleBar titleBar, TitleBar.SearchBar holder) {
        this.titleBar = titleBar;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TitleBar titleBar = this.titleBar;
        titleBar.getClass();

        // Any other action or key returns false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            var holder = this.holder;

            // Focus is cleared before the search listener runs.
            holder.editText.clearFocus();

            var listener = titleBar.searchListener;
            if (listener != null) {
                String text = holder.editText.getText().toString();
                listener.onSearch();
            }

            var context = titleBar.getContext();
            var imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // The event counts as handled only when the input method manager is available to hide
            // the keyboard. Otherwise false is returned, even though the search has already run.
            if (imm != null) {
                imm.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                return true;
            }
            return false;
        }
        return false;
    }
}
