/*
 * Downloads a JSON pattern document from a URL stored in preferences, appends its pattern text as
 * a row of antivirus_pattern, and parses the newest row back into an md5-to-name map. update does
 * the blocking fetch and records the last-check time and version in the virus_scan preferences.
 * checkForUpdate runs update on a new thread when the stored version code is below a threshold.
 * loadPattern reads only what update inserted, so it returns an empty map until an update has
 * succeeded.
 */
package app.antivirus;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

import app.antivirus.db.AntivirusDatabase;
import logging.Logger2;

/**
 * Keeps the local engine's pattern (md5 sums of known threats, one "md5[ virusName]" a line) in
 * antivirus_pattern. The pattern server is not named: the prefs key virus_scan/pattern_update_url
 * points it at one; without it there is never an update.
 */
public final class VirusPatternUpdater {
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_NO_UPDATE = 1;
    public static final int RESULT_UPDATED = 2;
    public static final Logger2 LOG = Logger2.create(VirusPatternUpdater.class);
    public static volatile VirusPatternUpdater instance;
    public final Context context;
    public final Context appContext;

    private VirusPatternUpdater(Context context) {
        this.context = context.getApplicationContext();
        this.appContext = this.context;
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and only the
     * first caller's context is kept, reduced to the application context.
     */
    public static VirusPatternUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (VirusPatternUpdater.class) {
                if (instance == null) {
                    instance = new VirusPatternUpdater(context);
                }
            }
        }
        return instance;
    }

    /** Starts a background update when the stored pattern is older than minVersionCode. */
    public void checkForUpdate(int minVersionCode) {
        // A missing key reads as 0, so any positive minVersionCode starts an update on a fresh
        // install; the thread's result code is discarded.
        if (prefs().getInt("pattern_version_code", 0) < minVersionCode) {
            new Thread(() -> update(false)).start();
        }
    }

    /** Fetches the pattern; unless forced, at most once in 12 hours. Blocks: call off the main thread. */
    public int update(boolean force) {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long lastCheck = prefs.getLong("last_check_virus_pattern_update_time", 0L);
        // 43200000 ms is 12 hours: a check 11 hours ago returns RESULT_NO_UPDATE. The now >
        // lastCheck test makes a stored time in the future skip the throttle.
        if (!force && now > lastCheck && now - lastCheck < 43200000L) {
            return RESULT_NO_UPDATE;
        }
        String url = prefs.getString("pattern_update_url", null);
        if (TextUtils.isEmpty(url)) {
            LOG.debug("No pattern server set, no update");
            // Saving the time here makes a missing URL count toward the 12-hour wait too.
            prefs.edit().putLong("last_check_virus_pattern_update_time", now).apply();
            return RESULT_NO_UPDATE;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // A non-200 status is thrown so the outer catch logs it and returns RESULT_FAILED;
                // the disconnect before rethrowing is needed because the finally below is never
                // reached on that path.
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
            } catch (Exception e) {
                connection.disconnect();
                throw e;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            int versionCode = json.getInt("version_code");
            // The check time is saved only after a response with a version_code parses, so any
            // failure above leaves the old time and the next call may retry at once.
            prefs.edit().putLong("last_check_virus_pattern_update_time", now).apply();
            // A same or older version stores nothing.
            if (versionCode <= prefs.getInt("pattern_version_code", 0)) {
                return RESULT_NO_UPDATE;
            }
            ContentValues values = new ContentValues();
            values.put("upgrade_time", now);
            values.put("pattern", json.getString("pattern"));
            // Each update appends a row instead of replacing one; loadPattern picks the newest by
            // upgrade_time, then _id. The preferences are written after the insert call.
            AntivirusDatabase.getInstance(context).getWritableDatabase().insert("antivirus_pattern", null, values);
            prefs.edit().putInt("pattern_version_code", versionCode)
                    .putString("pattern_version_name", json.optString("version_name", String.valueOf(versionCode))).apply();
            return RESULT_UPDATED;
        } catch (Exception e) {
            LOG.error("Fail to update virus pattern", e);
            return RESULT_FAILED;
        }
    }

    /** The newest stored pattern as md5 to virus name. */
    public HashMap<String, String> loadPattern() {
        HashMap<String, String> map = new HashMap<>();
        try (Cursor cursor = AntivirusDatabase.getInstance(context).getReadableDatabase()
                .query("antivirus_pattern", new String[]{"pattern"}, null, null, null, null, "upgrade_time DESC, _id DESC", "1")) {
            if (cursor.moveToFirst()) {
                for (String line : cursor.getString(0).split("\n")) {
                    // Each line is trimmed and split at its first whitespace run: "ABC123
                    // Trojan.X" gives key "abc123" and value "Trojan.X". A blank line yields an
                    // empty first part and is skipped.
                    String[] parts = line.trim().split("\\s+", 2);
                    if (!parts[0].isEmpty()) {
                        // Keys are lower-cased, so lookups must use lower-case md5 text. A line
                        // with only an md5 maps to "", and a repeated md5 keeps the later line's
                        // name.
                        map.put(parts[0].toLowerCase(), parts.length > 1 ? parts[1] : "");
                    }
                }
            }
        }
        return map;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
    }
}
