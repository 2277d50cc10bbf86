package callbacks;

import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;

/** Merged click listener (target, code); 3: the title bar's up button closes AntivirusEngineReadyActivity. */
public final class NavigationClickCallback implements View.OnClickListener {
    public final Object target;
    public final int code;

    public NavigationClickCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ((AntivirusEngineReadyActivity) target).finish();
    }
}
