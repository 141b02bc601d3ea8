/*
 * Makes a text view pulse its opacity while something runs, then go fully shown or hidden when it
 * ends. startBlinking runs an endless animator and fadeTo replaces it with a short one. Both write
 * each frame into alphaValue and the view's alpha, so fadeTo starts from whatever opacity the
 * blink had reached. The animator field holds whichever animation is current.
 */
package com.ixvirex.mjpet.wifi.speedtest.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class AnimTextView extends TextView {

    private ValueAnimator animator;

    public float alphaValue;

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startBlinking() {
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(1600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaValue = Float.parseFloat(animation.getAnimatedValue().toString());
                AnimTextView.this.setAlpha(alphaValue);
            }
        });
        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Float evaluate(float fraction, Object startValue, Object endValue) {
                // The evaluator ignores the 1-to-0 range and maps fraction to a V shape. Fraction
                // 0 gives 1.0, 0.5 gives |0.7 - 0.7| + 0.3 = 0.3, and 1 gives 1.0, so each 1600 ms
                // cycle dims to 30% and back.
                return (float) (Math.abs(fraction * 1.4 - 0.7) + 0.3);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void fadeTo(boolean done) {
        if (animator != null) {
            // Without this cancel the endless blink would keep setting alpha alongside the fade.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(alphaValue, done ? 1 : 0);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaValue = Float.parseFloat(animation.getAnimatedValue().toString());
                AnimTextView.this.setAlpha(alphaValue);
            }
        });
        animator.start();
    }

}
