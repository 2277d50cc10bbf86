/*
 * Sets up the lock pattern during first-time app lock setup. The apps chosen earlier are read from
 * TransientDataStore under the pattern key. Once a pattern is set, a background task saves it,
 * locks the chosen apps' package names and writes "inited" to the "app_lock" preferences. After
 * the task finishes, the lock is enabled and started, and the security-question screen opens.
 * goToNextStep switches to PIN setup instead and passes the same set on under the PIN key.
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

import permission.PermissionAware;

import applockmodel.AppInfo;

import core.TaskExecutor;

import util.TransientDataStore;

import applock.LockManager;
import lockcore.PasswordStore;

import async.BaseTask;

public class InitLockPatternActivity extends ChooseLockPatternActivity implements PermissionAware {
    public SaveLockPatternTask saveTask;
    public Set<AppInfo> selectedApps;
    public final SaveListener saveListener = new SaveListener(this);


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // May be null if nothing was stored. The save task then skips locking apps.
        this.selectedApps = (Set) TransientDataStore.getInstance().get("init_applock_pattern://selected_apps");
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared before cancelling, so a finishing task does not open screens
        // from this destroyed activity.
        if (this.saveTask != null) {
            this.saveTask.listener = null;
            this.saveTask.cancel(true);
            this.saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPatternSet(String pattern) {
        this.saveTask = new SaveLockPatternTask(this, pattern, this.selectedApps);
        this.saveTask.listener = this.saveListener;
        // The task receives the application context, the pattern and the selected set.
        TaskExecutor.execute(this.saveTask, new Void[0]);
    }

    @Override
    public final void goToNextStep() {
        Set<AppInfo> set = this.selectedApps;
        Intent intent = new Intent(this, InitLockPinActivity.class);
        // Stored under the PIN key, value first and key second, which is where InitLockPinActivity
        // reads it in onCreate.
        TransientDataStore.getInstance().put(set, "init_applock_pin://selected_apps");
        startActivity(intent);
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Holds the activity that onPostExecute uses. onPostExecute casts the listener to this class,
     * so any listener set on the task must be a SaveListener.
     */
    static final class SaveListener implements SaveLockPatternTask.SaveLockPatternListener {
        private final Activity activity;

        SaveListener(Activity activity) {
            this.activity = activity;
        }
    }

    public static final class SaveLockPatternTask extends BaseTask {
        public final String pattern;
        public final Set<AppInfo> selectedApps;

        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public SaveLockPatternListener listener;

        public SaveLockPatternTask(ChooseLockPatternActivity chooseLockPatternActivity, String pattern,
                                   Set set) {
            // Only the application context is kept, so the background work does not hold a
            // reference to the activity.
            this.context = chooseLockPatternActivity.getApplicationContext();
            this.pattern = pattern;
            this.selectedApps = set;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The pattern is saved first, then the apps are locked, then the "inited" flag is
            // written.
            PasswordStore.savePattern(this.context, this.pattern);
            if (this.selectedApps != null) {
                // Collects package names, so two AppInfo entries become a list of two names, added
                // in one call.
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
                // apply writes the flag asynchronously. The task does not wait for it.
                editor.putBoolean("inited", true);
                editor.apply();
            }
            return null;
        }

        @Override
        public final void onCancelled() {
            if (this.listener != null) {
                this.listener.getClass();
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            Activity activity;
            // Navigation happens only while a listener is attached. onDestroy clears it, so a task
            // that finishes after destroy does nothing here.
            if (this.listener != null) {
                activity = ((SaveListener) this.listener).activity;

                // The lock is enabled before it is started.
                LockManager.getInstance(activity).setEnabled(true);
                LockManager.getInstance(activity).start();
                Intent intent = new Intent(activity, SecurityQuestionActivity.class);
                // The next screen is told it was opened from the initial setup flow.
                intent.putExtra("intent_is_init_app_lock", true);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        public interface SaveLockPatternListener {
        }
    }
}
