// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the selected tab that
// slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The library's wrap-content mode is absent here; every mode but MODE_EXACTLY spans the
     * title's edges.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private List<Integer> mColors;
    private List<PositionData> mPositions;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3f * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    private float left(PositionData d) {
        return mMode == MODE_EXACTLY ? d.horizontalCenter() - mLineWidth / 2f : d.mLeft;
    }

    private float right(PositionData d) {
        return mMode == MODE_EXACTLY ? d.horizontalCenter() + mLineWidth / 2f : d.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        PositionData current = mPositions.get(Math.min(position, mPositions.size() - 1));
        PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        if (mColors != null && !mColors.isEmpty()) {
            // One color per position, with no blend toward the next color as the library does.
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        mLineRect.set(l, getHeight() - mLineHeight, r, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are always half the line height, whereas the library draws with a separately set
        // radius.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2f, mLineHeight / 2f, mPaint);
    }
}
