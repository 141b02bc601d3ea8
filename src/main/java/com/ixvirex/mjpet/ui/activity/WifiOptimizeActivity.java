/*
 * On the first entry in a process, onCreate runs startScan: a Lottie scan plays while two icons
 * spin, and when the second icon's spin ends its listener waits 500 ms and calls showResult(true).
 * Later entries play the finish animation instead, whose end also waits 500 ms and calls
 * showResult(false). showResult hides the animation layers, places CleanResultFragment in
 * fl_result and sets the static resultDone. Because that static is shared by every instance, it
 * chooses the path for the next entry.
 */
package com.ixvirex.mjpet.ui.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvirex.mjpet.wifi.optimize.CleanResultFragment;
import com.ixvirex.mjpet.wifi.optimize.RoundConstraintLayout;
import com.vanzoo.app.wifishenqi.R;

import java.util.Random;

/**
 * Wi-Fi 优化：播放扫描动画并旋转状态图标，扫描结束后弹出结果 Fragment.
 * 同一进程内再次进入时改为播放完成动画，随后展示结果.
 */
public class WifiOptimizeActivity extends AppCompatActivity {

    // 全局标记：本次进程已经展示过一次结果 → 再次进入时播放完成动画.
    private static boolean resultDone = false;

    private ConstraintLayout finishLayout;
    private LottieAnimationView scanAnimView;
    private LottieAnimationView finishAnimView;
    private ImageView status1Icon;
    private ImageView status2Icon;
    private ImageView backIcon;
    private RoundConstraintLayout tipsLayout;
    /**
     * Set only on the scan path, when showResult(true) runs.
     */
    private int scorePercent;
    /**
     * Per-instance guard; the static resultDone carries the outcome across instances.
     */
    private boolean resultShown = false;

    /** 通用旋转动画：结束时切换图标，若 needShowResult 则延迟 500ms 弹出结果. */
    private Animation createSpinAnimation(final int rounds, final ImageView view, final boolean needShowResult) {
        // The 0.5F/0.5F pivots, relative to the icon itself, spin it around its own centre.
        RotateAnimation anim = new RotateAnimation(
                0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F
        );
        // The repeat count adds turns to the first one, so 3 gives 4 turns (2400 ms) and 6 gives 7
        // turns (4200 ms); status2Icon finishes last and the result follows about 500 ms later.
        anim.setDuration(600L);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(rounds);
        anim.setAnimationListener(new RotateEndListener(view, needShowResult));
        return anim;
    }

    /**
     * 启动扫描动画组合：播放 Lottie 扫描动画，同时两个状态图标各自循环旋转
     * （iv_status_1 重复 3 次，iv_status_2 重复 6 次），iv_status_2 结束后展示结果.
     */
    private void startScan() {
        // All callbacks are empty; the result's timing comes from status2Icon's spin, not from the
        // end of the Lottie animation.
        scanAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator a) {}
            @Override public void onAnimationEnd(Animator a) {}
            @Override public void onAnimationCancel(Animator a) {}
            @Override public void onAnimationRepeat(Animator a) {}
        });
        scanAnimView.playAnimation();
        status1Icon.startAnimation(createSpinAnimation(3, status1Icon, false));
        status2Icon.startAnimation(createSpinAnimation(6, status2Icon, true));
    }

    /** 播放完成动画，结束后延迟 500ms 展示结果. */
    private void showFinishAnimation() {
        scanAnimView.setVisibility(View.INVISIBLE);
        tipsLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.VISIBLE);
        finishAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator a) {}
            @Override
            public void onAnimationEnd(Animator a) {
                finishAnimView.postDelayed(new Runnable() {
                    @Override public void run() { showResult(false); }
                }, 500L);
            }
            @Override public void onAnimationCancel(Animator a) {}
            @Override public void onAnimationRepeat(Animator a) {}
        });
        finishAnimView.playAnimation();
    }

    /** 展示结果 Fragment（使用 anim_acc_result_in / anim_acc_result_out 切换动画）. */
    public void showResult(boolean fromScan) {
        if (resultShown) return; // 幂等保护，防重入.
        resultShown = true;

        scanAnimView.setVisibility(View.INVISIBLE);
        tipsLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);

        String title;
        CharSequence subtitle;
        if (fromScan) {
            // nextInt(30) returns 0 to 29, so the score ranges from 20 to 49; for example 37 is
            // put into the subtitle string as "37%" and rendered as HTML.
            scorePercent = new Random().nextInt(30) + 20;
            title = getString(R.string.wifi_opt_result_title);
            subtitle = Html.fromHtml(getString(R.string.wifi_opt_result_subtitle,
                    scorePercent + "%"));
        } else {
            title = getString(R.string.net_opt_result_title_2);
            subtitle = getString(R.string.net_opt_result_subtitle_2);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out);
        ft.replace(R.id.fl_result, CleanResultFragment.newInstance(title, subtitle));
        // The commit can run from a delayed runnable after the activity has saved its state, and
        // commitAllowingStateLoss avoids the exception a plain commit would throw then.
        ft.commitAllowingStateLoss();
        // Set after the fragment is placed, so every later instance in this process takes the
        // finish-animation path in onCreate.
        resultDone = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_optimize);

        scanAnimView = findViewById(R.id.lottie_wifi_opt);
        tipsLayout = findViewById(R.id.lay_tips);
        finishLayout = findViewById(R.id.lay_finish);
        finishAnimView = findViewById(R.id.lottie_finish);
        status1Icon = findViewById(R.id.iv_status_1);
        status2Icon = findViewById(R.id.iv_status_2);
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 再次进入时，resultDone 已置 true，直接播完成动画.
        if (!resultDone) {
            startScan();
        } else {
            showFinishAnimation();
        }
    }

    /**
     * needShowResult decides whether the result is requested when the spin ends.
     */
    class RotateEndListener implements Animation.AnimationListener {
        final ImageView icon;
        final boolean needShowResult;

        RotateEndListener(ImageView icon, boolean needShowResult) {
            this.icon = icon;
            this.needShowResult = needShowResult;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs once, after all repeats have finished, and swaps the icon to the selected
            // drawable.
            icon.setImageResource(R.drawable.ic_fast_items_select);
            if (needShowResult) {
                icon.postDelayed(new ShowResultRunnable(), 500L);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * An inner class, so run calls showResult on the activity that owns this listener.
         */
        class ShowResultRunnable implements Runnable {
            @Override
            public void run() {
                showResult(true);
            }
        }
    }
}
