/*
 * Stand-in for the ExoPlayer 2.9.6 audio focus manager, which no registry serves. No audio
 * attributes are ever set here (audioAttributes stays null), so focus is never requested or held.
 */
package stubs.com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.audio.AudioAttributes;

public class AudioFocusManager {

    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    public AudioAttributes audioAttributes;

    // The player command that the focus allows.
    public int requestAudioFocus() {
        return PLAYER_COMMAND_PLAY_WHEN_READY;
    }

    // Abandons the audio focus, of which none is held.
    public void abandonAudioFocus(boolean forceAbandon) {
    }
}
