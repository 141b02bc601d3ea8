package com.ixvirex.mjpet.ui.base;

/**
 * 如果所有的页面都有一些统一交互行为(比如显示Loading，错误提示，展示空容器等)，
 * 可以统一这个BaseView(这个View已经不是Android中View的概念了，可以理解为MVP模式中V)
 */
public interface BaseView {
}
