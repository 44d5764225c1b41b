/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 player interface, which no registry serves under this
 * name: only its event listener, with the eight methods that RadioService overrides.
 */
package c.b.a.a;

public interface i {

    interface a_2 {
        // Play-when-ready or the playback state changed.
        void a(boolean playWhenReady, int playbackState);

        void a(int repeatMode);

        void a(boolean isLoading);

        void a(f0 timeline, Object manifest, int reason);

        void a();

        void a(c.b.a.a.n0.z trackGroups, c.b.a.a.p0.g trackSelections);

        void a(w playbackParameters);

        void a(h error);
    }
}
