/*
 * Response of the share-cancel call: BaseBean's fields plus a nested data object carrying a
 * status.
 */
package com.ixvirex.mjpet.model.bean;

public class WifiCancelShareBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 when the share was cancelled. */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
