package wrapper;

/** Wraps an adapter made by an adapter.AdapterFactory. */
public final class AdapterHolder {
    public final Object adapter;

    public AdapterHolder(Object adapter) {
        this.adapter = adapter;
    }
}
