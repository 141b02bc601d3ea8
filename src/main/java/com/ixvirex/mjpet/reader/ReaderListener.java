package com.ixvirex.mjpet.reader;

import com.ixvirex.mjpet.model.bean.CollBookBean;

/**
 * Hears the reader: a book opened in it, and each page turned.
 */
public interface ReaderListener {
    void onChangePage(CollBookBean book);

    void onReader(CollBookBean book);
}
