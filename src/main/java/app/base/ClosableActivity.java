package app.base;

import android.app.Activity;

/** A screen that its title bar's back button simply closes. */
public abstract class ClosableActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
}
