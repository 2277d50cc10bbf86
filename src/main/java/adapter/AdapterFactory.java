package adapter;

/** Makes an adapter object on request (androidx.lifecycle.s_2 is one). */
public interface AdapterFactory {
    Object createAdapter();
}
