package callbacks;

import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;

/** Merged click listener (target, code); 4: the title bar's up button closes AntivirusDeveloperActivity. */
public final class BackClickCallback implements View.OnClickListener {
    public final Object target;
    public final int code;

    public BackClickCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ((AntivirusDeveloperActivity) target).finish();
    }
}
