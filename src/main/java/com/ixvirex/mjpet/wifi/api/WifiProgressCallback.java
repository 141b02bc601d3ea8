package com.ixvirex.mjpet.wifi.api;

public interface WifiProgressCallback extends WifiCallback{

    /**
     *
     *  进度回调
     *
     * @param progress 当前进度
     * */
    void onProgress(int progress);

}
