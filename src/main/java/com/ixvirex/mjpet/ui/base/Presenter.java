package com.ixvirex.mjpet.ui.base;

/**
 * <p>
 * MVP模式中的P,用于指定View和Model之前建立连接。
 */
public interface Presenter<T> {

  /**
   * 建立V和P的关系
   */
  void attach(T view);

  /**
   * 释放V和P的关系
   */
  void detach();
}
