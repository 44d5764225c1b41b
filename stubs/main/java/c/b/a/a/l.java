/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 player core (ExoPlayerImpl), which no registry serves
 * under this name. It mirrors the playback state of the real ExoPlayer 2.19.1 and tells its
 * listeners of the real player's state changes and errors on the player's thread.
 */
package c.b.a.a;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.CopyOnWriteArraySet;

public class l {

    /** The playback side: message 0 on h.a, with a media source as obj, prepares that source. */
    public static final class Internal {
        public final HandlerWrapper h;

        Internal(Handler handler) {
            h = new HandlerWrapper(handler);
        }
    }

    public static final class HandlerWrapper {
        public final Handler a;

        HandlerWrapper(Handler handler) {
            a = handler;
        }
    }

    public final ExoPlayer real;
    public v r = new v(Player.STATE_IDLE);
    public boolean o;
    public int n_2;
    public final CopyOnWriteArraySet<i.a_2> g = new CopyOnWriteArraySet<>();
    public final Internal e;

    public l(ExoPlayer player) {
        real = player;
        e = new Internal(new Handler(player.getApplicationLooper(), this::handleMessage));
        player.addListener(new Player.Listener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The real player tells of a change of its state or of play-when-ready.
                a(new v(playbackState), false, 4, 1, false, true);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                for (i.a_2 listener : g) {
                    listener.a(new h(error));
                }
            }
        });
    }

    private boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        real.setMediaSource(((c.b.a.a.n0.r) message.obj).real());
        real.prepare();
        return true;
    }

    public v a(boolean resetPosition, boolean resetState, int playbackState) {
        return new v(playbackState);
    }

    // Makes playbackInfo current and tells the listeners when the state or play-when-ready changed.
    public void a(v playbackInfo, boolean positionDiscontinuity, int discontinuityReason, int timelineChangeReason,
                  boolean seekProcessed, boolean playWhenReadyChanged) {
        boolean stateChanged = playbackInfo.f != r.f;
        r = playbackInfo;
        if (stateChanged || playWhenReadyChanged) {
            for (i.a_2 listener : g) {
                listener.a(real.getPlayWhenReady(), playbackInfo.f);
            }
        }
    }

    public void i() {
        real.release();
    }
}
