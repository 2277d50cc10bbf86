package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;

/** Merged click listener (target, code); 3: uninstall the app that the antivirus app scan found a threat in (request 1). */
public final class ClickCallback implements View.OnClickListener {
    public final Object target;
    public final int code;

    public ClickCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
        activity.startActivityForResult(new Intent("android.intent.action.DELETE", Uri.parse("package:" + activity.packageName)), 1);
    }
}
