package lt.obretec.fixfm.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lt.obretec.fixfm.R;
import lt.obretec.fixfm.service.RadioService;

/**
 * The launcher screen: a play/pause button, a progress bar and the artist and song lines. The
 * service writes to the two static views, so onCreate sets them before the service can run.
 */
public class MainActivity extends Activity {

    /**
     * Each onCreate overwrites both with the newest activity's views.
     */
    public static ImageButton playPauseButton;
    public static ProgressBar progressBar;

    public TextView artistNameTextView;
    public TextView songNameTextView;

    // Shows the artist and song that RadioService sends.
    public BroadcastReceiver songInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which TextView shows as empty text.
            artistNameTextView.setText(intent.getStringExtra("artistName"));
            songNameTextView.setText(intent.getStringExtra("songName"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        playPauseButton = findViewById(R.id.play_pause_imageButton);
        progressBar = findViewById(R.id.progressBar);
        artistNameTextView = findViewById(R.id.artist_name_textView);
        songNameTextView = findViewById(R.id.song_name_textView);

        // The first tap starts the stream; later taps toggle it as the notification button does.
        playPauseButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, RadioService.class);
            // playCount is back at 0 after the service exits, so a tap then starts the stream anew
            // instead of toggling.
            if (RadioService.playCount != 0) {
                intent.setAction("action_notification_pause_play");
            }
            startService(intent);
        });

        // Paired with the unregister in onDestroy; in between, song info updates the lines also
        // while the activity is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(songInfoReceiver, new IntentFilter("songInfo"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(songInfoReceiver);
        super.onDestroy();
    }
}
