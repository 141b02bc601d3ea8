package com.bytedance.sdk.dp.internal.context;

/**
 * What a list adapter is fed from: the source its items are paged from.
 */
public interface AdapterContext {

    Object getDataSource();
}
