package app.brinelia;

import functional.ValueConsumer;

/** Case 1: takes each purged screenshot's result; nothing more to do with it. */
public final class ItemCallback implements ValueConsumer<Object> {
    public final int code;

    public ItemCallback(int code) {
        this.code = code;
    }

    @Override
    public void accept(Object value) {
    }
}
