package adapter;

/** Creates the adapter of an {@link AdapterFactory}. */
public final class AdapterFactories {
    private AdapterFactories() {
    }

    public static Object create(AdapterFactory factory) {
        return factory.createAdapter();
    }
}
