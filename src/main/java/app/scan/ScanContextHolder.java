/*
 * View contract that exposes just a Context.
 */
package app.scan;

import android.content.Context;

import view.BaseView;

public interface ScanContextHolder extends BaseView {
    Context getContext();
}
