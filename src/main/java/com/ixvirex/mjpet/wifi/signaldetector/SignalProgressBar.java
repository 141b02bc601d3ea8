/*
 * Draws a 275-degree arc gauge starting at 135 degrees and animates its secondary value on a
 * Handler loop. animateTo stores a target and posts message 0x100. Each tick moves
 * curFloatProgress by a random step, feeds it to setSecondaryProgress, which redraws, and reposts
 * until the target is reached, then calls the OnCompleteListener. onDraw writes the secondary
 * percentage into an attached TextView and passes the secondary sweep to an optional
 * SpeedTestPoint.
 */
package com.ixvirex.mjpet.wifi.signaldetector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.mjpet.wifi.speedtest.SpeedTestPoint;
import com.vanzoo.app.wifishenqi.R;

import java.util.Random;

public class SignalProgressBar extends View {

    private int progress;
    private int max;
    private boolean useCenter;
    private int progressColor, backColor;
    private Paint trackPaint;
    private Paint progressPaint, secondaryPaint, backPaint;
    private RectF arcRect;
    private int strokeWidth;
    private Paint textPaint;
    private int sizeMode;
    private boolean showBackground = true;
    private int secondaryProgress;
    private SpeedTestPoint point;
    /**
     * -1 means no target: the tick sweeps back and forth and never completes.
     */
    public int targetProgress = -1;
    public float curFloatProgress;
    public float processInterval = 1f;
    private boolean drawProcessEnable = true;
    public boolean movingForward = true;
    private OnCompleteListener completeListener;

    private TextView valueText;

    public Handler handler;
    public boolean animating;
    /**
     * Milliseconds between ticks; each tick sets 80 for the sweep or 20 for a target before
     * reposting.
     */
    public int delay;

    public SignalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeedProgressBar);
        max = typedArray.getInt(R.styleable.SpeedProgressBar_maxValue, 100);
        useCenter = typedArray.getBoolean(R.styleable.SpeedProgressBar_fillArc, true);
        if (!useCenter) {
            progressPaint.setStyle(Paint.Style.STROKE);
            secondaryPaint.setStyle(Paint.Style.STROKE);
            backPaint.setStyle(Paint.Style.STROKE);
        }
        // Any nonzero mode, including the default -5, makes onSizeChanged use the whole view as
        // arc bounds and ignore padding.
        sizeMode = typedArray.getInt(R.styleable.SpeedProgressBar_arcBoundsMode, -5);
        showBackground = typedArray.getBoolean(R.styleable.SpeedProgressBar_backArcVisible, true);
        typedArray.getColor(R.styleable.SpeedProgressBar_ringProgressColor, Color.GREEN);
        typedArray.getDimension(R.styleable.SpeedProgressBar_ringWidth, 15);
        typedArray.getBoolean(R.styleable.SpeedProgressBar_valueVisible, true);
        backColor = typedArray.getColor(R.styleable.SpeedProgressBar_ringColor, Color.GRAY);
        progressColor = typedArray.getColor(R.styleable.SpeedProgressBar_arcColor, Color.GREEN);
        strokeWidth = typedArray.getInt(R.styleable.SpeedProgressBar_arcStrokeWidth, 0);
        // Filled wedges have no stroke, so the configured width is dropped, which also zeroes the
        // stroke inset in onSizeChanged.
        if (useCenter) {
            strokeWidth = 0;
        }
        progressPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setStrokeWidth(strokeWidth);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setColor(backColor);
        progressPaint.setColor(progressColor);
        secondaryPaint.setColor(progressColor);
        typedArray.recycle();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(0);
        strokeWidth = 0;
        progressColor = 0xFFFFCC00;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setColor(progressColor);
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(0);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        progress = 0;
        max = 100;
        useCenter = true;
        showBackground = true;
        sizeMode = 0;
        secondaryProgress = 0;
        arcRect = new RectF(0, 0, 0, 0);

        delay = 100;
        curFloatProgress = 0;
        animating = false;

        // Created without a Looper argument, so it binds to the looper of the constructing thread,
        // and every tick runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 256 is the 0x100 tick; ticks are ignored while animating is false.
                if (msg.what == 256 && animating) {
                    // nextInt(3) yields 0, 1 or 2, so a tick may leave the value unchanged.
                    processInterval = new Random().nextInt(3);
                    if (targetProgress == -1) {
                        // No target: sweep back and forth between 5 and 100
                        delay = 80;
                        // Sweep trace: 99 plus 2 gives 101, which is clamped to 100; the next tick
                        // flips direction and subtracts in the same pass, until the value drops
                        // below 5 and flips forward.
                        if (movingForward && curFloatProgress < 100) {
                            curFloatProgress += processInterval;
                        } else {
                            movingForward = false;
                        }

                        if (!movingForward && curFloatProgress >= 5) {
                            curFloatProgress -= processInterval;
                        } else {
                            movingForward = true;
                        }
                    } else {
                        delay = 20;
                        // The 3-point window is wider than the largest step of 2, so the value
                        // cannot jump past the target: with target 60, a current value of 58 snaps
                        // straight to 60.
                        if (curFloatProgress + 3 < targetProgress) {
                            curFloatProgress += processInterval;
                        } else if (curFloatProgress > targetProgress + 3) {
                            curFloatProgress -= processInterval;
                        } else {
                            curFloatProgress = targetProgress;
                        }
                    }
                    // Clamped to 0..100 regardless of max, so a target outside that range never
                    // equals the value and the loop keeps reposting, as it does for -1.
                    if (curFloatProgress < 0) {
                        curFloatProgress = 0;
                    } else if (curFloatProgress > 100) {
                        curFloatProgress = 100;
                    }
                    // setSecondaryProgress writes the int back into curFloatProgress, dropping any
                    // fraction.
                    setSecondaryProgress((int) curFloatProgress);

                    if (curFloatProgress != targetProgress) {
                        handler.sendEmptyMessageDelayed(0x100, delay);
                    } else {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                }
            }
        };
    }

    /**
     * Clears every pending tick, which ends the loop, and frees the point's bitmap.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (point != null) {
            point.releaseBitmap();
        }
    }

    public synchronized void animateTo(int targetProgress, TextView valueText) {
        this.targetProgress = targetProgress;
        this.valueText = valueText;
        animating = true;
        drawProcessEnable = true;
        // Dropping pending ticks first keeps a single chain running; otherwise each call would add
        // another chain and speed the animation up.
        handler.removeMessages(0x100);
        handler.sendEmptyMessage(0x100);
    }

    public synchronized float getCurFloatProcess() {
        return curFloatProgress;
    }

    public boolean getDrawProcessEnable() {
        return drawProcessEnable;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized float getProcessInterval() {
        return processInterval;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized int getSecondaryProgress() {
        return secondaryProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When disabled, nothing is drawn and the TextView and point are not updated; animateTo
        // turns drawing back on.
        if (drawProcessEnable) {
            if (showBackground) {
                // 135 plus 275 ends at 410, which is 50 degrees, where the secondary arc below
                // starts.
                canvas.drawArc(arcRect, 135, 275, useCenter, backPaint);
            }
            float secondarySweep = (secondaryProgress / (float) max) * 275;
            // Drawn backwards from 50 degrees, so it covers the part beyond the secondary value:
            // secondary 40 of 100 gives a sweep of -165, spanning 245 to 410 degrees.
            canvas.drawArc(arcRect, 50, -(275 - secondarySweep), useCenter, secondaryPaint);
            float percent = progress / (float) max;
            float degree = percent * 275;
            // Truncated percentage of max: secondary 37 with max 50 shows 74%.
            int secondaryPercent = (int) (100 * (secondaryProgress / (float) max));
            if (point != null) {
                point.setSweep(secondarySweep);
            }
            if (valueText != null) {
                valueText.setText(secondaryPercent + "%");
            }
            // Drawn last, over the other arcs: progress 50 of 100 sweeps 137.5 degrees from 135.
            canvas.drawArc(arcRect, 135, degree, useCenter, progressPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Mode 0 insets by padding plus half the stroke, so outlines stay inside: a 200 by 200
        // view with no padding and stroke 10 gives 5,5 to 195,195.
        if (sizeMode != 0) {
            arcRect.set(0, 0, w, h);
        } else {
            final int left = getPaddingLeft();
            final int right = getPaddingRight();
            arcRect.set(left + strokeWidth / 2, getPaddingTop() + strokeWidth / 2,
                    w - right - strokeWidth / 2, h - getPaddingBottom() - strokeWidth / 2);
        }
    }

    public synchronized void setCurFloatProcess(float process) {
        curFloatProgress = process;
    }

    public void setDrawProcessEnable(boolean b) {
        drawProcessEnable = b;
    }

    /**
     * Non-positive values are ignored; lowering max pulls both progress values down to it.
     */
    public synchronized void setMax(int max) {
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            if (secondaryProgress > max) {
                secondaryProgress = max;
            }
            postInvalidate();
        }
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setPoint(SpeedTestPoint point) {
        this.point = point;
    }

    /**
     * The tick replaces this with a random step at its start, so a value set here lasts only until
     * the next tick.
     */
    public synchronized void setProcessInterval(float processInterval) {
        this.processInterval = processInterval;
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        if (progress < 0) {
            this.progress = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }
        postInvalidate();
    }

    /**
     * curFloatProgress takes the raw argument before clamping, so the animation continues from it
     * even when the stored value is clamped to 0..max.
     */
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        this.curFloatProgress = secondaryProgress;
        this.secondaryProgress = secondaryProgress;
        if (this.secondaryProgress < 0) {
            this.secondaryProgress = 0;
        }
        if (this.secondaryProgress > max) {
            this.secondaryProgress = max;
        }
        postInvalidate();
    }

    public void setShowValue(TextView valueText) {
        this.valueText = valueText;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
