/*
 * Stand-in for the ExoPlayer 2.9.6 player (SimpleExoPlayer) that RadioService builds, which no
 * registry serves. It hands on to a real ExoPlayer 2.19.1 built from the pieces handed in. Only the
 * members that RadioService uses.
 */
package stubs.com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlayer;

import stubs.com.google.android.exoplayer2.analytics.AnalyticsCollector;
import stubs.com.google.android.exoplayer2.audio.AudioFocusManager;
import stubs.com.google.android.exoplayer2.source.MediaSource;
import stubs.com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import stubs.com.google.android.exoplayer2.upstream.BandwidthMeter;
import stubs.com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import stubs.com.google.android.exoplayer2.util.Log;

public class SimpleExoPlayer {

    /** The listener that a video output gets; this audio player never attaches one. */
    public interface ComponentListener extends TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    }

    public final ExoPlayerImpl player;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public MediaSource mediaSource;
    public final AnalyticsCollector analyticsCollector;
    public final Handler eventHandler;
    public final BandwidthMeter bandwidthMeter;
    public TextureView textureView;
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    public boolean ownsSurface;
    public ComponentListener componentListener;

    /**
     * This stub ignores drmSessionManager, which the library's player passes to the renderers
     * factory.
     */
    public SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                           DefaultLoadControl loadControl, Object drmSessionManager, BandwidthMeter bandwidthMeter,
                           AnalyticsCollector.Factory analyticsCollectorFactory, Looper looper) {
        eventHandler = new Handler(looper);
        this.bandwidthMeter = bandwidthMeter;
        analyticsCollector = analyticsCollectorFactory.createAnalyticsCollector();
        ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.addListener(eventHandler, analyticsCollector);
        player = new ExoPlayerImpl(new ExoPlayer.Builder(context, renderersFactory.real)
                .setTrackSelector(trackSelector.real)
                .setLoadControl(loadControl.real)
                .setBandwidthMeter(((DefaultBandwidthMeter) bandwidthMeter).real)
                .setLooper(looper)
                .build());
    }

    // Warns when the player is used off its own thread.
    public void verifyApplicationThread() {
        if (Looper.myLooper() != player.real.getApplicationLooper()) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread.");
        }
    }

    public boolean getPlayWhenReady() {
        return player.real.getPlayWhenReady();
    }

    /**
     * The library's player also passes a suppress-playback flag when the command is not
     * PLAY_WHEN_READY. This stub drops that flag, so here a command to wait for focus still sets
     * play-when-ready.
     */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        player.real.setPlayWhenReady(playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        updatePlayWhenReady(playWhenReady, audioFocusManager.requestAudioFocus());
    }
}
