/*
 * Abstract generic base whose two final methods each throw NullPointerException through throw
 * null.
 */
package com.ixvirex.mjpet.util;

import java.util.List;

public abstract class ListBase<T> {
    public final int getOffsetFor(int position) {
        throw null;
    }

    public final int getPositionOf(List<T> pagedList, int index) {
        throw null;
    }

}
