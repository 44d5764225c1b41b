/*
 * Stand-in for the ExoPlayer 2.9.6 base media source, which no registry serves: the source's
 * listeners.
 */
package stubs.com.google.android.exoplayer2.source;

import stubs.com.google.android.exoplayer2.util.EventDispatcher;

public abstract class BaseMediaSource implements MediaSource {
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public void removeEventListener(Object eventListener) {
        eventDispatcher.removeListener(eventListener);
    }
}
