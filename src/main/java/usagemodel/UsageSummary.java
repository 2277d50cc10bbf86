package usagemodel;

import java.util.HashMap;

/** Foreground time per package (ms) over a queried window. */
public final class UsageSummary {
    public final HashMap<String, Long> foregroundTime = new HashMap<>();
}
