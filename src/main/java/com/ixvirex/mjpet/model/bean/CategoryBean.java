/*
 * Has three levels: data holds sections, and each section holds a list of ListBean categories with
 * id, name, image and tags. No field has a setter.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/** The category lists: data 0 boys, 1 girls, 2 other books. */
public class CategoryBean {
    private List<DataBean> data;

    /**
     * Sections are read by position, so the answer must keep the boys, girls, other order.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String image;
            private String tags;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
