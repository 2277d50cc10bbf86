package wq;

import base.BaseActivity;

/**
 * {@link BaseActivity} under the name the duplicate-files screen uses.
 */
public class BaseCleanActivity<P> extends BaseActivity<P> {
}
