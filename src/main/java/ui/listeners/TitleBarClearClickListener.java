/*
 * Handles the clear button of the title bar's search field. It empties the text, then forwards the
 * same view to the bar's clearSearchListener if one is set.
 */
package ui.listeners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarClearClickListener implements View.OnClickListener {

    public final TitleBar titleBar;
    public final TitleBar.SearchBar holder;

    public TitleBarClearClickListener(TitleBar titleBar, TitleBar.SearchBar holder) {
        this.titleBar = titleBar;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        var titleBar = this.titleBar;
        titleBar.getClass();

        TitleBar.SearchBar holder = this.holder;
        // Passing null to setText leaves the field empty.
        holder.editText.setText(null);

        View.OnClickListener listener = titleBar.clearSearchListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
