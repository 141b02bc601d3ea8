/*
 * A plain book record with a getter and setter for each field, a no-arg constructor, and a
 * constructor taking every field in declaration order. Being Serializable lets it be passed as an
 * Intent extra. The transient daoSession is the only field left out of that.
 */
package com.ixvirex.mjpet.model.bean;

import org.greenrobot.greendao.AbstractDaoSession;

import java.io.Serializable;

/**
 * A book the reader opens: the greenDAO entity of CollBookBeanDao (table COLL_BOOK_BEAN), handed
 * between screens as the Intent extra extra_coll_book.
 */
public class CollBookBean implements Serializable {
    /**
     * A fixed value keeps older serialized copies readable, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private long id;
    private String name;
    private String author;
    private int word_count;
    private String cover;
    private String brief;
    private String keywords;
    private int complete_status;
    private int price;
    private int isvip;
    private String create_time;
    private String category_name;
    private int chapter_count;
    private int current_chapter_id;
    /**
     * lastRead and create_time are plain strings; nothing in this class parses them.
     */
    private String lastRead;
    private boolean isUpdate;
    /** The chapter index the catalogue asks for; -1 (no chapter asked) resumes the reading record. */
    private int specialChapterPos = -1;

    /**
     * Transient, so a bean read back from an Intent has a null session.
     */
    private transient AbstractDaoSession daoSession;

    /**
     * Leaves specialChapterPos at -1 and every other field at its default, including isUpdate as
     * false.
     */
    public CollBookBean() {
    }

    /**
     * Every argument is required, including specialChapterPos, so a caller that wants the
     * record-resume behaviour must pass -1 itself.
     */
    public CollBookBean(long id, String name, String author, int word_count, String cover, String brief, String keywords, int complete_status, int price, int isvip, String create_time, String category_name, int chapter_count, int current_chapter_id, String lastRead, boolean isUpdate, int specialChapterPos) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.word_count = word_count;
        this.cover = cover;
        this.brief = brief;
        this.keywords = keywords;
        this.complete_status = complete_status;
        this.price = price;
        this.isvip = isvip;
        this.create_time = create_time;
        this.category_name = category_name;
        this.chapter_count = chapter_count;
        this.current_chapter_id = current_chapter_id;
        this.lastRead = lastRead;
        this.isUpdate = isUpdate;
        this.specialChapterPos = specialChapterPos;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getWord_count() {
        return word_count;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(int current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    /**
     * Named getIsUpdate rather than isUpdate, to match setIsUpdate and the field name.
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getSpecialChapterPos() {
        return specialChapterPos;
    }

    public void setSpecialChapterPos(int specialChapterPos) {
        this.specialChapterPos = specialChapterPos;
    }

    /** Called by CollBookBeanDao when the entity is attached to a session. */
    public void __setDaoSession(AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
