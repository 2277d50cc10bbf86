/*
 * Sets up the lock PIN during first-time app lock setup. The apps chosen earlier are read from
 * TransientDataStore under the PIN key. Once a PIN is set, a background task saves it, locks the
 * chosen apps' package names and writes "inited" to the "app_lock" preferences. After the task
 * finishes, the lock is enabled and started, and the security-question screen opens. goToNextStep
 * switches to pattern setup instead and passes the set on under the pattern key.
 */
package ora.lib.applock.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

import applockmodel.AppInfo;

import core.TaskExecutor;

import util.TransientDataStore;

import applock.LockManager;
import lockcore.PasswordStore;

import async.BaseTask;

public class InitLockPinActivity extends ChooseLockPinActivity {
    public SaveLockPinTask saveTask;
    public Set<AppInfo> selectedApps;
    public final SaveListener saveListener = new SaveListener(this);


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // May be null if nothing was stored. The save task then skips locking apps.
        this.selectedApps = (Set) TransientDataStore.getInstance().get("init_applock_pin://selected_apps");
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared before cancelling, so a late finish does not navigate from this
        // destroyed activity.
        if (this.saveTask != null) {
            this.saveTask.listener = null;
            this.saveTask.cancel(true);
            this.saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPinSet(String pin) {
        // The task has no constructor arguments, so every field is assigned here before execute. A
        // task run without a context fails in doInBackground.
        this.saveTask = new SaveLockPinTask();
        this.saveTask.context = getApplicationContext();
        this.saveTask.pinCode = pin;
        this.saveTask.selectedApps = this.selectedApps;
        this.saveTask.listener = this.saveListener;
        TaskExecutor.execute(this.saveTask, new Void[0]);
    }

    @Override
    public final void goToNextStep() {
        Set<AppInfo> set = this.selectedApps;
        Intent intent = new Intent(this, InitLockPatternActivity.class);
        // Stored under the pattern key, which is where InitLockPatternActivity reads it in
        // onCreate.
        TransientDataStore.getInstance().put(set, "init_applock_pattern://selected_apps");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * onPostExecute casts the listener to this class to reach the activity, so any listener set on
     * the task must be a SaveListener.
     */
    static final class SaveListener implements SaveLockPinTask.SaveLockPinListener {
        private final Activity activity;

        SaveListener(Activity activity) {
            this.activity = activity;
        }
    }

    public static final class SaveLockPinTask extends BaseTask {
        public String pinCode;
        public Set<AppInfo> selectedApps;
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public SaveLockPinListener listener;

        public interface SaveLockPinListener {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The PIN is saved first, then the apps are locked, then the "inited" flag is written.
            PasswordStore.savePin(this.context, this.pinCode);
            if (this.selectedApps != null) {
                // Two selected AppInfo entries become a list of two package names, added in one
                // call.
                ArrayList arrayList = new ArrayList(this.selectedApps.size());
                for (AppInfo appInfo : this.selectedApps) {
                    arrayList.add(appInfo.packageName);
                }
                LockManager.getInstance(this.context).addLockedApps(arrayList);
            }
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences == null) {
                editor = null;
            } else {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("inited", true);
                editor.apply();
            }
            return null;
        }

        @Override
        public final void onCancelled() {
            if (listener != null) {
                listener.getClass();
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            Activity activity;
            // Nothing happens once onDestroy has cleared the listener. Otherwise the lock is
            // enabled, then started, and the security-question screen opens with the setup flag.
            if (this.listener != null) {
                activity = ((SaveListener) this.listener).activity;

                LockManager.getInstance(activity).setEnabled(true);
                LockManager.getInstance(activity).start();
                Intent intent = new Intent(activity, SecurityQuestionActivity.class);
                intent.putExtra("intent_is_init_app_lock", true);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

}
