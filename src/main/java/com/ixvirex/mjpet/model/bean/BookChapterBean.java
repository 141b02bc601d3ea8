package com.ixvirex.mjpet.model.bean;

/**
 * One chapter of a book's chapter list (the greenDAO entity of BookChapterBeanDao): its id is
 * "bookId-chapter", chapter is its index in the server's list.
 */
public class BookChapterBean {
    private String id;
    private long bookId;
    private int chapter;
    private String title;

    public BookChapterBean() {
    }

    public BookChapterBean(String id, long bookId, int chapter, String title) {
        this.id = id;
        this.bookId = bookId;
        this.chapter = chapter;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
