package com.ixvirex.mjpet.util;

public class RxUtils {
    public static <T> e.a.w<T> applySchedulers(e.a.s<T> sourse) {
        return sourse.o(e.a.g0.a_2.b()).k(e.a.y.b.a_2.a());
    }
}
