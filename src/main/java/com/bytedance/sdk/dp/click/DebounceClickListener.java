/*
 * Filters out clicks that arrive within 900 ms of the last accepted click and passes the rest to
 * onDebouncedClick.
 */
package com.bytedance.sdk.dp.click;

import android.view.View;

public abstract class DebounceClickListener extends ClickListener {
    /**
     * 两次快速点击的间隔时间
     */
    private long intervalMillis;
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 构造函数
     */
    public DebounceClickListener() {
        super();
        this.intervalMillis = 900;
    }

    /**
     * @param v 点击后的view，方便{@link View#getId()}区分view
     *          快速点击时不回掉该方法
     */
    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        onDebouncedClick(v);
    }


    /**
     * 判断是否快速点击
     */
    private boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        // A dropped click leaves lastClickTime unchanged, so the window is measured from the last
        // accepted click: with the last at 1000 ms, clicks at 1500 and 1800 are dropped and one at
        // 1950 passes; zero or negative elapsed time also passes.
        if (0 < elapsed && elapsed < intervalMillis) {
            return true;
        }
        // lastClickTime is static, so this stamp is shared by every instance and one accepted
        // click blocks clicks on all debounced views.
        lastClickTime = currentTimeMillis;
        return false;
    }
}
