package cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import entity.NotificationRecord;
import model.NotificationSummary;
import records.NotificationRecords;

/** Loads the intercepted notifications and the icons of their first four apps. */
public final class SummaryLoader {
    private SummaryLoader() {
    }

    public static NotificationSummary load(Context context) {
        List<NotificationRecord> records = NotificationRecords.loadRecent(context);
        Set<String> packages = new LinkedHashSet<>();
        for (NotificationRecord record : records) {
            packages.add(record.packageName);
        }
        List<Bitmap> icons = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            if (icons.size() >= 4) {
                break;
            }
            try {
                icons.add(toBitmap(pm.getApplicationIcon(pkg)));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return new NotificationSummary(records, icons);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
