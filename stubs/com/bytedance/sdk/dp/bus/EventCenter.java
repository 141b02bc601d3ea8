package com.bytedance.sdk.dp.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the DP content SDK's event bus: posts each event to every registered listener. */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    private final List<ActionListener> listeners = new CopyOnWriteArrayList<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(ActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ActionListener listener) {
        listeners.remove(listener);
    }

    public void post(ActionEvent event) {
        for (ActionListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
