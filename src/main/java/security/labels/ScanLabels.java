/*
 * Two label tables of equal length, pairing a full and a short label at each index.
 */
package security.labels;

public final class ScanLabels {
    public static final String[] fullLabels = {
            "",
            "Android.Benign",
    };

    public static final String[] shortLabels = {
            "",
            "Benign",
    };
}
