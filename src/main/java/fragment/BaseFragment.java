package fragment;

import mvp.BaseMvpFragment;

/**
 * {@link BaseMvpFragment} under the name the main screen's tab fragments use.
 */
public class BaseFragment<P> extends BaseMvpFragment<P> {
}
