package selection;

import maxads.MaxAppOpenAd;

/** A load listener bound to its owner and one argument (the MAX app-open ad and its scene). */
public final class BoundCallback implements MaxAppOpenAd.LoadRequest.Listener {
    public final Object owner;
    public final Object arg;

    public BoundCallback(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }
}
