/*
 * Handles each queued work item by asking the VirusPatternUpdater singleton to update with false;
 * the intent is not read.
 */
package ora.lib.main.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.main.AppBase;

import virusupdate.VirusPatternUpdater;

public class NotificationReminderJobIntentService extends AppBase {
    public static final int JOB_ID = 0;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        VirusPatternUpdater.getInstance(this).update(false);
    }
}
