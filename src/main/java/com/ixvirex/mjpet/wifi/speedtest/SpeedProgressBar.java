/*
 * Draws the speed-test dial as a ring arc whose needle angle animates toward the latest reported
 * speed. Callers feed speeds through update, which maps bytes per second to a target angle. Each
 * onDraw call then moves sweepAngle one step, pushes it to the pointer view, refreshes the speed
 * text and invalidates again, so frames keep coming. Once update passes the complete flag, the
 * needle moves straight to the final angle and the loop ends when it arrives. reset must run first
 * so the speed and unit TextViews exist before text is drawn.
 */
package com.ixvirex.mjpet.wifi.speedtest;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.mjpet.util.MiscUtils;
import com.vanzoo.app.wifishenqi.R;

/**
 * 一个带动画效果的圆弧ProgressBar。<br/>
 * 要求外面不断通过update传入变化的speed，控件会根据这个speed来产生保证平滑过渡的动画效果。<br/>
 * 当update传入完成标记后，控件会平滑过渡到目标速度，直到当前速度与目标速度相同时停止刷新。
 */
public class SpeedProgressBar extends View {

    /**
     * Current needle angle in degrees, from 0 at rest to 270 at full scale; onDraw changes it
     * every frame and copies it to the pointer.
     */
    private float sweepAngle;
    private Paint paint;
    private int max;
    private float roundWidth;
    private int radius;
    private int textColor;
    private float textSize;
    private RectF arcRect;
    private SpeedTestPoint pointer;
    private TextView speedView;
    private TextView unitView;
    private Context context;
    /**
     * Set by update to whether the new target lies above the current angle; it picks the direction
     * of the next steps.
     */
    private boolean rising = false;
    private float targetAngle = 0;
    /**
     * Set when update receives the final speed, so onDraw can stop redrawing once the needle
     * reaches targetAngle.
     */
    private boolean complete = false;
    /**
     * Becomes true only after the final speed arrives and the needle still has to travel; update
     * clears it for every non-final sample.
     */
    private boolean settled = false;
    /**
     * Frames drawn since the last text refresh; the text is rewritten every fifth frame while
     * animating.
     */
    private int tickCount = 0;

    public SpeedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SpeedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeedProgressBar);
        // Upper bound for target angles; the default of 270 equals the top of the speedToAngle
        // scale.
        max = typedArray.getInteger(R.styleable.SpeedProgressBar_maxValue, 270);
        // Ring radius of 109dp and stroke width of 45dp, converted to pixels with the screen
        // density.
        radius = (int)(this.context.getResources().getDisplayMetrics().density * 109);
        roundWidth = (int)(this.context.getResources().getDisplayMetrics().density * 45);
        arcRect = new RectF();
        typedArray.recycle();
    }

    /**
     * Piecewise-linear scale: 0–450 KiB/s fills 0–162°, 450 KiB/s–1 MiB/s fills 162–216°, 1–10
     * MiB/s fills 216–270°, and anything faster pins to 270. For example, 716800 gives 162 +
     * 256000*54/587776 ≈ 185.5°.
     */
    private float speedToAngle(double speed) {
        if (speed > 1024 * 1024 * 10) {
            return 270;
        } else if (speed > 1024 * 1024) {
            return (float)(216 + (speed - 1024 * 1024) * 54 / (1024 * 1024 * 10 - 1024 * 1024));
        } else if (speed > 1024 * 450) {
            return (float)(162 + (speed - 1024 * 450) * 54 / (1024 * 1024 - 1024 * 450));
        } else {
            return (float)(speed * 162 / (1024 * 450));
        }
    }

    /**
     * Inverse of speedToAngle, turning the current needle angle back into bytes per second so the
     * text matches the needle; 162° gives 460800.
     */
    private long getSpeedValue() {
        if (sweepAngle >= 270) {
            return 1024 * 1024 * 10;
        } else if (sweepAngle >= 216) {
            return (long)(1024 * 1024 + (sweepAngle - 216) * (1024 * 1024 * 10 - 1024 * 1024) / 54);
        } else if (sweepAngle >= 162) {
            return (long)(1024 * 450 + (sweepAngle - 162) * (1024 * 1024 - 1024 * 450) / 54);
        } else {
            return (long)(sweepAngle * (1024 * 450) / 162);
        }
    }

    public void reset(TextView textView, TextView unitView) {
        this.complete = false;
        this.sweepAngle = 0;
        targetAngle = 0;
        this.speedView = textView;
        this.speedView.setText("");
        this.unitView = unitView;
        this.unitView.setText("");
        this.invalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标

        /**
         * 画圆弧 ，画圆环的进度 arcRect 这儿设置了圆心。 setAntiAlias 设置画笔的锯齿效果 setStyle 设置空心
         * drawArc 画出圆环
         */
        paint.setColor(getResources().getColor(R.color.test_speed_color_progress)); // 设置画笔的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        arcRect.set(centre - radius, centre - radius, radius + centre, radius + centre);

        // 用于定义的圆弧的形状和大小的界限
        canvas.drawArc(arcRect, 270 - 225, -(270 - sweepAngle), false, paint); // 根据进度画圆弧

        if (pointer != null) {
            pointer.setSweep(sweepAngle);
        }
        // 计算速度文字逻辑
        if (sweepAngle > 0) {
            // The text is rewritten on every fifth frame, or on every frame once settled, so the
            // number does not flicker while the needle moves.
            if (speedView != null && tickCount % 5 == 0 || settled) {
                String str = MiscUtils.formatSpeed((int)getSpeedValue() / 1024, context);
                // The last four characters of the formatted speed go to the unit view and the rest
                // to the number view.
                String speedStr = str.substring(0, str.length() - 4);
                String unitStr = str.substring(str.length() - 4, str.length());
                speedView.setText(speedStr);
                unitView.setText(unitStr);
                tickCount = 0;
            }
        }
        // While samples are still arriving, the needle climbs 2° per frame until it passes the
        // target or 270°. It then sinks 0.1° per frame, floored at 0, until the next update raises
        // the target again.
        if (!settled) {
            if (rising) {
                sweepAngle = sweepAngle + 2;
                if (sweepAngle > targetAngle || sweepAngle >= 270) {
                    rising = false;
                }
            } else {
                sweepAngle = (float)(sweepAngle - 0.1);
                if (sweepAngle < 0) {
                    sweepAngle = 0;
                }
            }

        } else {
            // 加快结束
            if (sweepAngle != targetAngle) {
                // During the final approach the needle moves 2° per frame; the completion check
                // below snaps any overshoot back to the target.
                if (rising) {
                    sweepAngle += 2;
                } else {
                    sweepAngle -= 2;
                }
            }
        }
        // 完成检测
        if (complete) {
            // Returning here skips invalidate, which ends the redraw loop for this test.
            if (sweepAngle == targetAngle) {
                return;
            } else {
                if (!rising && sweepAngle < targetAngle || rising && sweepAngle > targetAngle) {
                    sweepAngle = targetAngle;
                }
                settled = true;
            }
        }
        if (!settled) {
            tickCount++;
        }
        // Requests the next frame, which keeps the animation running without a timer.
        this.invalidate();
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public void setRoundWidth(float roundWidth) {}

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Records the pointer and the final flag, converts the speed to an angle capped at max, and
     * sets the direction of travel. A non-final sample cancels settled, so the free-running
     * animation resumes.
     */
    public synchronized void update(double currentSpeed, SpeedTestPoint pointer, boolean complete) {
        this.pointer = pointer;
        this.complete = complete;
        float currentAngle = speedToAngle(currentSpeed);
        if (currentAngle > max) {
            currentAngle = max;
        }
        if (currentAngle <= max) {
            targetAngle = currentAngle;
            rising = currentAngle > sweepAngle;
            if (!complete)
                settled = false;
        }
        this.invalidate();
    }
}
