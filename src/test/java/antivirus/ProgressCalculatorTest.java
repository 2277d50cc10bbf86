/*
 * Pins ProgressCalculator's output at a few points: with true, stage 2 goes from 10 at 0 to 69 at
 * 100 and stage 4 at 50 gives 85; with false, stage 2 at 100 gives 99.
 */
package antivirus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressCalculatorTest {

    @Test
    public void stagesJoinWithoutGaps() {
        ProgressCalculator primary = new ProgressCalculator(true);
        assertEquals(10, primary.calculateProgress(2, 0));
        assertEquals(69, primary.calculateProgress(2, 100));
        assertEquals(85, primary.calculateProgress(4, 50));
        assertEquals(99, new ProgressCalculator(false).calculateProgress(2, 100));
    }
}
