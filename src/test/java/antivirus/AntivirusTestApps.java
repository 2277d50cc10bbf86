/*
 * Makes an installed app that the scanner should flag. It writes the given body as the APK file in
 * the cache directory, stores a pattern row that maps the file's MD5 to the threat name, and
 * registers a package whose sourceDir points at that file.
 */
package antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import app.antivirus.db.AntivirusDatabase;

/** Installs an app whose APK's MD5 is in the virus pattern table under the given threat name. */
final class AntivirusTestApps {
    private AntivirusTestApps() {
    }

    static void installPatternMatchedApp(Application app, String packageName, String apkName, String body, String threat) throws Exception {
        File apk = new File(app.getCacheDir(), apkName);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(body.getBytes(StandardCharsets.US_ASCII));
        }
        // %032x keeps leading zeros: a digest starting with byte 0x0a would give only 31 hex
        // digits from BigInteger, while the padded form "0a..." is a full 32-digit hash. Signum 1
        // reads the digest as a positive number.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
        ContentValues pattern = new ContentValues();
        pattern.put("upgrade_time", 1L);
        // A pattern line is the hash, one space, then the threat name.
        pattern.put("pattern", md5 + " " + threat);
        AntivirusDatabase.getInstance(app).getWritableDatabase().insert("antivirus_pattern", null, pattern);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
