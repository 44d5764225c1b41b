/*
 * Drives the radio app end to end under Robolectric. Before each test, a Phone is built along with
 * a Station on the app's own radio_192_hq_url, announcing "Artist - Title". Each test taps play
 * and checks the service, its notification, MainActivity's static views and the player stub. Work
 * queued on the main looper takes effect only after idle() or Phone.runUntil, so checks on
 * broadcasts, toasts and player state follow one of them. After every test, shutDown destroys the
 * service and closes the station, even when the test has already done either.
 */
package lt.obretec.fixfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lt.obretec.fixfm.activity.MainActivity;
import lt.obretec.fixfm.service.RadioService;
import lt.obretec.fixfm.stubs.Phone;
import lt.obretec.fixfm.stubs.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.com.google.android.exoplayer2.SimpleExoPlayer;

@RunWith(RobolectricTestRunner.class)
public class RadioAppTest {

    /**
     * Limit handed to every Phone.runUntil wait: the stream, its state and its metadata arrive
     * asynchronously, so these checks poll instead of asserting at once.
     */
    private static final long WAIT = 15000;

    private Phone phone;
    private Station station;

    @Before
    public void launch() throws Exception {
        phone = new Phone();
        // StreamMetaReader splits this title at the first " - ", giving artist "Artist" and title
        // "Title", which nowPlayingShowsTheAnnouncedSongOrTheDefaults expects on screen.
        station = new Station(new URL(phone.app.getString(R.string.radio_192_hq_url)), "Artist - Title");
    }

    @After
    public void shutDown() {
        phone.destroyService();
        station.close();
    }

    /**
     * True only when both screen lines match exactly; runUntil polls it because the songInfo local
     * broadcast reaches MainActivity later.
     */
    private boolean screenShows(String artist, String song) {
        return artist.equals(Phone.text(phone.screen(), R.id.artist_name_textView))
                && song.equals(Phone.text(phone.screen(), R.id.song_name_textView));
    }

    /**
     * Runs every task queued on the main looper, where broadcasts and posted UI updates wait until
     * then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playShowsTheNotificationAndPlaysTheStream() throws Exception {
        RadioService radio = phone.tapPlayPause();

        // Notification id 1 is the foreground one; its content view must be the radio_notification
        // layout, and both play/pause buttons show a pause icon while playing.
        assertEquals(1, shadowOf(radio).getLastForegroundNotificationId());
        NotificationManager notificationManager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.layout.radio_notification, shadowOf(notificationManager).getNotification(1).contentView.getLayoutId());
        assertEquals(R.drawable.ic_notification_pause, Phone.imageOf(phone.notificationView().findViewById(R.id.not_pause_play_imageButton)));
        assertEquals(R.drawable.ic_pause, Phone.imageOf(MainActivity.playPauseButton));

        // After idle the progress bar shows while buffering; once the state mirrored in the
        // ExoPlayerImpl stub reaches READY, the bar must be gone and the real player playing.
        idle();
        assertEquals(View.VISIBLE, MainActivity.progressBar.getVisibility());
        assertTrue(phone.runUntil(() -> radio.player.player.playbackInfo.playbackState == Player.STATE_READY, WAIT));
        assertEquals(View.GONE, MainActivity.progressBar.getVisibility());
        assertTrue(radio.player.player.real.isPlaying());
    }

    @Test
    public void nowPlayingShowsTheAnnouncedSongOrTheDefaults() throws Exception {
        phone.tapPlayPause();
        assertTrue(phone.runUntil(() -> screenShows("Artist", "Title"), WAIT));
        assertEquals("Artist", Phone.text(phone.notificationView(), R.id.artist_name_textView));
        assertEquals("Title", Phone.text(phone.notificationView(), R.id.song_name_textView));

        // A title with no " - " leaves the artist empty, and the screen shows FixFm in its place;
        // with the title null, both lines fall back to FixFm.
        station.title = "News";
        assertTrue(phone.runUntil(() -> screenShows("FixFm", "News"), WAIT));
        station.title = null;
        assertTrue(phone.runUntil(() -> screenShows("FixFm", "FixFm"), WAIT));
    }

    @Test
    public void notificationButtonsPausePlayAndExit() throws Exception {
        RadioService radio = phone.tapPlayPause();

        // The click queues the pause_play intent as a service start; startNextService delivers it,
        // and idle runs the UI updates that follow.
        phone.notificationView().findViewById(R.id.not_pause_play_imageButton).performClick();
        phone.startNextService();
        idle();
        assertTrue(RadioService.isPaused());
        assertFalse(radio.player.getPlayWhenReady());
        assertTrue(screenShows("FixFm Sustabdytas...", "FixFm"));
        assertEquals(R.drawable.ic_play, Phone.imageOf(MainActivity.playPauseButton));
        assertEquals(R.drawable.ic_notification_play, Phone.imageOf(phone.notificationView().findViewById(R.id.not_pause_play_imageButton)));

        // The player held before resuming is kept so that its real player can be checked for
        // STATE_IDLE once playback resumes.
        SimpleExoPlayer pausedPlayer = radio.player;
        phone.notificationView().findViewById(R.id.not_pause_play_imageButton).performClick();
        phone.startNextService();
        assertFalse(RadioService.isPaused());
        assertTrue(radio.player.getPlayWhenReady());
        assertEquals(Player.STATE_IDLE, pausedPlayer.player.real.getPlaybackState());
        assertEquals(R.drawable.ic_pause, Phone.imageOf(MainActivity.playPauseButton));

        SimpleExoPlayer player = radio.player;
        // Exit stops the service itself. After onDestroy, playCount is back to 0, so
        // MainActivity's next tap sends a plain start instead of the pause_play action.
        phone.tapNotificationExit();
        assertTrue(shadowOf(radio).isStoppedBySelf());
        phone.destroyService();
        idle();
        assertEquals(Player.STATE_IDLE, player.player.real.getPlaybackState());
        NotificationManager notificationManager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        assertEquals(0, RadioService.playCount);
        assertTrue(screenShows("FixFm Sustabdytas...", "FixFm"));
        assertEquals(R.drawable.ic_play, Phone.imageOf(MainActivity.playPauseButton));
        // mCallback is a private field of the session; null means no callback is registered on it
        // any more.
        assertNull(ReflectionHelpers.getField(radio.mediaSession, "mCallback"));
    }

    /**
     * KeyEvent(downTime, eventTime, action, code, repeat): repeat counts the auto-repeats of a
     * held key, 0 for the first event of a press.
     */
    private static Intent mediaButton(int action, int keyCode, int repeat) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, 0, action, keyCode, repeat));
    }

    @Test
    public void mediaButtonsTogglePlaybackOncePerPress() {
        RadioService radio = phone.tapPlayPause();
        // Two reflective reads: the session's mCallback holds an object whose own mCallback is the
        // callback that RadioService registered.
        MediaSession.Callback callback = ReflectionHelpers.getField(ReflectionHelpers.getField(radio.mediaSession, "mCallback"), "mCallback");

        // Worked press sequence: the DOWN with repeat 0 toggles to paused. Its UP and the repeat-1
        // DOWN leave playback paused, and a new HEADSETHOOK DOWN toggles back to playing.
        assertTrue(callback.onMediaButtonEvent(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0)));
        assertTrue(RadioService.isPaused());
        callback.onMediaButtonEvent(mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
        callback.onMediaButtonEvent(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 1));
        assertTrue(RadioService.isPaused());
        callback.onMediaButtonEvent(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0));
        assertFalse(RadioService.isPaused());
        callback.onPause();
        assertTrue(RadioService.isPaused());
        callback.onPlay();
        assertFalse(RadioService.isPaused());

        // Below API 21 the manifest's receiver turns the same presses into a local broadcast.
        List<String> messages = new ArrayList<>();
        LocalBroadcastManager.getInstance(phone.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("BROADCAST_FROM_MEDIA_BUTTON_INTENT_WIRELESS_STATE_MESSAGE"));
            }
        }, new IntentFilter("BROADCAST_FROM_MEDIA_BUTTON_INTENT"));
        // Of these four broadcasts only the two DOWN events with repeat 0 (MEDIA_PAUSE and
        // HEADSETHOOK) count as presses, so exactly two messages arrive.
        phone.app.sendBroadcast(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
        phone.app.sendBroadcast(mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
        phone.app.sendBroadcast(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 1));
        phone.app.sendBroadcast(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0));
        idle();
        assertEquals(Arrays.asList("PLAY_OR_PAUSE_RADIO_STATION_MESSAGE", "PLAY_OR_PAUSE_RADIO_STATION_MESSAGE"), messages);
    }

    @Test
    public void unpluggedHeadphonesAndIncomingCallsPause() {
        phone.tapPlayPause();
        // Becoming noisy, as when headphones are unplugged, must pause playback once the broadcast
        // is delivered by idle.
        phone.app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertTrue(RadioService.isPaused());

        // Since playCount is non-zero, the activity's button queues the pause_play action instead
        // of a plain start, and delivering it resumes playback.
        MainActivity.playPauseButton.performClick();
        assertEquals("action_notification_pause_play", shadowOf(phone.app).peekNextStartedService().getAction());
        phone.startNextService();
        assertFalse(RadioService.isPaused());
        TelephonyManager telephonyManager = (TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call state leaves playback running; only a ringing call pauses it.
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(RadioService.isPaused());
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "+37060000000");
        assertTrue(RadioService.isPaused());
    }

    @Test
    public void withoutStationOrNetworkTheServiceStops() throws Exception {
        // With the station closed the stream cannot load, and the service must stop itself within
        // the wait.
        station.close();
        RadioService radio = phone.tapPlayPause();
        assertTrue(phone.runUntil(() -> shadowOf(radio).isStoppedBySelf(), WAIT));
        phone.destroyService();

        ConnectivityManager connectivityManager = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the service shows the connectivity toast and stops at once, never
        // building a player.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        RadioService offline = phone.tapPlayPause();
        assertEquals("Patikrinkite interneto ryšį", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(offline).isStoppedBySelf());
        assertNull(offline.player);

        // pause and play on this stopped service must not fail although player is null; one more
        // toast brings the count to 2, and the service stays paused.
        offline.pause();
        offline.play();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(RadioService.isPaused());
        assertNull(offline.player);
    }
}
