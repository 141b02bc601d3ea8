/*
 * Draws the speedometer needle as a bitmap rotated about the view's centre by the angle that
 * SpeedProgressBar passes to setSweep on each of its frames. The bitmap is decoded once and cached
 * until releaseBitmap recycles it, after which the next draw decodes it again.
 */
package com.ixvirex.mjpet.wifi.speedtest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.vanzoo.app.wifishenqi.R;

public class SpeedTestPoint extends View {
    private Paint paint;
    private int pointResId;
    private float sweepAngle;
    private Bitmap pointBitmap;
    private int position;

    public SpeedTestPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the configured resource when one is set, and otherwise the default needle. A new
     * pointResId has no effect while a cached bitmap is still valid.
     */
    private Bitmap getPointBmp() {
        if ((pointBitmap == null || pointBitmap.isRecycled()) && pointResId != 0) {
            pointBitmap = BitmapFactory.decodeResource(getResources(), pointResId);
        } else {
            if (pointBitmap == null || pointBitmap.isRecycled()) {
                // 当Bitmap没有设置，使用默认的Bitmap
                pointBitmap =
                        BitmapFactory.decodeResource(getResources(), R.drawable.wifispeed_blueline);
            }
        }
        return pointBitmap;
    }

    public void releaseBitmap() {
        // 使用后及时回收bitmap
        if (pointBitmap != null && !pointBitmap.isRecycled()) {
            pointBitmap.recycle();
        }
        pointBitmap = null;
    }

    public int getPointResId() {
        return pointResId;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the measured width is used for both pivot coordinates, and position offsets the
        // bitmap's top-left corner on both axes.
        int centre = getMeasuredWidth() / 2;
        if (this.paint == null) {
            this.paint = new Paint();
            paint.setAntiAlias(true);
        }
        Bitmap pointBitmap = getPointBmp();
        // 开始旋转
        canvas.save();
        // Turns on bitmap filtering so the rotated bitmap's edges look smooth; save and restore
        // keep the rotation from affecting later drawing.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.rotate(sweepAngle, centre, centre);
        canvas.drawBitmap(pointBitmap, position, position, paint);
        canvas.restore();
    }

    public void setPointResId(int pointResId) {
        this.pointResId = pointResId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Uses postInvalidate, so the angle can be set from any thread.
     */
    public void setSweep(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        this.postInvalidate();
    }

}
