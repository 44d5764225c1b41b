/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 player (SimpleExoPlayer) that RadioService builds, which
 * no registry serves under this name. It hands on to a real ExoPlayer 2.19.1 built from the pieces
 * handed in. Only the members that RadioService uses.
 */
package c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlayer;

import c.b.a.a.r0.n;

public class e0 {

    /** The listener that a video output gets; this audio player never attaches one. */
    public interface VideoListener extends TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    }

    public final l c_4;
    public final c.b.a.a.h0.j n = new c.b.a.a.h0.j();
    public c.b.a.a.n0.r A;
    public final c.b.a.a.g0.a_2 m;
    public final Handler d;
    public final c.b.a.a.r0.e l_2;
    public TextureView t;
    public SurfaceHolder s;
    public Surface q;
    public boolean r;
    public VideoListener e_2;

    public e0(Context context, g renderersFactory, c.b.a.a.p0.c_2 trackSelector, e loadControl, Object drmSessionManager,
              c.b.a.a.r0.e bandwidthMeter, c.b.a.a.g0.a_2.a_3 analyticsFactory, Looper looper) {
        d = new Handler(looper);
        l_2 = bandwidthMeter;
        m = analyticsFactory.a();
        ((n) bandwidthMeter).a_5.a(d, m);
        c_4 = new l(new ExoPlayer.Builder(context, renderersFactory.real)
                .setTrackSelector(trackSelector.real)
                .setLoadControl(loadControl.real)
                .setBandwidthMeter(((n) bandwidthMeter).real)
                .setLooper(looper)
                .build());
    }

    // Warns when the player is used off its own thread.
    public void i() {
        if (Looper.myLooper() != c_4.real.getApplicationLooper()) {
            c.b.a.a.s0.l.d("SimpleExoPlayer", "Player is accessed on the wrong thread.");
        }
    }

    public boolean h() {
        return c_4.real.getPlayWhenReady();
    }

    // focusCommand -1 means the audio focus forbids playing.
    public void a(boolean playWhenReady, int focusCommand) {
        c_4.real.setPlayWhenReady(playWhenReady && focusCommand != -1);
    }

    public void a(boolean playWhenReady) {
        a(playWhenReady, n.a());
    }
}
