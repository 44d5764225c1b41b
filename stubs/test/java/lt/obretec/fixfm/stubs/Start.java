/*
 * The app's start on this machine, where Robolectric stands in for the phone: it starts the station
 * stand-in, launches MainActivity as the launcher does, taps play, runs the main looper for a few
 * bounded seconds while the station changes its announced title once, and prints what the screen
 * and the notification show; then it taps the notification's exit and prints the result.
 * Run it with: mvn -q test -Dtest=Start
 */
package lt.obretec.fixfm.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.net.URL;

import lt.obretec.fixfm.R;
import lt.obretec.fixfm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    private Phone phone;

    @Test
    public void start() throws Exception {
        phone = new Phone();
        try (Station station = new Station(new URL(phone.app.getString(R.string.radio_192_hq_url)), "Band One - First Song")) {
            show("launched");
            phone.tapPlayPause();
            phone.runUntil(() -> "First Song".equals(Phone.text(phone.screen(), R.id.song_name_textView))
                    && MainActivity.progressBar.getVisibility() != View.VISIBLE, 8000);
            show("playing");
            station.title = "Band Two - Second Song";
            phone.runUntil(() -> "Second Song".equals(Phone.text(phone.screen(), R.id.song_name_textView)), 8000);
            show("next title");
            phone.tapNotificationExit();
            phone.destroyService();
            shadowOf(Looper.getMainLooper()).idle();
            show("exit");
        }
    }

    private String icon(View imageView) {
        return phone.app.getResources().getResourceEntryName(Phone.imageOf(imageView));
    }

    private void show(String when) {
        String screen = String.format("button %s, progress bar %s, artist \"%s\", song \"%s\"",
                icon(MainActivity.playPauseButton), MainActivity.progressBar.getVisibility() == View.VISIBLE ? "shown" : "hidden",
                Phone.text(phone.screen(), R.id.artist_name_textView), Phone.text(phone.screen(), R.id.song_name_textView));
        View view = phone.notificationView();
        String shown = view == null ? "none" : String.format("artist \"%s\", song \"%s\", button %s",
                Phone.text(view, R.id.artist_name_textView), Phone.text(view, R.id.song_name_textView),
                icon(view.findViewById(R.id.not_pause_play_imageButton)));
        System.out.printf("%-10s screen: %s%n%-10s notification: %s%n", when, screen, "", shown);
    }
}
