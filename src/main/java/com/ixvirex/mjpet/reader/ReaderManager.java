package com.ixvirex.mjpet.reader;

import com.ixvirex.mjpet.model.bean.CollBookBean;

/**
 * Hands the reader's events to the listener of the manager built last (MainActivity builds one).
 */
public class ReaderManager {

    private static ReaderManager instance;

    private final ReaderListener listener;

    public ReaderManager(ReaderListener listener) {
        this.listener = listener;
        instance = this;
    }

    /** The reader opened a book. */
    public static void notifyReader(CollBookBean book) {
        if (instance != null && instance.listener != null) {
            instance.listener.onReader(book);
        }
    }

    /** The reader turned a page of the book. */
    public static void notifyChangePage(CollBookBean book) {
        if (instance != null && instance.listener != null) {
            instance.listener.onChangePage(book);
        }
    }
}
