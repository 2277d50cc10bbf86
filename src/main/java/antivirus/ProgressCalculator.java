/*
 * Turns a selector arg1 and a value arg2 into a progress number, with bands that depend on
 * isPrimary.
 */
package antivirus;

import mathutil.IntMath;

public final class ProgressCalculator {

    public final boolean isPrimary;

    public ProgressCalculator(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public final int calculateProgress(int arg1, int arg2) {
        boolean isPrimary = this.isPrimary;
        int result;
        if (isPrimary) {
            result = 1;
            // Selector 1 is the same in both modes: arg2 of 50 gives 50 * 10 / 100 = 5.
            if (arg1 == 1) {
                return arg2 * 10 / 100;
            } else if (arg1 == 2) {
                return IntMath.scale(arg2, 59, 100, 10);
            } else if (arg1 == 3) {
                // Integer division: arg2 of 100 gives 1 + 69 = 70 here, and 1 + 99 = 100 in the
                // other mode.
                return arg2 / 100 + 69;
            } else {
                if (arg1 != 4) {
                    return result;
                }
                return IntMath.scale(arg2, 30, 100, 70);
            }
        } else if (arg1 == 1) {
            return arg2 * 10 / 100;
        } else {
            result = 1;
            if (arg1 == 2) {
                return IntMath.scale(arg2, 89, 100, 10);
            } else if (arg1 != 3) {
                // Selector 4 always yields 100 in this mode; unknown selectors yield 1 in both
                // modes.
                return arg1 != 4 ? result : 100;
            }
            return (arg2 / 100) + 99;
        }
    }
}
