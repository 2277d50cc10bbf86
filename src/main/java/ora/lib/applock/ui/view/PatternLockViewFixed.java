/*
 * Maps each touch point to one of nine equal cells and appends that cell's digit the first time it
 * is reached. The pattern is reported when the finger lifts or the gesture is cancelled. onDraw
 * paints the dots, enlarges touched ones, joins them in order and trails a line to the finger.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3x3 pattern grid. A drag through the cells gives the pattern as their numbers 1-9 in order;
 * with hidePath the touched cells and the path are not drawn.
 */
public class PatternLockViewFixed extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private float lastX = -1;
    private float lastY = -1;
    public boolean hidePath;
    public OnPatternListener listener;

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    private float center(int index, int size) {
        // Center of a third: index 1 of a 300 px side gives 300 * 3 / 6 = 150.
        return size * (index * 2 + 1) / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One twenty-fourth of the shorter side, e.g. 25 px on a 600 px square; touched dots use
        // 1.5 times that.
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int cell = 1; cell <= 9; cell++) {
            boolean touched = !hidePath && pattern.indexOf(String.valueOf(cell)) >= 0;
            paint.setColor(touched ? 0xFF2A6EF6 : 0xFF9E9E9E);
            canvas.drawCircle(center((cell - 1) % 3, getWidth()), center((cell - 1) / 3, getHeight()), touched ? radius * 1.5f : radius, paint);
        }
        if (hidePath || pattern.length() == 0) {
            return;
        }
        paint.setColor(0xFF2A6EF6);
        for (int i = 1; i < pattern.length(); i++) {
            // Subtracting '1' turns chars '1' to '9' into index 0 to 8, whose %3 is the column and
            // /3 the row.
            int from = pattern.charAt(i - 1) - '1';
            int to = pattern.charAt(i) - '1';
            canvas.drawLine(center(from % 3, getWidth()), center(from / 3, getHeight()), center(to % 3, getWidth()), center(to / 3, getHeight()), paint);
        }
        int last = pattern.charAt(pattern.length() - 1) - '1';
        // lastX is -1 after the finger lifts, so the trailing line shows only during a drag.
        if (lastX >= 0) {
            canvas.drawLine(center(last % 3, getWidth()), center(last / 3, getHeight()), lastX, lastY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pattern.setLength(0);
        }
        // Scaling by 3 and truncating picks the third: x 450 of 600 gives column 2; points at or
        // past the right or bottom edge give 3 or more and are skipped.
        int column = (int) (event.getX() * 3 / getWidth());
        int row = (int) (event.getY() * 3 / getHeight());
        if (column >= 0 && column < 3 && row >= 0 && row < 3) {
            char cell = (char) ('1' + row * 3 + column);
            if (pattern.indexOf(String.valueOf(cell)) < 0) {
                pattern.append(cell);
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastX = -1;
            // A gesture that touched no cell is not reported.
            if (listener != null && pattern.length() > 0) {
                listener.onPatternDetected(pattern.toString());
            }
        }
        invalidate();
        return true;
    }

    /** Clears the drawn pattern. */
    public void clearPattern() {
        pattern.setLength(0);
        invalidate();
    }

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }
}
