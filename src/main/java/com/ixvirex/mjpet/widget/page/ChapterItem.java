package com.ixvirex.mjpet.widget.page;

/**
 * A chapter in the reader: its index in the book, its title and, once loaded, its text.
 */
public class ChapterItem {
    public final int index;
    public final String title;
    public String content;

    public ChapterItem(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
