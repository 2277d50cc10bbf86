package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import billing.LicenseManager;
import billing.ProductInfo;

/** A pro licence makes the user pro; taking it away marks a downgrade and the handler stores "not pro". */
@RunWith(RobolectricTestRunner.class)
public class LicenseDowngradeTest {
    @Test
    public void losingProLicenceIsADowngrade() {
        Application app = RuntimeEnvironment.getApplication();
        // The start (AppDelegateHelper) registered the LicenseStatusHandler singleton on the default bus once per
        // JVM, bound to an earlier test's application: it would bind ProStatusStore to that stale application.
        EventBus bus = EventBus.getDefault();
        if (LicenseStatusHandler.instance != null && bus.isRegistered(LicenseStatusHandler.instance)) {
            bus.unregister(LicenseStatusHandler.instance);
        }
        ReflectionHelpers.setStaticField(LicenseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(membership.ProStatusStore.class, "instance", null);
        LicenseStatusHandler.instance = new LicenseStatusHandler(app);
        bus.register(LicenseStatusHandler.instance);
        LicenseManager manager = LicenseManager.getInstance(app);
        assertFalse(LicenseStatusHandler.isPro(app));

        manager.setLicenseInfo(new LicenseManager.LicenseInfo(ProductInfo.ProductType.values()[0], "pro_lifetime", "GPA.1", "t1"));
        assertTrue(LicenseStatusHandler.isLicensed(app));
        assertTrue(app.getSharedPreferences("pro_status", 0).getBoolean("is_pro", false));

        manager.setLicenseInfo(null);
        assertFalse(LicenseStatusHandler.isPro(app));
        assertEquals(1, manager.appContext.getSharedPreferences("license_config", 0).getInt("LicenseDowngraded", 0));
        assertFalse(app.getSharedPreferences("pro_status", 0).getBoolean("is_pro", true));
    }
}
