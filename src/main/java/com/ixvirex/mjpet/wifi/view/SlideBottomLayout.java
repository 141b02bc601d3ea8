/*
 * Container that hands its touch stream to a ViewDragHelper. The helper decides whether to take
 * touches away from children. Events that reach the layout itself are fed to the helper and always
 * consumed. computeScroll keeps redrawing while the helper reports a settle in progress.
 */
package com.ixvirex.mjpet.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.vanzoo.app.wifishenqi.R;

public class SlideBottomLayout extends LinearLayout {

    static {
        DimenUtils.dpToPx(100);
    }

    private ViewDragHelper dragHelper;

    private int originHeight;

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list inside takes its own vertical gestures (pull to refresh), so no child is
        // dragged; the helper only settles and passes touches on.
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
        });
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances one step of any settle, and invalidate schedules the
        // next computeScroll until the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout recyclerContainer = findViewById(R.id.bottom_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper intercepts only once it is dragging a view, which tryCaptureView never
        // allows, so child views keep receiving the gesture.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);//拖动事件的分发
        // Returning true claims every event that reaches the layout, so the rest of the gesture
        // keeps arriving here instead of going to a parent.
        return true;
    }

    public void setOriginHeight(int height) {
        originHeight = DimenUtils.dpToPx(380);
        LogUtil.log("yy", "setOriginHeight-->mOriginTop=" + originHeight);
    }

    public interface SwitchLayerListener {
    }

    public void setSwitchLayerListener(SwitchLayerListener l) {
    }
}
