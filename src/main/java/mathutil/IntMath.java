package mathutil;

/** Integer scaling used for progress values. */
public final class IntMath {
    private IntMath() {
    }

    /** value * numerator / denominator + offset, in integer arithmetic. */
    public static int scale(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }
}
