package ora.lib.whatsappcleaner.ui.activity;

/** Counts how often a cleaner feature screen was opened in this process. */
public final class AppController {
    private static final AppController INSTANCE = new AppController();
    public int featureOpenedCount;

    public static AppController getInstance() {
        return INSTANCE;
    }

    public void onFeatureOpened() {
        featureOpenedCount++;
    }
}
