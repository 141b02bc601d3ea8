/*
 * Response of the hotspot list call: BaseBean's fields, with the WifiBean entries nested under
 * data.list, so both data and list can be null.
 */
package com.ixvirex.mjpet.model.bean.packages;

import com.ixvirex.mjpet.model.bean.BaseBean;
import com.ixvirex.mjpet.wifi.bean.WifiBean;

import java.util.List;

public class WifiListPackage extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WifiBean> list;

        public List<WifiBean> getList() {
            return list;
        }
    }
}
