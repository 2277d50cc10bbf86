package v4;

/** A view that refreshes itself when its Trigger fires. */
public abstract class RefreshHost {
    public abstract void refresh();

    public final class Trigger {
        public final RefreshHost this$0 = RefreshHost.this;
    }
}
