package app.toolkit;

import ora.lib.main.ui.view.SideMessageView;

/**
 * Side message callback that keeps the home fragment which created it.
 */
public class SideMessageCallback implements SideMessageView.Callback {
    public final HomeFragment fragment;

    public SideMessageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
