// Stand-in for MPAndroidChart's ViewPortHandler: the content rectangle inside the chart view.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF contentRect = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }
}
