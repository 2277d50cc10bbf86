package ora.lib.junkclean.ui.view;

/** The cleaning view's listener on its progress ring, under the name the callers use. */
public final class JunkCleaningView$ProgressListener implements DotProgress.Listener {
    public final JunkCleaningView this$0;

    public JunkCleaningView$ProgressListener(JunkCleaningView view) {
        this.this$0 = view;
    }
}
