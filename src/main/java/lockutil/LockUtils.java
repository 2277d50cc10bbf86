package lockutil;

import android.content.Context;
import android.content.Intent;

/** Sends the user to the home screen (leaving a locked app). */
public final class LockUtils {
    private LockUtils() {
    }

    public static void goToHome(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
