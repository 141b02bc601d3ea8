/*
 * Describes a search result: one data object whose type field classifies the result set, and whose
 * list holds the matched books. Every getter only reads its field, and none of the classes has
 * setters, so absent values stay null, or 0 for the ints.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/** A page of search results; data.type 2 marks results that are only near the keyword. */
public class SearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both fields are only read; callers should check getList for null before iterating, since
     * nothing here initialises it.
     */
    public static class DataBean {
        private int type;
        private List<ListBean> list;

        public int getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Carries the same book fields as RecoBooksBean.DataBean apart from create_time and
         * chapter, and it has no setters; as there, score is a String.
         */
        public static class ListBean {
            private int id;
            private String name;
            private String cover;
            private String author;
            private String brief;
            private String category_name;
            private String score;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getAuthor() {
                return author;
            }

            public String getBrief() {
                return brief;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
