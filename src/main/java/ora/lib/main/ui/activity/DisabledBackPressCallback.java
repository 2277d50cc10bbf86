package ora.lib.main.ui.activity;

import androidx.activity.t_2;

public final class DisabledBackPressCallback extends t_2 {
    // Back presses are swallowed.
    @Override
    public final void a() {
    }

    public DisabledBackPressCallback(boolean enabled) {
        super(enabled);
    }
}
