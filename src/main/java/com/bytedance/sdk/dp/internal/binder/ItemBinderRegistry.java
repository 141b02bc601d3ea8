package com.bytedance.sdk.dp.internal.binder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the binder for an item from the factory registered for its class (the first that fits).
 */
public class ItemBinderRegistry {

    public interface Factory {
        ItemBinder create(Object item);
    }

    private final Map<Class<?>, Factory> factories = new LinkedHashMap<>();

    public ItemBinderRegistry register(Class<?> type, Factory factory) {
        factories.put(type, factory);
        return this;
    }

    /** Null when no factory fits the item. */
    public ItemBinder getBinder(Object item) {
        for (Map.Entry<Class<?>, Factory> entry : factories.entrySet()) {
            if (entry.getKey().isInstance(item)) {
                return entry.getValue().create(item);
            }
        }
        return null;
    }
}
