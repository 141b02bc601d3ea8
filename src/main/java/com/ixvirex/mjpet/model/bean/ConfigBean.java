/*
 * Holds four filter groups (tags, composite, state, words) that share FilterBean's id, name and
 * type. The empty subclasses add nothing, so each list keeps its own element class while behaving
 * the same.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/** A category's filter choices; type 1 marks the chosen one. */
public class ConfigBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagsBean> tags;
        private List<CompositeBean> composite;
        private List<StateBean> state;
        private List<WordsBean> words;

        public List<TagsBean> getTags() {
            return tags;
        }

        public List<CompositeBean> getComposite() {
            return composite;
        }

        public List<StateBean> getState() {
            return state;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public static class FilterBean {
            private int id;
            private String name;
            private int type;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            /**
             * This is the only setter, so changing the chosen filter means updating type on the
             * FilterBean instances in place.
             */
            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Adds no fields; its only role is the element type of the tags list.
         */
        public static class TagsBean extends FilterBean {
        }

        public static class CompositeBean extends FilterBean {
        }

        public static class StateBean extends FilterBean {
        }

        public static class WordsBean extends FilterBean {
        }
    }
}
