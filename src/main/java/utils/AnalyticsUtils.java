package utils;

/**
 * Analytics helpers: counts are reported as ranges, not exact numbers.
 */
public final class AnalyticsUtils {
    private static final int[] BOUNDS = {0, 1, 5, 10, 20, 50, 100};

    private AnalyticsUtils() {
    }

    /** "0", "1", "2-5", "6-10", "11-20", "21-50", "51-100" or "100+". */
    public static String getCountRange(int count) {
        for (int i = 0; i < BOUNDS.length; i++) {
            if (count <= BOUNDS[i]) {
                return i < 2 ? String.valueOf(BOUNDS[i]) : (BOUNDS[i - 1] + 1) + "-" + BOUNDS[i];
            }
        }
        return "100+";
    }
}
