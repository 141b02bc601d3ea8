/*
 * Shows three dots that take turns being highlighted as a busy indicator, and turns them gray once
 * stopped. start clears the handler queue and begins a chain in which each frame draws one pattern
 * and posts the next frame 300 ms later. stop only raises the stopped flag and hides the view. The
 * next frame that runs sees the flag, paints every dot gray and ends the chain.
 */
package com.ixvirex.mjpet.wifi.speedtest.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vanzoo.app.wifishenqi.R;

public class LoadingView extends LinearLayout {
    public ImageView dot1, dot2, dot3;

    private Handler handler;

    public boolean stopped;


    public LoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        handler = new Handler();

        dot1 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);
        dot2 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);
        dot3 = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.wifitools_speed_dot_view, this, false);

        addView(dot1);
        addView(dot2);
        addView(dot3);
    }

    /**
     * Frames are scheduled at absolute uptime values (the previous target plus 300), not relative
     * delays, so lateness in one frame doesn't push later frames back. Phase 0 occurs only on the
     * first call and maps to next 1; after that next runs 1, 2, 3, 1 and so on.
     */
    public void animateDots(final long nextTime, final int phase) {
        int next = phase == 3 ? 1 : phase + 1;

        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // next 1 lights the middle dot, 2 the right one and 3 the left. From a start at
                // time T the highlight sits in the middle at T, on the right at T+300 and on the
                // left at T+600.
                if(next == 1) {
                    dot1.setImageResource(R.drawable.dot_alpha);
                    dot2.setImageResource(R.drawable.dot);
                    dot3.setImageResource(R.drawable.dot_alpha);
                } else if(next == 2) {
                    dot1.setImageResource(R.drawable.dot_alpha);
                    dot2.setImageResource(R.drawable.dot_alpha);
                    dot3.setImageResource(R.drawable.dot);
                } else {
                    dot1.setImageResource(R.drawable.dot);
                    dot2.setImageResource(R.drawable.dot_alpha);
                    dot3.setImageResource(R.drawable.dot_alpha);
                }

                if(!stopped) {
                    animateDots(nextTime + 300, next);
                } else {
                    dot1.setImageResource(R.drawable.dot_gray);
                    dot2.setImageResource(R.drawable.dot_gray);
                    dot3.setImageResource(R.drawable.dot_gray);
                }
            }
        }, nextTime);
    }

    public void start() {
        // A frame still pending from before a stop() is dropped, so only one chain runs.
        handler.removeCallbacksAndMessages(null);
        stopped = false;
        setVisibility(View.VISIBLE);
        animateDots(SystemClock.uptimeMillis(), 0);
    }

    public void stop() {
        stopped = true;
        setVisibility(View.GONE);
    }
}
