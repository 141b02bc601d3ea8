package com.ixvirex.mjpet.model.bean;

/** The detail screen's bottom ad: data.type 1 opens src, other types download it. */
public class BottomAdInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String src;

        public int getType() {
            return type;
        }

        public String getSrc() {
            return src;
        }
    }
}
