/*
 * Clips a ConstraintLayout and all of its children to a rounded rectangle. On every size change,
 * update rebuilds a full-size mask bitmap holding a white rounded rectangle of cornerRadius. draw
 * renders the normal content into an offscreen layer and composites the mask over it with DST_IN,
 * which keeps content only where the mask is opaque. The radius comes from the roundRadius
 * attribute. If no mask could be allocated, drawing falls back to unclipped content.
 */
package com.ixvirex.mjpet.wifi.optimize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.vanzoo.app.wifishenqi.R;

public class RoundConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    private Paint maskPaint;
    private static final int DEFAULT_RADIUS = dpToPx(4);

    private int cornerRadius;
    private Bitmap maskBitmap;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final Paint layerPaint = new Paint();

    /**
     * Multiplies by a fixed 1.0 rather than the display density, so it only rounds: dpToPx(4)
     * gives (int) 4.5 = 4 pixels.
     */
    public static int dpToPx(float f) {
        return (int) (f * 1.0f + 0.5f);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundConstraintLayout_roundRadius, DEFAULT_RADIUS);
        typedArray.recycle();

    }

    private void initPaint() {
        // With willNotDraw set, a ViewGroup can skip draw() and go straight to dispatchDraw, which
        // would bypass the masking override.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
    }

    private void update() {
        // The old mask is released before a new one is sized to the new bounds.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        // Zero width or height makes createBitmap throw, as does running out of memory; either way
        // maskBitmap stays null and draw skips the mask.
        try {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable ignored) {
        }
        if (maskBitmap != null) {
            Canvas canvas = new Canvas(maskBitmap);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, maskBitmap.getWidth(), maskBitmap.getHeight()), cornerRadius, cornerRadius, maskPaint);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (maskBitmap != null) {
            // The offscreen layer confines DST_IN to this view's own pixels, so what lies beneath
            // the view is not erased.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        update();
    }
}
