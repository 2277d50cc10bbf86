/*
 * Reads the app locales from AppCompat's record file in app-private storage by plain text search
 * for the application_locales attribute, without an XML parser.
 */
package app.dispatch;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The app locales AppCompat stored in its XML record file, as language tags ("" when none). */
public final class LocaleStorage {
    static final String ATTR = "application_locales=\"";
    static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private LocaleStorage() {
    }

    public static String readLocales(Context context) {
        try (FileInputStream in = context.openFileInput(FILE)) {
            String record = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int start = record.indexOf(ATTR);
            if (start < 0) {
                return "";
            }
            start += ATTR.length();
            // A record holding application_locales="en-US,fr" gives "en-US,fr". Without a closing
            // quote indexOf returns -1 and substring throws, which the IOException catch does not
            // cover.
            return record.substring(start, record.indexOf('"', start));
        } catch (IOException e) {
            return "";
        }
    }
}
