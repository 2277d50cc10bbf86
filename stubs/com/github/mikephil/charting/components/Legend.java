// Stand-in for MPAndroidChart's Legend (only switched on or off here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
