/*
 * Makes a Single subscribe on the io scheduler and deliver its result on the Android main thread.
 */
package com.ixvirex.mjpet.util;

public class RxUtils {
    public static <T> io.reactivex.SingleSource<T> applySchedulers(io.reactivex.Single<T> source) {
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
