/*
 * Animates 15 bubble bitmaps rising from the bottom of the view to a surface line set by
 * fillLevel. onMeasure activates every bubble with the measured size, onLayout computes the
 * surface line and either posts a task or stops the animation, and onDraw both moves and paints
 * the bubbles. A bubble that reaches the surface is respawned at the bottom only while animating.
 * After stopAnimation, bubbles already rising finish their climb and then stop being drawn.
 */
package ora.battery.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.dispatch3.TaskDispatcher;

import battery.clean.master.antivirus.ora.R;

import utils.MathUtils;

import java.util.ArrayList;
import java.util.Random;

import logging.Logger2;

public class BatteryBubblesView extends View {

    public static final Logger2 LOG = new Logger2("BatteryBubblesView");

    /**
     * Sizes and speeds pass through MathUtils.dp; nextInt adds 0 up to one less than the max on
     * top of the min, so a size spans dp(3) to dp(3) + dp(7) - 1.
     */
    private static final int MAX_BUBBLE_SIZE = 7;
    private static final int MIN_BUBBLE_SIZE = 3;
    private static final int MAX_BUBBLE_SPEED = 2;
    private static final int MIN_BUBBLE_SPEED = 1;

    public final Paint paint;
    public final Random random;
    public final Bitmap bubbleBitmap;
    public final ArrayList<Bubble> bubbles;
    public ValueAnimator animator;
    public float surfaceY;
    public boolean laidOut = false;
    public boolean animating = false;
    public float fillLevel = 0f;
    /**
     * Read in onLayout to choose between posting the task and stopping the animation.
     */
    public boolean shouldAnimate = false;

    public BatteryBubblesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        random = new Random();
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_bubble);
        bubbles = new ArrayList<>();
        // Each bubble starts inactive with y 0; onMeasure activates them.
        for(int i = 0; i < 15; i++) bubbles.add(new Bubble());
    }

    public final void stopAnimation() {
        LOG.log("stopAnimation");
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
        animating = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean needInvalidate;
        // When stopped, drawing goes on only while some bubble still has a positive y, so bubbles
        // already rising can finish.
        if(!animating) {
            needInvalidate = false;
            for(Bubble bubble : bubbles) {
                if(bubble.y > 0) {
                    needInvalidate = true;
                    break;
                }
            }
            if(!needInvalidate) return;
        }

        needInvalidate = false;
        for(Bubble bubble : bubbles) {
            if(bubble.active) {
                // Bubbles at or above the surface line are not drawn; while animating and sized
                // they respawn at a random x on the bottom edge with a new size and speed, and
                // since new bubbles start at y 0, the first animated frame respawns all of them.
                if(bubble.y <= 0 || bubble.y <= surfaceY) {
                    if(animating && bubble.maxWidth > 0 && bubble.maxHeight > 0) {
                        bubble.x = random.nextInt(bubble.maxWidth);
                        bubble.y = bubble.maxHeight;
                        bubble.size = MathUtils.dp(MIN_BUBBLE_SIZE) + random.nextInt(MathUtils.dp(MAX_BUBBLE_SIZE));
                        bubble.speed = MathUtils.dp(MIN_BUBBLE_SPEED) + random.nextInt(MathUtils.dp(MAX_BUBBLE_SPEED));
                    }
                } else {
                    canvas.save();
                    bubble.bounds.left = bubble.x;
                    bubble.bounds.top = bubble.y;
                    bubble.bounds.right = bubble.x + bubble.size;
                    bubble.bounds.bottom = bubble.y + bubble.size;
                    // Alpha follows the share of the rise completed: height 500 and surfaceY 100
                    // give range 400, so a bubble at y 480 has scale 5 and alpha 5 * 255 / 20 =
                    // 63, at y 120 scale 95 and alpha 63 again, and from 20 to 80 it is fully
                    // opaque; with no positive range the last alpha stays.
                    int range = bubble.maxHeight - (int) surfaceY;
                    if(range > 0) {
                        int distance = bubble.maxHeight - bubble.y;
                        int scale = distance * 100 / range;
                        if(scale > 80) {
                            paint.setAlpha((100-scale) * 255/20);
                        } else if(scale < 20) {
                            paint.setAlpha((scale) * 255/20);
                        } else {
                            paint.setAlpha(255);
                        }
                    }
                    canvas.drawBitmap(bubbleBitmap, null, bubble.bounds, paint);
                    canvas.restore();

                    // The bubble moves up by its speed in pixels each drawn frame.
                    bubble.y -= bubble.speed;
                    needInvalidate = true;
                }
            }
        }
        // Only the stopped case schedules its own next frame here.
        if(needInvalidate && !animating) invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Bubbles stay inactive until a measure pass gives a positive width and height, and each
        // such pass gives them a new RectF.
        if(w > 0 && h > 0) {
            for(Bubble bubble : bubbles) {
                bubble.maxWidth = w;
                bubble.maxHeight = h;
                bubble.active = true;
                bubble.bounds = new RectF();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: height 500 with fillLevel 0.6 puts the surface line at y 200.
        surfaceY = getHeight() * (1f - fillLevel);
        if(shouldAnimate) {
            // The task is posted to the view's message queue, so it runs after the current layout
            // pass completes.
            post(new TaskDispatcher(this, 13));
        } else {
            stopAnimation();
        }
        laidOut = true;
    }

    public final class Bubble {
        public boolean active = false;
        public int x, y, size, speed;
        public int maxWidth, maxHeight;
        public RectF bounds;
    }
}
