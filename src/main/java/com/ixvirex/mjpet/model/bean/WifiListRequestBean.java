/*
 * Wraps a list of WifiBean objects in one object with a single list field, kept by reference with
 * no copying or null check.
 */
package com.ixvirex.mjpet.model.bean;

import com.ixvirex.mjpet.wifi.bean.WifiBean;

import java.util.List;

public class WifiListRequestBean {
    private List<WifiBean> list;

    public List<WifiBean> getList() {
        return list;
    }

    public void setList(List<WifiBean> list) {
        this.list = list;
    }
}
