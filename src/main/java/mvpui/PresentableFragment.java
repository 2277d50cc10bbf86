package mvpui;

import mvp.BaseMvpFragment;

/**
 * {@link BaseMvpFragment} under the name the permission manager's pages use.
 */
public class PresentableFragment<P> extends BaseMvpFragment<P> {
}
