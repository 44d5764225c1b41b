/*
 * Turns media-session calls into RadioService calls. A media-button intent's key event goes to
 * forwardMediaKey together with its action and key code. A pause request pauses the service, and a
 * play request plays only while playback is paused.
 */
package radio.player.stream.playback;

import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import lt.obretec.fixfm.service.RadioService;

/**
 * Hands the media session's media buttons and transport controls on to RadioService.
 */
public class MediaSessionCallback extends MediaSession.Callback {

    private final RadioService service;

    public MediaSessionCallback(RadioService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // An intent with no key event returns false, so the session is told that the press was not
        // handled.
        if (event == null) {
            return false;
        }
        RadioService.forwardMediaKey(service, event, event.getAction(), event.getKeyCode());
        return true;
    }

    @Override
    public void onPause() {
        RadioService.pauseService(service);
    }

    @Override
    public void onPlay() {
        if (RadioService.isPlaybackPaused()) {
            service.play();
        }
    }
}
