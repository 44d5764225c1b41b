/*
 * Stand-in for the ExoPlayer 2.9.6 player core (ExoPlayerImpl), which no registry serves. It
 * mirrors the playback state of the real ExoPlayer 2.19.1 and tells its listeners of the real
 * player's state changes and errors on the player's thread.
 */
package stubs.com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

import java.util.concurrent.CopyOnWriteArraySet;

import stubs.com.google.android.exoplayer2.source.MediaSource;

public class ExoPlayerImpl {

    /** The playback side: MSG_PREPARE on handler.handler, with a media source as obj, prepares that source. */
    public static final class ExoPlayerImplInternal {
        public static final int MSG_PREPARE = 0;

        public final HandlerWrapper handler;

        ExoPlayerImplInternal(Handler handler) {
            this.handler = new HandlerWrapper(handler);
        }
    }

    public static final class HandlerWrapper {
        public final Handler handler;

        HandlerWrapper(Handler handler) {
            this.handler = handler;
        }
    }

    public final ExoPlayer real;
    public PlaybackInfo playbackInfo = new PlaybackInfo(Player.STATE_IDLE);
    public boolean hasPendingPrepare;
    public int pendingOperationAcks;
    public final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    public final ExoPlayerImplInternal internalPlayer;

    public ExoPlayerImpl(ExoPlayer player) {
        real = player;
        internalPlayer = new ExoPlayerImplInternal(new Handler(player.getApplicationLooper(), this::handleMessage));
        player.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The real player tells of a change of its state or of play-when-ready.
                updatePlaybackInfo(new PlaybackInfo(playbackState), false, Player.DISCONTINUITY_REASON_INTERNAL,
                        Player.TIMELINE_CHANGE_REASON_RESET, false, true);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(new ExoPlaybackException(error));
                }
            }
        });
    }

    private boolean handleMessage(Message message) {
        if (message.what != ExoPlayerImplInternal.MSG_PREPARE) {
            return false;
        }
        real.setMediaSource(((MediaSource) message.obj).real());
        real.prepare();
        return true;
    }

    public PlaybackInfo getResetPlaybackInfo(boolean resetPosition, boolean resetState, int playbackState) {
        // Both reset flags are ignored; ExoPlayer uses them to reset the position and the
        // timeline.
        return new PlaybackInfo(playbackState);
    }

    // Makes playbackInfo current and tells the listeners when the state or play-when-ready changed.
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, boolean positionDiscontinuity, int discontinuityReason,
                                   int timelineChangeReason, boolean seekProcessed, boolean playWhenReadyChanged) {
        // The discontinuity, timeline and seek arguments are ignored; ExoPlayer also reports those
        // to listeners.
        boolean stateChanged = playbackInfo.playbackState != this.playbackInfo.playbackState;
        this.playbackInfo = playbackInfo;
        if (stateChanged || playWhenReadyChanged) {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(real.getPlayWhenReady(), playbackInfo.playbackState);
            }
        }
    }

    public void release() {
        real.release();
    }
}
