package com.ixvirex.mjpet.callback;

import java.util.List;

/** A page of search results, or a failed request. */
public interface SearchResultCallback<T> {

    void onSuccess(List<T> result);

    void onFailure();
}
