/*
 * Records a reading position for one book, namely the chapter and page position reached, together
 * with the name, author, chapter title and cover needed to show it. It is a plain holder with no
 * checks. It is filled either all at once by the seven-argument constructor or field by field
 * after the empty one, and its toString prints all seven fields.
 */
package com.ixvirex.mjpet.model.bean;

public class BookRecordBean {
    /**
     * bookId is a long, while AllBookListBean keeps its id as a String, so moving an id between
     * the two needs a parse.
     */
    private long bookId;
    private int chapter;
    private int pagePos;
    private String name;
    private String author;
    private String chapterName;
    private String cover;

    /**
     * Leaves bookId, chapter and pagePos at 0 and every String at null until the setters run.
     */
    public BookRecordBean() {

    }

    /**
     * Arguments follow field order; chapter and pagePos are both int, so swapping them compiles
     * without error and silently stores the wrong position.
     */
    public BookRecordBean(long bookId, int chapter, int pagePos, String name, String author, String chapterName, String cover) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
        this.name = name;
        this.author = author;
        this.chapterName = chapterName;
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public long getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    @Override
    public String toString() {
        return "BookRecordBean{" +
                "bookId=" + bookId +
                ", chapter=" + chapter +
                ", pagePos=" + pagePos +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
