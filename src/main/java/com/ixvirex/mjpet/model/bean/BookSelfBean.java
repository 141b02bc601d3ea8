/*
 * Models one row of a shelf list, which can be marked as a title through isTitle and carries a
 * name, an int type and a RecoBooksBean.DataBean. Nothing ties these together, so a title row may
 * still hold book data and a book row may have a null one.
 */
package com.ixvirex.mjpet.model.bean;

public class BookSelfBean {
    private RecoBooksBean.DataBean bookData;

    public RecoBooksBean.DataBean getBookData() {
        return bookData;
    }

    public void setBookData(RecoBooksBean.DataBean bookData) {
        this.bookData = bookData;
    }

    private String name;
    private boolean isTitle;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the setter drops the is prefix; it still writes the isTitle field read by isTitle().
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
