/*
 * ReaderPresenter parses this with Gson. Each entry's position in data becomes the stored chapter
 * index.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/** A book's chapter list, in reading order. */
public class CataLogBean {
    private int status;
    private List<DataBean> data;

    /**
     * ReaderPresenter treats only 200 as success.
     */
    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
