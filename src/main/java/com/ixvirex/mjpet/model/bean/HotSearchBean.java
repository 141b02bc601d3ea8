/*
 * Read-only holder for a list of entries, each carrying only a name string; the list is null until
 * something fills the field.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

public class HotSearchBean {
    private List<HotDataBean> data;

    public List<HotDataBean> getData() {
        return data;
    }

    public static class HotDataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
