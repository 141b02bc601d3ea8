package com.ixvirex.mjpet.wifi.api;

import com.ixvirex.mjpet.wifi.data.WifiScanItem;

import java.util.List;

public interface WifiResultsCallback extends WifiCallback{

    /**
     *
     * 结果回调
     *
     * @param results 结果集
     * @param type 类型
     * */
    void onResults(int type,List<WifiScanItem> results);

}
