package mvp;

/**
 * The presenter holder under the name some hosts and callers use.
 */
public class AppStateHolder<P> extends PresenterDelegate<P> {
}
