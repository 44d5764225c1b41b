/*
 * Stand-in for the phone that hosts the app, on Robolectric: it launches MainActivity, starts the
 * services that the app asks for (Robolectric starts none by itself), runs the main looper, and
 * has an MP3 "decoder" for its audio device that passes the bytes through, so that the player can
 * become ready.
 */
package lt.obretec.fixfm.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import lt.obretec.fixfm.activity.MainActivity;
import lt.obretec.fixfm.service.RadioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class Phone {

    private static final String DECODER = "phone.mp3.decoder";
    private static final int BUFFER_SIZE = 64 * 1024;

    public final Application app = RuntimeEnvironment.getApplication();
    public final ActivityController<MainActivity> activity;
    public ServiceController<RadioService> service;
    private int startId;

    public Phone() {
        MediaFormat mp3 = new MediaFormat();
        mp3.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build()).build());
        // Copies the input bytes out unchanged, unlike a real MP3 decoder, which outputs PCM.
        ShadowMediaCodec.addDecoder(DECODER, new ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> out.put(in)));
        MediaCodecUtil.clearDecoderInfoCache();

        activity = Robolectric.buildActivity(MainActivity.class).setup();
    }

    // Taps the activity's play/pause button and runs the service start that it asked for.
    public RadioService tapPlayPause() {
        MainActivity.playPauseButton.performClick();
        return startNextService();
    }

    // Runs the next service start that the app asked for, creating the service on the first.
    public RadioService startNextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(RadioService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, ++startId);
        return service.get();
    }

    // Taps the notification's exit button. Robolectric keeps a PendingIntent's Intent by reference, so
    // that button's intent now carries the action that updateNotification set after it: the phone
    // sends the exit intent as a device would.
    public void tapNotificationExit() {
        app.startService(new Intent(app, RadioService.class).setAction("action_notification_exit"));
        startNextService();
    }

    // Stops the service as the system does once it has stopped itself.
    public void destroyService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    // The custom view of the posted notification as the status bar shows it, or null when none is posted.
    public View notificationView() {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        return notification == null ? null : notification.contentView.apply(app, null);
    }

    // Runs the main looper until the condition holds, for at most the given time.
    public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    public View screen() {
        return activity.get().getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int imageOf(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
