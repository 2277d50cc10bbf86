package ora.lib.applock.business.lockingscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import applock.BreakInReportStore;
import lockcore.PasswordStore;
import ora.lib.applock.service.AppLockMonitorService;

/**
 * Checks a code typed on the locking screen against the stored hash of the lock type, counts wrong
 * attempts, and with break-in alerts on takes a front-camera photo into a break_in_report row.
 */
public final class LockingScreenController {
    /** Wrong attempts allowed before a break-in photo is taken. */
    public static final int ALLOWED_WRONG_ATTEMPTS = 2;
    @SuppressLint("StaticFieldLeak")
    private static volatile LockingScreenController instance;
    public final Context context;
    public int wrongAttempts;
    public lockview.LockScreen lockScreen;

    private LockingScreenController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LockingScreenController getInstance(Context context) {
        if (instance == null) {
            synchronized (LockingScreenController.class) {
                if (instance == null) {
                    instance = new LockingScreenController(context);
                }
            }
        }
        return instance;
    }

    /** Wrong attempts allowed before a break-in photo (break-in alert settings; ALLOWED_WRONG_ATTEMPTS unless set). */
    public static int getAllowedWrongAttempts(Context context) {
        return context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getInt("break_in_alert_entries_allowed", ALLOWED_WRONG_ATTEMPTS);
    }

    /** True when the code unlocks; the package then stays open until another app comes up (with delay lock on, a while longer). */
    public boolean unlock(String packageName, String code) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        int lockType = prefs.getInt("lock_type", 1);
        String hash = prefs.getString(lockType == 1 ? PasswordStore.KEY_PATTERN_HASH : "pin_code_hash", null);
        if (PasswordStore.matchesPinHash(code, hash)) {
            wrongAttempts = 0;
            AppLockMonitorService.unlockedPackage = packageName;
            AppLockMonitorService.unlockedAt = SystemClock.elapsedRealtime();
            return true;
        }
        wrongAttempts++;
        if (wrongAttempts >= getAllowedWrongAttempts(context) && prefs.getBoolean("break_in_alert_enabled", false)) {
            takeBreakInPhoto(packageName, lockType, code);
        }
        return false;
    }

    private void takeBreakInPhoto(String packageName, int lockType, String code) {
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
                break;
            }
        }
        if (front < 0) {
            return;
        }
        Camera camera = Camera.open(front);
        // The camera is released in the picture callback, or here when preview or capture throws.
        try {
            camera.startPreview();
            camera.takePicture(null, null, (data, cam) -> {
                cam.release();
                long time = System.currentTimeMillis();
                File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
                File file = new File(dir, time + ".jpg");
                try {
                    dir.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        if (data != null) {
                            out.write(data);
                        }
                    }
                } catch (IOException e) {
                    return;
                }
                BreakInReportStore.BreakInReport report = new BreakInReportStore.BreakInReport();
                report.timestamp = time;
                report.photoPath = file.getAbsolutePath();
                report.lockingType = lockType;
                report.wrongAttemptCode = code;
                report.packageName = packageName;
                new BreakInReportStore(context).insertReport(report);
            });
        } catch (RuntimeException e) {
            camera.release();
            throw e;
        }
    }
}
