package loader;

/** Loader held by the launches list. */
public final class AsyncLoader {
}
