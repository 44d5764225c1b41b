/*
 * Relays hardware media-button presses inside the app: each fresh press of a headset-hook, play,
 * pause, play-pause or stop key becomes a local broadcast carrying a play-or-pause message.
 */
package lt.obretec.fixfm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }

        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if(keyEvent ==  null) {
            return;
        }

        // Only the first ACTION_DOWN passes, so holding a key or releasing it sends no extra
        // toggle.
        if(keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Keys outside the switch, such as next or previous, leave msg empty, yet the
            // broadcast below is still sent.
            String msg = "";
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    // Pause and stop share this toggle message with play, so listeners get no
                    // separate command for them.
                    msg = "PLAY_OR_PAUSE_RADIO_STATION_MESSAGE";
                    break;
            }

            Intent mediaButtonIntentReceiverIntent = new Intent("BROADCAST_FROM_MEDIA_BUTTON_INTENT");
            mediaButtonIntentReceiverIntent.putExtra("BROADCAST_FROM_MEDIA_BUTTON_INTENT_WIRELESS_STATE_MESSAGE", msg);

            // Only receivers registered with LocalBroadcastManager in this app process get this
            // broadcast.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(mediaButtonIntentReceiverIntent);
        }
    }
}
