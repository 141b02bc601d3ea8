package com.ixvirex.mjpet.callback;

/**
 * The answer of a GetDataTask or PostDataTask, on the main thread. Callers override what they
 * need: GetDataTask reports a failure to onFailure, PostDataTask hands every result (null when
 * it failed) to onSuccess.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public void onFailure() {
    }

    public void onError() {
    }

    public void onStart() {
    }
}
