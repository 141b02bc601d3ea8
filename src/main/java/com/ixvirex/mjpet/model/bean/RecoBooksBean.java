/*
 * Describes a book recommendation result: an int status plus a list of book entries. Each entry
 * holds the book's id, name, author, cover, brief, category, score, creation time and chapter
 * count.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

public class RecoBooksBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Setters exist only for id, name, author, cover, brief and create_time, the fields
     * ReadActivity fills when it turns an open book into a bookshelf entry; category_name, score
     * and chapter can only be read.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String author;
        private String cover;
        private String brief;
        private String category_name;
        /**
         * Held as a String, so it must be parsed before any numeric comparison or arithmetic.
         */
        private String score;
        private String create_time;
        /**
         * Unlike score, the chapter count is a primitive int, so it reads as 0 when unset.
         */
        private int chapter;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getChapter() {
            return chapter;
        }
    }
}
