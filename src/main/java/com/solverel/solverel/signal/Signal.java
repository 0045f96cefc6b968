package com.solverel.solverel.signal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches a payload to every added handler, in the order they were added. A handler is added
 * once however often it is passed to add.
 */
public class Signal<T> {

    public interface Handler<T> {
        void onDispatch(T payload);
    }

    private final List<Handler<T>> _handlers = new CopyOnWriteArrayList<>();

    public void add(Handler<T> handler) {
        if (!_handlers.contains(handler)) {
            _handlers.add(handler);
        }
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T payload) {
        for (Handler<T> handler : _handlers) {
            handler.onDispatch(payload);
        }
    }
}
