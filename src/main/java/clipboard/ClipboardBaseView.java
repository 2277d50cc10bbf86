/*
 * Clipboard view contract: provide a Context, close, show a message, and receive clipboard data.
 */
package clipboard;

import android.content.Context;

import clipdata.ClipboardData;

import view.BaseView;

public interface ClipboardBaseView extends BaseView {

    Context getContext();

    void dismissView();

    void setListener(ClipboardData data);

    void showMessage(String message);
}
