package app.reminder;

import android.content.Context;
import android.widget.Toast;

/** Tells the user that the APK of a just-installed app can be deleted. */
public final class DeleteApkReminder {
    public final Context context;
    public final String packageName;
    public final CharSequence content;

    public DeleteApkReminder(Context context, String packageName, CharSequence content) {
        this.context = context;
        this.packageName = packageName;
        this.content = content;
    }

    public void show() {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }
}
