/*
 * Static helpers shared by the cleaning-screen tests. route prepares storage access and returns
 * the intent the router starts; launch builds the activity that intent names. next, clickDialog
 * and waitFor pump the main looper so background work and dialogs finish. row lays out a list, and
 * file creates files of a given size under the storage root.
 */
package junkclean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.main.FeatureRouter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

/** Opens the cleaning screens the way the app does: all-files access granted, a feature key routed from a home screen. */
public final class CleanScreens {
    private CleanScreens() {
    }

    /**
     * Pauses the shadow Choreographer, adds an external dir and allows the MANAGE_EXTERNAL_STORAGE
     * app op for the app's uid. It then routes the key from a plain home activity and fails if the
     * router rejects it. The returned intent is null if nothing was started, which launch rejects.
     */
    public static Intent route(String feature) {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature(home, feature, null));
        return shadowOf(home).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the given one starts, waiting for its background work. */
    public static Intent next(Activity from) throws InterruptedException {
        // peek does not consume the intent; the get below does, so repeated calls walk through the
        // started screens in order.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row view at the position, after laying the list out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // Exact 1080 by 1920 specs give the list a phone-sized frame. If the position is not laid
        // out, findViewHolderForAdapterPosition returns null and this line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses a button of the dialog fragment shown under the tag. */
    public static void clickDialog(FragmentActivity activity, String tag, int button) {
        // Idling and then running pending transactions makes a freshly shown dialog findable; the
        // assert message is the tag that was missing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Runs work posted by the button's click before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each of up to 500 rounds advances the main looper by 100 ms and sleeps 10 ms so background
     * threads can progress. The final assert fails the test on timeout.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Creates a file of exactly size bytes through setLength, with no content written, creating
     * parent folders first.
     */
    public static File file(String path, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }
}
