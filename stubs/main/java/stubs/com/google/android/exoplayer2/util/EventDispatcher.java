/*
 * Stand-in for the ExoPlayer 2.9.6 event dispatcher of its sources and bandwidth meter, which no
 * registry serves: the listeners added with their handlers.
 */
package stubs.com.google.android.exoplayer2.util;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Never calls listeners, unlike ExoPlayer's.
 */
public final class EventDispatcher {
    private final Map<Object, Handler> listeners = new ConcurrentHashMap<>();

    public void addListener(Handler handler, Object listener) {
        listeners.put(listener, handler);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
