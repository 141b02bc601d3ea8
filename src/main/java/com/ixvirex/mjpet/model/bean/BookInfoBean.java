/*
 * Holds a book's detail answer: a status and one DataBean of plain fields read through getters.
 * Both classes are Serializable, so the whole object, nested data included, can travel in an
 * Intent or Bundle.
 */
package com.ixvirex.mjpet.model.bean;

import java.io.Serializable;

/** One book's detail; state (set here, not by the server) marks it as on the shelf. */
public class BookInfoBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Only state has a setter, so every other field is read-only once the object is built.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String author;
        private String cover;
        private String brief;
        /**
         * create_time is kept as a string, and nothing here parses it as a date.
         */
        private String create_time;
        private int word_count;
        private String category_name;
        private int complete_status;
        private int chapter_count;
        private int popularity;
        /**
         * score is a String rather than a number, so callers must parse it before doing
         * arithmetic.
         */
        private String score;
        private int online_count;
        private String keywords;
        private String recommend_text;
        private String copyright_info;
        /**
         * Defaults to false, so a newly built bean counts as off the shelf until setState(true) is
         * called.
         */
        private boolean state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getBrief() {
            return brief;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getWord_count() {
            return word_count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getComplete_status() {
            return complete_status;
        }

        public int getChapter_count() {
            return chapter_count;
        }

        public int getPopularity() {
            return popularity;
        }

        public String getScore() {
            return score;
        }

        public int getOnline_count() {
            return online_count;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getRecommend_text() {
            return recommend_text;
        }

        public String getCopyright_info() {
            return copyright_info;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
