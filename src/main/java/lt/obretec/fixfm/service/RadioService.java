/*
 * Runs a foreground Android service that streams one radio URL through a SimpleExoPlayer, keeps a
 * custom notification and the main activity's play button in step with playback, and polls stream
 * metadata for the current artist and title. onCreate starts the service in the foreground with
 * buildNotification and hooks up headphone-unplug, phone-call and media-button handling through
 * initMediaSession. onStartCommand starts playback on the first start (playCount 0) and routes the
 * notification's exit and play/pause actions to stopSelf, play or pause. startPlayback builds a
 * fresh player and launches SongInfoTask, which loops while playing, rewrites artistName and
 * songName, redraws the notification and broadcasts "songInfo" through sendSongInfo. paused and
 * playCount are static, so they are shared by every instance; onDestroy sets playCount back to
 * zero and paused back to false.
 */
package lt.obretec.fixfm.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lt.obretec.fixfm.R;
import lt.obretec.fixfm.activity.MainActivity;

import radio.player.stream.data.StreamMeta;
import radio.player.stream.playback.MediaSessionCallback;
import radio.player.stream.playback.StreamMetaReader;

import stubs.androidx.core.app.NotificationCompatBuilder;
import stubs.androidx.core.app.NotificationCompatJellybean;
import stubs.com.google.android.exoplayer2.DefaultLoadControl;
import stubs.com.google.android.exoplayer2.DefaultRenderersFactory;
import stubs.com.google.android.exoplayer2.ExoPlaybackException;
import stubs.com.google.android.exoplayer2.ExoPlayerFactory;
import stubs.com.google.android.exoplayer2.ExoPlayerImpl;
import stubs.com.google.android.exoplayer2.ExoPlayerImpl.ExoPlayerImplInternal;
import stubs.com.google.android.exoplayer2.PlaybackInfo;
import stubs.com.google.android.exoplayer2.PlaybackParameters;
import stubs.com.google.android.exoplayer2.Player;
import stubs.com.google.android.exoplayer2.SimpleExoPlayer;
import stubs.com.google.android.exoplayer2.Timeline;
import stubs.com.google.android.exoplayer2.analytics.AnalyticsCollector;
import stubs.com.google.android.exoplayer2.audio.AudioFocusManager;
import stubs.com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import stubs.com.google.android.exoplayer2.source.BaseMediaSource;
import stubs.com.google.android.exoplayer2.source.ExtractorMediaSource;
import stubs.com.google.android.exoplayer2.source.MediaSource;
import stubs.com.google.android.exoplayer2.source.TrackGroupArray;
import stubs.com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import stubs.com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import stubs.com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import stubs.com.google.android.exoplayer2.upstream.BandwidthMeter;
import stubs.com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import stubs.com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import stubs.com.google.android.exoplayer2.util.Clock;
import stubs.com.google.android.exoplayer2.util.Log;
import stubs.com.google.android.exoplayer2.util.Util;

public class RadioService extends Service {

    /**
     * Both names appear in the notification and in the "songInfo" broadcast. SongInfoTask writes
     * them from a background thread through the static setters, and pause and onDestroy reset them
     * to the paused text.
     */
    public String artistName = "FixFm";
    public String songName = "FixFm";

    /**
     * Set true at the end of startPlayback and cleared by pause and onDestroy. It is
     * SongInfoTask's loop condition, so clearing it ends the metadata polling after the pass that
     * is running.
     */
    public boolean playing;

    // Media player objects.
    public SimpleExoPlayer player;

    // Phone call listener (pauses when call comes).
    public PhoneCallListener phoneListener = new PhoneCallListener();

    // Media Session.
    public MediaSession mediaSession;
    /**
     * Registered in initMediaSession and unregistered in onDestroy.
     */
    public NoisyReceiver noisyReceiver;
    /**
     * audioManager and mediaButtonComponent are set only before Lollipop. onDestroy treats a
     * non-null audioManager as the sign that the media button receiver must be unregistered.
     */
    public AudioManager audioManager;
    public ComponentName mediaButtonComponent;

    /**
     * Holds the last notification built by updateNotification. It is static, so every instance
     * shares it.
     */
    public static Notification notification;
    public static NotificationManager notificationManager;

    /**
     * Read by every play/pause toggle: onStartCommand, mediaButtonReceiver and handleMediaKey.
     * onCreate starts it at false, so the first toggle pauses.
     */
    public static boolean paused;
    /**
     * Counts startPlayback calls since the last onDestroy. onStartCommand starts playback only
     * while it is zero, so later start commands such as notification button taps do not restart
     * the stream.
     */
    public static int playCount;

    // -------- Notification start --------

    // Notification creation.
    public final Notification buildNotification() {
        // Builds a launcher-icon notification that shows the app name as title and text and opens
        // MainActivity when tapped. On Android O and later it fills a Notification.Builder setting
        // by setting; earlier releases use a minimal builder. The result has no custom view,
        // because updateNotification attaches one after each build.
        Bitmap noAlbumImage = null;
        NotificationManager notificationManagerInside = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String appName = getString(R.string.app_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID is fixed, so the channel is created on the first call and later calls
            // find it through getNotificationChannel and skip creation.
            String channelId = "CodeService_FixFm_channel_1";

            if (notificationManagerInside.getNotificationChannel(channelId) == null) {
                // Low importance and a null sound keep the ongoing radio notification silent each
                // time it is rebuilt.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "CodeService FixFm channel", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("CodeService_FixFm_first_channel");
                notificationChannel.setSound(null, null);
                notificationManagerInside.createNotificationChannel(notificationChannel);
            }

            // These locals hold the settings that the version-gated calls below pass to the
            // builder: default color, private visibility, default priority, no group and no
            // category.
            ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
            ArrayList<NotificationCompat.Action> carActions = new ArrayList<>();
            int color = Notification.COLOR_DEFAULT;
            int visibility = Notification.VISIBILITY_PRIVATE;
            int priority = Notification.PRIORITY_DEFAULT;
            boolean isGroupSummary = false;
            boolean isLocalOnly = false;
            String groupKey = null;
            String category = null;

            Notification.Builder notificationCompatBuilder;
            Notification publicVersion = null;

            // The bare Notification n only supplies field values (time, icon, ticker, flags) that
            // are copied into the builder. On the oldest branch it is replaced by the built
            // notification.
            Notification n = new Notification();
            n.when = System.currentTimeMillis();
            n.audioStreamType = Notification.STREAM_DEFAULT;

            ArrayList<String> people = new ArrayList<>();
            Intent notificationIntent = new Intent(this, MainActivity.class);
            // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap open MainActivity the way the
            // launcher icon does.
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            CharSequence contentInfo = null;
            int number = 0;

            CharSequence contentTitle = NotificationCompatBuilder.limitCharSequenceLength(appName);
            n.icon = R.mipmap.ic_launcher;
            CharSequence contentText = NotificationCompatBuilder.limitCharSequenceLength(getString(R.string.app_name));
            // Clearing FLAG_AUTO_CANCEL makes the setAutoCancel argument derived below false, so a
            // tap does not remove the notification.
            n.flags &= ~Notification.FLAG_AUTO_CANCEL;
            n.tickerText = NotificationCompatBuilder.limitCharSequenceLength(appName);

            List<Bundle> mActionExtrasList = new ArrayList<>();

            Bundle mExtras = new Bundle();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The outer branch already requires O, so the builder here is tied to channelId.
                notificationCompatBuilder = new Notification.Builder(this, channelId);
            } else {
                notificationCompatBuilder = new Notification.Builder(this);
            }
            // new Notification() starts with flags 0 and only FLAG_AUTO_CANCEL is cleared, so
            // setOngoing, setOnlyAlertOnce, setAutoCancel and the full-screen flag all receive
            // false.
            notificationCompatBuilder.setWhen(n.when)
                    .setSmallIcon(n.icon, n.iconLevel)
                    .setContent(n.contentView)
                    .setTicker(n.tickerText, null)
                    .setVibrate(n.vibrate)
                    .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                    .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(n.defaults)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentInfo(contentInfo)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(n.deleteIntent)
                    .setFullScreenIntent(null, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon(noAlbumImage)
                    .setNumber(number)
                    .setProgress(0, 0, false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notificationCompatBuilder.setSound(n.sound, n.audioStreamType);
            }

            notificationCompatBuilder.setSubText(null)
                    .setUsesChronometer(false)
                    .setPriority(priority);

            for (NotificationCompat.Action action : actions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    Notification.Action.Builder actionBuilder =
                            new Notification.Action.Builder(
                                    action.icon,
                                    action.title,
                                    action.actionIntent);
                    androidx.core.app.RemoteInput[] remoteInputs = action.getRemoteInputs();
                    if (remoteInputs != null) {
                        RemoteInput[] platformRemoteInputs = new RemoteInput[remoteInputs.length];
                        if (remoteInputs.length > 0) {
                            androidx.core.app.RemoteInput remoteInput = remoteInputs[0];
                            throw null;
                        }
                        for (RemoteInput remoteInput : platformRemoteInputs) {
                            actionBuilder.addRemoteInput(remoteInput);
                        }
                    }
                    Bundle extras;
                    if (action.getExtras() != null) {
                        extras = new Bundle(action.getExtras());
                    } else {
                        extras = new Bundle();
                    }
                    extras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
                    }
                    extras.putInt("android.support.action.semanticAction", action.getSemanticAction());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        actionBuilder.setSemanticAction(action.getSemanticAction());
                    }
                    extras.putBoolean("android.support.action.showsUserInterface", action.getShowsUserInterface());
                    actionBuilder.addExtras(extras);
                    notificationCompatBuilder.addAction(actionBuilder.build());
                } else {
                    mActionExtrasList.add(NotificationCompatJellybean.writeActionAndGetExtras(notificationCompatBuilder, action));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setShowWhen(true) displays the n.when timestamp taken when the notification was
                // built.
                notificationCompatBuilder.setShowWhen(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !people.isEmpty()) {
                    mExtras.putStringArray("android.people", people.toArray(new String[people.size()]));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                notificationCompatBuilder.setLocalOnly(isLocalOnly)
                        .setGroup(groupKey)
                        .setGroupSummary(isGroupSummary)
                        .setSortKey(null);
            }

            Bundle topExtras = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationCompatBuilder.setCategory(category)
                        .setColor(color)
                        .setVisibility(visibility)
                        .setPublicVersion(publicVersion)
                        .setSound(n.sound, n.audioAttributes);

                for (String person : people) {
                    notificationCompatBuilder.addPerson(person);
                }

                if (carActions.size() > 0) {
                    topExtras = new Bundle();

                    // Car extras are nested under "android.car.EXTENSIONS" in both topExtras and
                    // mExtras. Each action is stored under its index as a string key, for example
                    // "0" and "1" for two actions.
                    Bundle carExtras = topExtras.getBundle("android.car.EXTENSIONS");
                    if (carExtras == null) {
                        carExtras = new Bundle();
                    }

                    Bundle invisibleActions = new Bundle();

                    for (int i = 0; i < carActions.size(); i++) {
                        invisibleActions.putBundle(Integer.toString(i), NotificationCompatJellybean.getBundleForAction(carActions.get(i)));
                    }

                    carExtras.putBundle("invisible_actions", invisibleActions);

                    if (topExtras == null) {
                        topExtras = new Bundle();
                    }
                    topExtras.putBundle("android.car.EXTENSIONS", carExtras);
                    mExtras.putBundle("android.car.EXTENSIONS", carExtras);
                }

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later the builder's extras are replaced by topExtras, which is non-null
                // only when the car block above created it.
                notificationCompatBuilder.setExtras(topExtras).setRemoteInputHistory((CharSequence[]) null);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On channel notifications the channel governs sound, lights and vibration, so the
                // builder's own values are cleared. channelId is a non-empty literal, so the inner
                // block runs on this path.
                notificationCompatBuilder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);

                if (!TextUtils.isEmpty(channelId)) {
                    notificationCompatBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }

            // Releases before N need extras attached by hand. KitKat Watch sets mExtras. KitKat
            // also stores the per-action extras map. Earlier releases merge mExtras into the built
            // notification's extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return notificationCompatBuilder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return notificationCompatBuilder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                notificationCompatBuilder.setExtras(mExtras);
                return notificationCompatBuilder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SparseArray<Bundle> actionExtrasMap = NotificationCompatJellybean.buildActionExtrasMap(mActionExtrasList);
                if (actionExtrasMap != null) {
                    mExtras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                }
                notificationCompatBuilder.setExtras(mExtras);
                return notificationCompatBuilder.build();
            } else {
                n = notificationCompatBuilder.build();
                Bundle notificationExtras = NotificationCompat.getExtras(n);
                Bundle addedExtras = new Bundle(mExtras);

                // Keys already present in the built notification's extras win, and only keys
                // missing there are copied from mExtras. For example, if both hold
                // "android.people", the built value is kept.
                for (String key : mExtras.keySet()) {
                    if (notificationExtras.containsKey(key)) {
                        addedExtras.remove(key);
                    }
                }
                notificationExtras.putAll(addedExtras);
                SparseArray<Bundle> actionExtrasMap = NotificationCompatJellybean.buildActionExtrasMap(mActionExtrasList);
                if (actionExtrasMap != null) {
                    NotificationCompat.getExtras(n).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                }

                return n;
            }
        } else {
            // Before O there are no channels, so a basic builder on the application context with
            // the same title, text and launch intent is all that is built.
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Context context = getApplicationContext();
            return new Notification.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(appName).setContentText(getString(R.string.app_name)).setContentIntent(pendingIntent).build();
        }
    }


    /**
     * Resumes only when a network is active: it clears paused, builds a new player through
     * startPlayback, then redraws the notification so its toggle shows the pause icon. Without a
     * network only the error toast appears and paused keeps its value.
     */
    public final void play() {
        if (isNetworkAvailable()) {
            paused = false;
            startPlayback();
            updateNotification();
            MainActivity.playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            showNetworkError();
        }
    }

    /**
     * Stops output without releasing the player; the next play() releases it inside startPlayback
     * and builds a new one. Clearing playing ends SongInfoTask's loop.
     */
    public final void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        paused = true;
        playing = false;
        MainActivity.playPauseButton.setImageResource(R.drawable.ic_play);
        // The names are reset before sendSongInfo and updateNotification, so both the broadcast
        // and the notification show the paused text.
        artistName = "FixFm Sustabdytas...";
        songName = "FixFm";

        sendSongInfo();
        updateNotification();
    }

    // Update notification.
    public final void updateNotification() {
        // Build notification screen.
        notification = buildNotification();

        // Notification creation.
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.radio_notification);
        // Each call rebuilds the notification from scratch and gives it the radio layout with the
        // current artistName and songName. notify with ID 1, the same ID passed to
        // startForeground, replaces the foreground notification in place.
        notificationView.setImageViewResource(R.id.logo_imageView, R.mipmap.ic_launcher);
        notificationView.setTextViewText(R.id.artist_name_textView, artistName);
        notificationView.setTextViewText(R.id.song_name_textView, songName);

        notificationView.setImageViewResource(R.id.exit_imageButton, R.drawable.ic_exit);
        // The toggle shows a play icon while paused and a pause icon otherwise, so it must be
        // redrawn after every change to paused; play and pause both call this method.
        notificationView.setImageViewResource(R.id.not_pause_play_imageButton, paused ? R.drawable.ic_notification_play : R.drawable.ic_notification_pause);

        // One intent is reused and its action is changed before each getService call. Both
        // PendingIntents target this service, so taps arrive in onStartCommand.
        Intent buttonIntent = new Intent(getApplicationContext(), RadioService.class);

        // Notification exit button.
        buttonIntent.setAction("action_notification_exit");
        // Both PendingIntents use request code 1. They stay distinct because PendingIntent
        // matching compares the intent action, and the actions differ.
        PendingIntent exitIntent = PendingIntent.getService(getApplicationContext(), 1, buttonIntent, 0);
        notificationView.setOnClickPendingIntent(R.id.exit_imageButton, exitIntent);

        // Notification pause/play button.
        buttonIntent.setAction("action_notification_pause_play");
        PendingIntent playPauseIntent = PendingIntent.getService(getApplicationContext(), 1, buttonIntent, 0);
        notificationView.setOnClickPendingIntent(R.id.not_pause_play_imageButton, playPauseIntent);

        // Assigning contentView after build replaces the builder's standard layout with the custom
        // one.
        notification.contentView = notificationView;

        // Kept in the static field so onDestroy can cancel everything it posted.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(1, notification);
        }
    }

    public final void initMediaSession() {
        // Registers BECOME_NOISY broadcast, triggered when headphones are unplugged while playing (pauses player).
        noisyReceiver = new NoisyReceiver();
        // This receiver hears ACTION_AUDIO_BECOMING_NOISY, which is sent when headphones are
        // unplugged, and pauses playback. onCreate calls this method inside a try that ignores
        // exceptions, so a failure partway leaves the later hooks unregistered while the service
        // keeps running.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, filter);

        // Pauses player when phone call comes.
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE sends call-state changes to PhoneCallListener. onDestroy passes
        // LISTEN_NONE to stop them.
        tManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Builds a MediaSession that receives media button and transport control events.
            MediaSessionCallback callback = new MediaSessionCallback(this);
            mediaSession = new MediaSession(this, "MusicService");
            // The flags let the session receive media buttons and transport controls. The callback
            // is a MediaSessionCallback built with this service.
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setCallback(callback);
            // A session must be active before it receives media button events.
            mediaSession.setActive(true);
        } else {
            // Before Lollipop, media buttons go to the MediaButtonIntentReceiver component
            // instead. The fields keep what onDestroy needs to unregister it.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mediaButtonComponent = new ComponentName(this, MediaButtonIntentReceiver.class);
            audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
        }
    }

    /**
     * Builds a new player for the stream URL on every call, after releasing the one that a pause
     * left, attaches the source and requests playback as soon as it is ready. It then sets playing
     * and starts the metadata task.
     */
    public final void startPlayback() {
        // The same string resource gives the stream URL that SongInfoTask reads metadata from.
        Uri mp3Uri = Uri.parse(getResources().getString(R.string.radio_192_hq_url));

        MainActivity.playPauseButton.setImageResource(R.drawable.ic_pause);

        // Only the inner player is released here, a lighter cleanup than the one in onDestroy.
        // Without it, the old player keeps running after the field is overwritten.
        if (player != null) {
            player.player.release();
        }

        // Creates media player.
        Handler mainHandler = new Handler();
        // This meter feeds the track selector and the data source factory. The player itself gets
        // the shared default meter from ExoPlayerFactory.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE,
                DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT, Clock.DEFAULT);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        Context context = getApplicationContext();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        Looper looper = Util.getLooper();
        AnalyticsCollector.Factory analyticsFactory = new AnalyticsCollector.Factory();
        BandwidthMeter sharedBandwidthMeter = ExoPlayerFactory.getDefaultBandwidthMeter();
        player = new SimpleExoPlayer(context, renderersFactory, trackSelector, loadControl, null, sharedBandwidthMeter, analyticsFactory, looper);

        // Builds a user agent and the data source factory.
        String serviceName = RadioService.class.getSimpleName();
        // "?" stays as the version when the package lookup fails.
        String versionName = "?";

        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        String platform = " (Linux;Android " + Build.VERSION.RELEASE + ") ";
        String exoPlayerVersion = "ExoPlayerLib/2.9.6";

        // For a version name "1.0" on Android release "9", the user agent becomes
        // "RadioService/1.0 (Linux;Android 9) ExoPlayerLib/2.9.6".
        String userAgent = serviceName + "/" + versionName + platform + exoPlayerVersion;

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The progressive stream is read with the default extractors. Events are posted on
        // mainHandler, and no event listener is passed.
        BaseMediaSource mediaSource = new ExtractorMediaSource(mp3Uri, dataSourceFactory, extractorsFactory, mainHandler, null);

        // Prepares the player with the stream source.
        player.verifyApplicationThread();
        // These steps detach the analytics collector from any earlier source, attach the new one,
        // settle audio focus, reset playback info to buffering and post MSG_PREPARE to the
        // internal player thread.
        MediaSource previousSource = player.mediaSource;
        if (previousSource != null) {
            ((BaseMediaSource) previousSource).removeEventListener(player.analyticsCollector);
            player.analyticsCollector.resetForNewMediaSource();
        }
        player.mediaSource = mediaSource;
        mediaSource.eventDispatcher.addListener(player.eventHandler, player.analyticsCollector);
        AudioFocusManager audioFocus = player.audioFocusManager;
        boolean playWhenReady = player.getPlayWhenReady();
        // Without audio attributes focus is not managed and playing is allowed. Otherwise focus is
        // requested only if playWhenReady is already true; if it is false, the command is not to
        // play.
        int focusState = audioFocus.audioAttributes == null ? AudioFocusManager.PLAYER_COMMAND_PLAY_WHEN_READY
                : playWhenReady ? audioFocus.requestAudioFocus() : AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
        player.updatePlayWhenReady(player.getPlayWhenReady(), focusState);
        ExoPlayerImpl playerImpl = player.player;
        PlaybackInfo playbackInfo = playerImpl.getResetPlaybackInfo(true, true, Player.STATE_BUFFERING);
        // hasPendingPrepare and the raised pendingOperationAcks mark the prepare as waiting for
        // acknowledgement from the internal thread, so these must be set before the message is
        // sent.
        playerImpl.hasPendingPrepare = true;
        playerImpl.pendingOperationAcks++;
        playerImpl.internalPlayer.handler.handler.obtainMessage(ExoPlayerImplInternal.MSG_PREPARE, 1, 1, mediaSource).sendToTarget();
        playerImpl.updatePlaybackInfo(playbackInfo, false, Player.DISCONTINUITY_REASON_INTERNAL, Player.TIMELINE_CHANGE_REASON_RESET, false, false);

        // Starts playing as soon as the stream is ready.
        player.verifyApplicationThread();
        AudioFocusManager playFocus = player.audioFocusManager;
        player.verifyApplicationThread();
        // This second step sets playWhenReady to true. Focus is requested unless there are no
        // audio attributes or the player is idle.
        int currentState = player.player.playbackInfo.playbackState;
        player.updatePlayWhenReady(true, playFocus.audioAttributes == null || currentState == Player.STATE_IDLE
                ? AudioFocusManager.PLAYER_COMMAND_PLAY_WHEN_READY : playFocus.requestAudioFocus());

        // After this, onStartCommand no longer calls startPlayback until onDestroy resets the
        // count.
        playCount++;

        // The listener reads the player's own playback state rather than the callback argument.
        // Buffering with a network shows the progress bar; buffering without one shows the toast
        // and stops the service. Any other state hides the bar.
        Player.EventListener eventListener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                player.verifyApplicationThread();
                if (player.player.playbackInfo.playbackState == Player.STATE_BUFFERING) {
                    if (isNetworkAvailable()) {
                        // MainActivity.progressBar is static and may be null, so it is checked on
                        // every callback.
                        if (MainActivity.progressBar != null) {
                            MainActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showNetworkError();
                        stopSelf();
                    }
                } else {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {}

            @Override
            public void onLoadingChanged(boolean isLoading) {}

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                // Delegates to the interface's default handling.
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onSeekProcessed() {
                // Not interested.
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // Not interested.
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // Not interested.
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error stops the service, which runs the full teardown in onDestroy.
                stopSelf();
            }
        };

        player.verifyApplicationThread();
        // The listener is added only to the player just built; the previous player was released
        // along with its listeners.
        player.player.listeners.add(eventListener);

        // Set flag so running threads know we're playing.
        playing = true;

        // Start thread which updates song name.
        new SongInfoTask().execute();
    }


    // -------- Service stuff start --------

    @Override
    public void onCreate() {
        super.onCreate();

        // Starting unpaused means the first play/pause toggle after creation pauses.
        paused = false;

        // Use a new notification to inform the user that this service is running.
        startForeground(1, buildNotification());

        // The local receiver is registered only before Lollipop; on later releases
        // mediaButtonReceiver returns early anyway.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mediaButtonReceiver, new IntentFilter("BROADCAST_FROM_MEDIA_BUTTON_INTENT"));
        }

        // Exceptions from initMediaSession are swallowed so the service stays in the foreground
        // even if setup fails.
        try {
            initMediaSession();
        } catch (Exception ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service is started only, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in order: unregister the listeners, release media button handling, cancel
        // notifications, release the player, then reset the UI and the shared state.
        unregisterReceiver(noisyReceiver);

        // Stops listening for phone state.
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

        // Releases the media button handling that onCreate and initMediaSession set up.
        if (mediaSession != null) {
            mediaSession.release();
        }
        if (audioManager != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaButtonReceiver);

        if (notificationManager != null) {
            // cancelAll removes notification ID 1 posted by updateNotification.
            notificationManager.cancelAll();
        }

        if (player != null) {
            // Playback is stopped first, then audio focus is abandoned and the player released.
            // Texture and surface listeners are detached, a surface the player owns is released,
            // and the analytics collector is removed from the source and bandwidth meter.
            player.setPlayWhenReady(false);

            // Releases the player.
            AudioFocusManager audioFocus = player.audioFocusManager;
            if (audioFocus.audioAttributes != null) {
                audioFocus.abandonAudioFocus(true);
            }
            player.player.release();
            TextureView textureView = player.textureView;
            if (textureView != null) {
                if (textureView.getSurfaceTextureListener() != player.componentListener) {
                    Log.w("SimpleExoPlayer", "SurfaceTextureListener already unset or replaced.");
                } else {
                    player.textureView.setSurfaceTextureListener(null);
                }
                player.textureView = null;
            }
            SurfaceHolder surfaceHolder = player.surfaceHolder;
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(player.componentListener);
                player.surfaceHolder = null;
            }
            Surface surface = player.surface;
            if (surface != null) {
                if (player.ownsSurface) {
                    surface.release();
                }
                player.surface = null;
            }
            MediaSource mediaSource = player.mediaSource;
            if (mediaSource != null) {
                ((BaseMediaSource) mediaSource).removeEventListener(player.analyticsCollector);
                player.mediaSource = null;
            }
            ((DefaultBandwidthMeter) player.bandwidthMeter).eventDispatcher.removeListener(player.analyticsCollector);
        }

        playing = false;
        // The names are reset and broadcast so listening activities show the paused text.
        artistName = "FixFm Sustabdytas...";
        songName = "FixFm";
        sendSongInfo();

        MainActivity.playPauseButton.setImageResource(R.drawable.ic_play);

        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.GONE);
        }

        // true also removes the foreground notification.
        stopForeground(true);

        // Zeroing playCount lets the next start of a new instance begin playback; paused returns
        // to its onCreate value.
        playCount = 0;
        paused = false;
    }

    // Starting service, this also called from notification button play/pause/exit clicks.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a network the service shows the toast and stops, whatever action was sent. With
        // one, the first start posts the notification and begins playback, then the action is
        // dispatched. For example, an exit tap while playing finds playCount above zero, skips the
        // restart and calls stopSelf, which leads to onDestroy.
        if (isNetworkAvailable()) {
            if (playCount == 0) {
                updateNotification();
                startPlayback();
            }

            // Notification button actions handler.
            if (intent != null && intent.getAction() != null) {
                // The action strings match the ones set on the notification buttons in
                // updateNotification.
                if (intent.getAction().equalsIgnoreCase("action_notification_exit")) {
                    stopSelf();
                } else if (intent.getAction().equalsIgnoreCase("action_notification_pause_play")) {
                    if (paused) {
                        play();
                    } else {
                        pause();
                    }
                }
            }
        } else {
            showNetworkError();
            stopSelf();
        }

        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    // -------- Service stuff end --------


    // -------- Other methods --------

    public static boolean isPaused() {
        // Both static queries return the shared paused flag.
        return paused;
    }

    public static boolean isPlaybackPaused() {
        return paused;
    }

    public static void pauseService(RadioService service) {
        // Static entry point that lets callers pause a given service instance.
        service.pause();
    }

    // Handles headphones disconnect.
    public class NoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking the action guards against anything other than the noisy broadcast this
            // receiver was registered for.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    }

    // Listener for incoming phone calls.
    public class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only a ringing call pauses. The end of a call does not resume; the user must press
            // play.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                pause();
            }
        }
    }

    // Pause/play from intent.
    public BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // From Lollipop on, the MediaSession handles media buttons, so this receiver returns
            // early.
            if (intent != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }

                // Only the "PLAY_OR_PAUSE_RADIO_STATION_MESSAGE" value toggles playback; any other
                // value is ignored.
                switch (intent.getStringExtra("BROADCAST_FROM_MEDIA_BUTTON_INTENT_WIRELESS_STATE_MESSAGE")) {
                    case "PLAY_OR_PAUSE_RADIO_STATION_MESSAGE":
                        if (paused) {
                            play();
                        } else {
                            pause();
                        }
                        break;
                }
            }
        }
    };

    public static void forwardMediaKey(RadioService service, KeyEvent event, int action, int keyCode) {
        // Static bridge that hands a media key to the service instance.
        service.handleMediaKey(event, action, keyCode);
    }

    public final void handleMediaKey(KeyEvent event, int action, int keyCode) {
        // Only the first down event counts, so repeats from a held key and the ACTION_UP are
        // ignored. A press and release of play/pause gives one ACTION_DOWN with repeat count 0,
        // which toggles once.
        if (event.getRepeatCount() != 0 || action != KeyEvent.ACTION_DOWN) {
            return;
        }

        switch(keyCode) {
            // The headset hook is the single button of a wired headset.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Every listed key, stop included, toggles between play and pause based on the
                // shared paused flag.
                if (paused) {
                    play();
                } else {
                    pause();
                }
                break;
        }
    }

    public final void showNetworkError() {
        // Shows a long toast on the service context.
        Toast.makeText(RadioService.this, "Patikrinkite interneto ryšį", Toast.LENGTH_LONG).show();
    }

    // Checks network connectivity.
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Returns false when there is no active network (null info) or when it is not both
        // connected and available.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    // Sends current song info to all subscribed activities.
    public final void sendSongInfo() {
        // Sent through LocalBroadcastManager, so only receivers in this app get the artistName and
        // songName extras.
        Intent intent = new Intent("songInfo");
        intent.putExtra("artistName", artistName);
        intent.putExtra("songName", songName);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    // -------- Other methods end --------

    // -------- Thread class --------

    // Thread for continiously checking current played song.
    public class SongInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Runs on the AsyncTask background thread. Each pass reads metadata from the stream
            // URL, stores a non-empty artist or title that differs from the current one, and falls
            // back to "FixFm" when either is empty. It broadcasts unless paused, then sleeps 3
            // seconds. A pass where both artist and title change rebuilds the notification twice.
            StreamMeta icyStreamMeta;

            // playing is checked once per pass, so a pause is noticed only after the current read
            // and sleep finish.
            while (playing) {
                try {
                    URL streamUrl = new URL(getResources().getString(R.string.radio_192_hq_url));
                    icyStreamMeta = new StreamMetaReader().read(streamUrl);

                    // Example: if the stream reports artist "A" while artistName is "FixFm", the
                    // name is set to "A" and the notification redrawn. The next pass with "A"
                    // again changes nothing.
                    if (icyStreamMeta.artist != null && !icyStreamMeta.artist.equals("") && !icyStreamMeta.artist.equals(getArtistName(RadioService.this))) {
                        setArtistName(RadioService.this, icyStreamMeta.artist);
                        // playing is checked again because a pause may have happened during the
                        // read, and the paused notification should not be redrawn from this
                        // thread.
                        if (playing) {
                            updateNotification();
                        }
                    }

                    if (icyStreamMeta.title != null && !icyStreamMeta.title.equals("") && !icyStreamMeta.title.equals(getSongName(RadioService.this))) {
                        setSongName(RadioService.this, icyStreamMeta.title);
                        if (playing) {
                            updateNotification();
                        }
                    }

                    // An empty or missing artist reverts to "FixFm", unless it already is "FixFm".
                    if ((icyStreamMeta.artist == null || icyStreamMeta.artist.equals("")) && !getArtistName(RadioService.this).equals("FixFm")) {
                        setArtistName(RadioService.this, "FixFm");
                        if (playing) {
                            updateNotification();
                        }
                    }

                    if ((icyStreamMeta.title == null || icyStreamMeta.title.equals("")) && !getSongName(RadioService.this).equals("FixFm")) {
                        setSongName(RadioService.this, "FixFm");
                        if (playing) {
                            updateNotification();
                        }
                    }

                    // The broadcast goes out on every pass, even when nothing changed, except
                    // while paused.
                    if (!isPaused()) {
                        sendSongInfo();
                    }

                    // Sleeps 3000 ms between metadata reads.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupt is logged and the loop goes on while playing stays true.
                    e.printStackTrace();
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    public static String getArtistName(RadioService service) {
        // The static getters and setters read and write the instance's name fields for
        // SongInfoTask; each setter returns the value it stored.
        return service.artistName;
    }

    public static String setArtistName(RadioService service, String artistName) {
        service.artistName = artistName;
        return artistName;
    }

    public static String getSongName(RadioService service) {
        return service.songName;
    }

    public static String setSongName(RadioService service, String songName) {
        service.songName = songName;
        return songName;
    }

}
