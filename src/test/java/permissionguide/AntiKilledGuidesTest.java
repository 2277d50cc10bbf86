/*
 * Checks which guide screen each phone brand opens for a permission type picked on the Permissions
 * developer screen, and that the guide's dialog can lay out and draw. clickType sets a
 * manufacturer and clears the PermissionGuideManager singleton, so that the next lookup builds the
 * helper for that brand. It then clicks the row for the type and returns the screen. The test
 * reads the started intents from that returned screen and hands them to openAndDraw, which
 * launches the guide, finds its dialog and renders it off screen.
 */
package permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;
import com.welvelix.common.ui.thinklist.ThinkList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import battery.clean.master.antivirus.ora.R;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;

/** The phone brand's guides opened from the Permissions developer screen, as the helper of the brand joins them. */
@RunWith(RobolectricTestRunner.class)
public class AntiKilledGuidesTest {
    @After
    public void tearDown() {
        // Clears the singleton so a helper built for one brand never carries over into the next
        // test.
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "instance", null);
    }

    /** Clicks the permission type on the developer screen of the brand and returns that screen. */
    private static Activity clickType(String manufacturer, int type) {
        // The manufacturer must be set before the singleton is cleared. The rebuilt manager picks
        // its helper from the manufacturer at that moment.
        ShadowBuild.setManufacturer(manufacturer);
        ReflectionHelpers.setStaticField(PermissionGuideManager.class, "instance", null);
        // Robolectric has no external storage volume unless one is added (the list reads all-files access).
        ShadowEnvironment.addExternalDir("external");
        // setup() builds the list rows. Each row's view id is the permission type number it stands
        // for.
        PermissionsDeveloperActivity developer = Robolectric.buildActivity(PermissionsDeveloperActivity.class).setup().get();
        ThinkList list = developer.findViewById(R.id.tl_main);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row whose id equals the requested type. If no row matches, nothing is
            // started.
            if (list.getChildAt(i).getId() == type) list.getChildAt(i).performClick();
        }
        // Callers read the intents this click started from the returned screen's shadow.
        return developer;
    }

    /** Starts the guide, draws its dialog and returns the dialog's root. */
    private static View openAndDraw(Intent intent) throws Exception {
        // asSubclass fails the test at once if the guide class is not a FragmentActivity.
        Class<? extends FragmentActivity> guide = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        // A non-null resolve means the guide activity is declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        FragmentActivity activity = Robolectric.buildActivity(guide, intent).setup().get();
        // Idling runs the pending fragment transaction that shows the guide dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The guide's first fragment is taken to be its dialog.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        View root = dialog.getDialog().getWindow().getDecorView();
        // Measures at exactly 720 px wide and at most 1280 px tall, which gives the layout a
        // phone-like width.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Math.max(1, ...) keeps the bitmap height above zero, because createBitmap rejects a zero
        // height. Drawing runs the dialog's drawing code.
        root.draw(new Canvas(Bitmap.createBitmap(720, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        return root;
    }

    @Test
    public void eachBrandsBackgroundTypeOpensItsAntiKilledGuide() throws Exception {
        String[] brands = {"Xiaomi", "HUAWEI", "OPPO", "OnePlus"};
        // The guides are paired with the brands by index.
        Class<?>[] guides = {MiuiAntiKilledGuideDialogActivity.class, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class,
                OppoAntiKilledGuideDialogActivity.class, OnePlusAntiKilledGuideDialogActivity.class};
        for (int i = 0; i < brands.length; i++) {
            // Type 4 is the background (anti-killed) permission.
            Intent intent = shadowOf(clickType(brands[i], 4)).getNextStartedActivity();
            // The brand name is the failure message, so a mismatch names the brand.
            assertEquals(brands[i], guides[i].getName(), intent.getComponent().getClassName());
            View root = openAndDraw(intent);
            // Indexes 2 and 3 are OPPO and OnePlus, whose guides show the app icon.
            if (i >= 2) {
                assertNotNull(brands[i], ((ImageView) root.findViewById(R.id.iv_app)).getDrawable());
            }
        }
        // Huawei before Android 8 (the protected-apps era) has its own guide.
        int sdk = Build.VERSION.SDK_INT;
        // Pretends the device runs API 25 while the HUAWEI row is clicked.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        Activity developer;
        try {
            developer = clickType("HUAWEI", 4);
        } finally {
            // Restoring in finally puts the real level back even if clickType throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent old = shadowOf(developer).getNextStartedActivity();
        // At API 25 HUAWEI gets the older guide instead of the Miui-old/Huawei-new one.
        assertEquals(HuaweiAntiKilledGuideDialogActivity.class.getName(), old.getComponent().getClassName());
        openAndDraw(old);
    }

    @Test
    public void meizuGuideDrawsItsAppIcon() throws Exception {
        // The Meizu guide is launched directly, without going through the developer screen.
        View root = openAndDraw(new Intent(RuntimeEnvironment.getApplication(), MeizuAntiKilledGuideDialogActivity.class));
        assertNotNull(((ImageView) root.findViewById(R.id.iv_app)).getDrawable());
    }

    @Test
    public void oppoOverlayOpensTheSettingsThenTheBlackBackgroundGuide() throws Exception {
        // Type 1 is the overlay permission.
        Activity developer = clickType("OPPO", 1);
        // The guide opens over the overlay settings, so it is the most recent start.
        Intent guide = shadowOf(developer).getNextStartedActivity();
        // The second read returns the earlier start, which is the overlay settings screen for this
        // app.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(developer).getNextStartedActivity().getAction());
        assertEquals(BlackBackgroundCommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());
        View root = openAndDraw(guide);
        String message = ((TextView) root.findViewById(android.R.id.message)).getText().toString();
        // The guide's message lists numbered steps: it starts with "1. " and has a "2. " on a
        // later line.
        assertTrue(message, message.startsWith("1. ") && message.contains("\n2. "));
    }
}
