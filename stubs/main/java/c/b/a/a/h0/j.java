/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 audio focus manager, which no registry serves under this
 * name. No audio attributes are ever set here (a_5 stays null), so focus is never requested or
 * held.
 */
package c.b.a.a.h0;

import com.google.android.exoplayer2.audio.AudioAttributes;

public class j {
    public AudioAttributes a_5;

    // The player command: 1, play when ready.
    public int a() {
        return 1;
    }

    // Abandons the audio focus, of which none is held.
    public void a(boolean forceAbandon) {
    }
}
