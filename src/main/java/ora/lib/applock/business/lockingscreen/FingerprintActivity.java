package ora.lib.applock.business.lockingscreen;

/**
 * Named by MainApplication's logger registration (Logger2.registerClassName); its work comes with
 * the feature that uses it.
 */
public class FingerprintActivity {
}
