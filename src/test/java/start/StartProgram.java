/*
 * Picks the activity to start, either the first launcher match or the start.activity property, and
 * builds it with Robolectric. Each launch idles the main looper for start.settle seconds, 3 by
 * default. The loop then follows the next started intent for up to ten hops while the target stays
 * in the app's own package. Only the last activity reached is printed and drawn.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric creates the Application named by the manifest, then this
 * launches the manifest's launcher activity, or the activity named by -Dstart.activity with the string
 * extras of -Dstart.extras (key=value,key=value). It lets the main looper settle, follows the activities
 * that each screen starts while it finishes itself, prints the texts on screen and writes
 * target/screen.png. Surefire leaves it out of the test run; the README's command names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // ACTION_MAIN is set in both cases; the launcher category and package are added only to
        // resolve the default activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // If the manifest names several launcher activities, the first match is used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
            name = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, name));
        // Only the first '=' splits a pair, so "a=1,b=x=y" gives a to "1" and b to "x=y"; an empty
        // property splits to one empty string, and eq > 0 skips that, pairs without '=' and pairs
        // starting with '='.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity = launch(intent);
        // At most ten hops, so screens that keep starting each other still end the run.
        for (int step = 0; step < 10; step++) {
            // Starts through the Application context are recorded on the application's shadow and
            // starts through an activity on that activity's, so both are checked, the application
            // first.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            // The chain stops when nothing was started, the intent has no component, or its
            // component lies in another package.
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) break;
            activity = launch(next);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        writePng(activity.getWindow().getDecorView(), new File("target/screen.png"));
    }

    private static Activity launch(Intent intent) throws Exception {
        System.out.println("Launching " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Long.getLong reads start.settle as seconds, falling back to 3, so posted and delayed
        // work runs before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.settle", 3)));
        return controller.get();
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped with its whole subtree; children of visible
        // groups are checked one by one.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty or null texts are not printed.
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // A decor view that was never laid out reports 0, so 1080x1920 is used then.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // Measuring and laying out at the exact bitmap size gives every view bounds before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/ when missing; PNG is lossless, so the quality of 100 does not
        // change the output.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getAbsolutePath());
    }
}
