package com.ixvirex.mjpet.util;

public class RxUtils {
    public static <T> io.reactivex.SingleSource<T> applySchedulers(io.reactivex.Single<T> sourse) {
        return sourse.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
