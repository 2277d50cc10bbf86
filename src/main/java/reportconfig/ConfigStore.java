package reportconfig;

import remoteconfig.AntivirusConfig;
import remoteconfig.ConfigSection;

/**
 * The remote section that tunes the data report; null without a remote value, so the defaults in
 * MainPresenter stand.
 */
public final class ConfigStore {
    private ConfigStore() {
    }

    public static ConfigSection getReportConfig() {
        return AntivirusConfig.getInstance().getSection("app", "DataReport", null);
    }
}
