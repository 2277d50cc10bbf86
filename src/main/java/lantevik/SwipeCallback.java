/*
 * Item touch callback that returns one constant movement-flag value and logs each query; its base
 * is built with a null argument.
 */
package lantevik;

import logging.Logger2;

import touch.ItemTouchCallback;

public final class SwipeCallback extends ItemTouchCallback {
    public static final Logger2 LOG = Logger2.create(ItemTouchCallback.class);

    @Override
    public final int getMovementFlags() {
        LOG.debug("=> getMovementFlags");
        return 983055;
    }

    protected SwipeCallback() {
        super(null);
    }
}
