/*
 * Walks the first-start flow by hand: each activity is built from the intent the previous one
 * started, because Robolectric records started activities without launching them. A sticky battery
 * broadcast of level 57 out of 100 is sent before main is built, so the Home tab can show "57%".
 * The @Before method clears static singletons that would otherwise keep the previous test's
 * Application. A second test checks that a jump_feature intent for the torch reaches the torch
 * only once the agreement is stored.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import java.time.Duration;

import ora.battery.MainApplication;
import ora.battery.ui.activity.MainActivity;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.torch.ui.activity.TorchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import app.data.cache.CacheManager;
import batteryinfo.BatteryInfo;
import batteryreceiver.BatteryReceiverRegistry;

/**
 * The first start goes landing, agreement, init engine, main (Home tab with the battery percent of the
 * battery broadcast); a second start goes from landing straight to main.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * One second of stepped looper time lets delayed starts run; the result is the intent the
     * activity started last, or null if it started none.
     */
    private static Intent next(Activity activity) {
        idle(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    // In small steps: idleFor moves the clock first, so a step posted by a due task would wait for the next call.
    private static void idle(int seconds) {
        // Ten 100 ms steps per second, so idle(20) runs 200 steps covering 20 seconds.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Before
    public void freshBatterySingletons() {
        // They live as long as the sandbox; each test has a new Application.
        CacheManager.instance = null;
        ReflectionHelpers.setStaticField(BatteryReceiverRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(BatteryInfo.class, "instance", null);
    }

    @Test
    public void firstRunThroughAgreementAndInitEngineThenStraightToMain() {
        // The init-engine animations repeat forever: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // A sticky broadcast stays held by the system, so a receiver that main registers later
        // still gets level 57 on scale 100.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);

        // Fresh preferences hold no agreement, so landing sends the user to the agreement screen.
        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Intent intent = next(landing);
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());

        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // Agreeing stores is_agreement_agreed in the "main" preferences and goes back to landing,
        // which this time moves on to init engine.
        agreement.findViewById(R.id.btn_agree).performClick();
        intent = next(agreement);
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("main", 0).getBoolean("is_agreement_agreed", false));

        landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        intent = next(landing);
        assertEquals(InitEngineActivity.class.getName(), intent.getComponent().getClassName());

        Activity initEngine = Robolectric.buildActivity(InitEngineActivity.class, intent).setup().get();
        // Twenty seconds of stepped time let the init engine finish; the enabled start button is
        // the sign that it has.
        idle(20);
        assertTrue(initEngine.findViewById(R.id.btn_start).isEnabled());
        initEngine.findViewById(R.id.btn_start).performClick();
        intent = next(initEngine);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One more second lets main's views take the battery value.
        idle(1);
        assertEquals("57%", ((TextView) main.findViewById(R.id.tv_percentage)).getText().toString());

        // With the agreement stored and the first run done in this Application, a new landing
        // skips the agreement and init engine.
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        intent = next(landing);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void jumpFeatureRoutesOnlyAfterTheAgreement() {
        // A jump_feature action names the target screen in the to_feature extra, here "torch".
        Intent jump = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .setAction("jump_feature").putExtra("to_feature", "torch");
        Activity landing = Robolectric.buildActivity(LandingActivity.class, jump).setup().get();
        // Without the agreement, the jump is held back and landing goes to the agreement screen.
        assertEquals(AgreementActivity.class.getName(), next(landing).getComponent().getClassName());

        // commit writes synchronously, so the next landing already reads the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit()
                .putBoolean("is_agreement_agreed", true).commit();
        landing = Robolectric.buildActivity(LandingActivity.class, jump).setup().get();
        assertEquals(TorchActivity.class.getName(), next(landing).getComponent().getClassName());
        // Landing finishes itself after handing off, leaving only the torch screen.
        assertTrue(landing.isFinishing());
    }
}
