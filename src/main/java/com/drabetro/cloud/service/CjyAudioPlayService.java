/*
 * Plays one news audio item in a foreground service and keeps an ongoing notification with
 * play/pause, previous, next, close and open controls. Commands arrive in three ways: start
 * intents (plain, or tagged fromNoti by the notification's buttons), EventBus action and status
 * events handled in onAudioPlayAction and its siblings, and the bound PlayerBinder for position,
 * duration, seeking and the fullScreen flag. The static currentItem and currentDetail are shared
 * state that start() must fill before the service runs, because every path reads them. Each status
 * change goes through updateStatus, which sets the static playing flag, updates the
 * AudioController's playback state, posts the status and redraws the notification.
 */
package com.drabetro.cloud.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DelegateSplashActivity;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.entities.CjyAudioActionEntity;
import com.drabetro.cloud.entities.CjyAudioStatusEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.service.IAudioPlayer.RemoteAudioPlayer;
import com.drabetro.cloud.utils.NotificationChannelUtils;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.common.PlayStatusEvent;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CjyAudioPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    /**
     * Same channel id as the news reminder receiver, so both post to the one channel that
     * NotificationChannelUtils creates.
     */
    private static final String CHANNEL_ID_DRABETRO = "notification_drabetro";
    /**
     * Each button uses its code as both the PendingIntent request code and the "action" extra, so
     * the PendingIntents stay distinct and handleNotificationAction can tell which button was
     * tapped.
     */
    private static final int REQUEST_CODE_CLOSE = 16;
    private static final int REQUEST_CODE_PLAY_PAUSED = 17;
    private static final int REQUEST_CODE_PREV = 18;
    private static final int REQUEST_CODE_NEXT = 19;
    private static final int REQUEST_CODE_OPEN = 20;

    //region Static Vars
    public static NewsDetailEntity currentDetail;
    /**
     * Together with currentDetail, set by start() before launch, changed in place by playNext and
     * playPrevious, and cleared in onDestroy.
     */
    public static NewItem currentItem;
    /**
     * Follows the last status given to updateStatus: true only after PLAYING, false after paused,
     * ended, preparing, error or stopPlayback. It picks the notification's play icon.
     */
    public static boolean playing;
    //endregion

    //region Vars
    private AudioController audioController;
    /**
     * True from onPrepared until the next completion, error, setup failure or stop. PLAY_PAUSE,
     * PAUSE and seekTo2 only touch the player while it is true.
     */
    private boolean prepared = false;
    /**
     * Set only through the binder. When true, close pauses instead of stopping, open goes straight
     * to the audio detail screen, and PREV/NEXT events are not relaunched here.
     */
    private boolean fullScreen = false;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Built once by showNotification. updateNotification does nothing while it is null, so status
     * changes before the first start command draw nothing.
     */
    private Notification notification;

    /**
     * Permanent and transient loss both pause through the same PAUSE action the UI uses. Other
     * focus changes, including regaining focus, are ignored, so playback never resumes by itself.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {

            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //暂停播放
                    onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.PAUSE));
                    break;
            }
        }
    };
    //endregion

    //region Super
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Event registration and the player are set up once per service instance, and later start
        // commands reuse them.
        initPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, as the system can deliver when it restarts the service, does no work.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        // Notification buttons send fromNoti=true plus an action code. Any other intent counts as
        // a fresh start of the item that start() stored.
        boolean fromNotification = intent.getBooleanExtra("fromNoti", false);
        if (fromNotification)
            handleNotificationAction(intent);
        else
        {
            // START only begins asynchronous preparation. The UPDATE event tells listeners about
            // the new item, and showNotification then posts the notification and enters the
            // foreground.
            onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.START));
            EventBus.getDefault().post(new CjyAudioVisiEntity(CjyAudioVisiEntity.UPDATE, currentDetail, currentItem));
            showNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new PlayerBinder(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Undoes the three registrations made in initPlayer.
        EventBus.getDefault().unregister(this);
        mediaPlayer = null;
        currentDetail = null;
        currentItem = null;
        prepared = false;
        notification = null;
        stopForeground(true);
        audioController.release();
        audioController = null;
    }
    //endregion

    //region Interface Methods
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // Runs asynchronously after prepareAsync and starts playback at once, so both START and a
        // PLAY_PAUSE made while unprepared end in autoplay.
        prepared = true;
        mediaPlayer.start();
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.PLAYING));
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // After ENDED is posted, playback moves to the next list entry if one exists. Otherwise it
        // stays ended.
        prepared = false;
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.ENDED));
        playNext();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip to the next item.
        prepared = false;
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.ERROR));
        return true;
    }
    //endregion

    //region Public Methods
    public static void start(Context context, Intent intent, NewItem newItem, NewsDetailEntity newsDetailEntity)
    {
        // The statics must be set before the service starts, because onStartCommand and
        // showNotification read them right away.
        currentItem = newItem;
        currentDetail = newsDetailEntity;
        intent.setClass(context, CjyAudioPlayService.class);
        // On API 26 and above a service started this way must call startForeground soon.
        // showNotification does so through updateNotification.
        if (Build.VERSION.SDK_INT >= 26)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }
    //endregion

    //region Private Methods

    private void initPlayer()
    {
        // Handlers are registered by method name, and the two onAudioPlayStatusChanged overloads
        // are told apart by event class. @Keep stops a shrinker from renaming or removing these
        // methods.
        EventBus.getDefault().register(this, "onAudioPlayAction", CjyAudioActionEntity.class);
        EventBus.getDefault().register(this, "onAudioPlayStatusChanged", EBVideoPlayStatusEntity.class);
        EventBus.getDefault().register(this, "onAudioPlayStatusChanged", PlayStatusEvent.class);
        audioController = new AudioController(this, this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    private void playNext()
    {
        // Copies the next node's content id, handitemid, page and pagesize into the shared
        // currentItem and posts NEXT. This service receives that event in onAudioPlayAction and,
        // unless fullScreen is set, relaunches through AudioLauncher. With no next node nothing
        // happens.
        NewsDetailEntity.PreNextNode nextNode = currentDetail.getNextInList();
        if (nextNode == null)
            return;
        currentItem.setContentid(nextNode.contentid);
        currentItem.handitemid = nextNode.handitemid;
        currentItem.page = nextNode.page;
        currentItem.pagesize = nextNode.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.NEXT, currentItem));
    }

    private void playPrevious()
    {
        // Mirror of playNext using the previous node and a PREV event.
        NewsDetailEntity.PreNextNode preNode = currentDetail.getPrevInList();
        if (preNode == null)
            return;
        currentItem.setContentid(preNode.contentid);
        currentItem.handitemid = preNode.handitemid;
        currentItem.page = preNode.page;
        currentItem.pagesize = preNode.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.PREV, currentItem));
    }

    private void updateStatus(CjyAudioStatusEntity entity)
    {
        // Example: a PAUSE action runs pausePlayback, which gives PAUSED, so playing becomes
        // false, the session gets STATE_PAUSED, and the redrawn notification shows ic_noti_paused.
        // PREPARING and ERROR only clear playing and leave the session state as it was.
        switch (entity.status)
        {
            case CjyAudioStatusEntity.PLAYING:
                playing = true;
                audioController.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                break;
            case CjyAudioStatusEntity.PAUSED:
                playing = false;
                audioController.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                break;
            // ENDED reaches the media session as paused, not stopped.
            case CjyAudioStatusEntity.ENDED:
                playing = false;
                audioController.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                break;
            case CjyAudioStatusEntity.PREPARING:
            case CjyAudioStatusEntity.ERROR:
                playing = false;
                break;
        }
        // Every status, including PREPARING and ERROR, is posted and redrawn after the switch.
        EventBus.getDefault().post(entity);
        updateNotification();
    }

    private void prepareAndPlay()
    {
        // stopPlayback releases and nulls the player, so a later START or PLAY_PAUSE rebuilds it
        // here with the same three listeners.
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        try
        {
            // reset() puts the player back to idle so a new data source is accepted. A setup
            // error posts status 5 instead of 3.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is currentDetail's audio URL, requested with the fixed Referer header
            // from getRequestHeaders.
            mediaPlayer.setDataSource(this, Uri.parse(currentDetail.getAudio()), getRequestHeaders());
            mediaPlayer.prepareAsync();
        }
        catch (Exception ignored)
        {
            prepared = false;
            updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.ERROR));
            return;
        }
        // Focus is requested and PREPARING posted only once prepareAsync has been accepted.
        // onPrepared reports PLAYING later.
        requestAudioFocus();
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.PREPARING));
    }

    private void startPlayback()
    {
        // Reached only from PLAY_PAUSE after the prepared check, so the player exists and is
        // prepared.
        mediaPlayer.start();
        requestAudioFocus();
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.PLAYING));
    }

    private void pausePlayback()
    {
        mediaPlayer.pause();
        // Focus is given up on pause, so the focus listener no longer fires while paused.
        releaseAudioFocus();
        updateStatus(new CjyAudioStatusEntity(CjyAudioStatusEntity.PAUSED));
    }

    private void stopPlayback()
    {
        // Unlike pause, this releases the player and posts a CLEAR visibility event. It bypasses
        // updateStatus, so no status entity is posted and the notification is not redrawn. STOP
        // then calls stopSelf.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        releaseAudioFocus();
        playing = false;
        EventBus.getDefault().post(new CjyAudioVisiEntity(CjyAudioVisiEntity.CLEAR));
        audioController.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void requestAudioFocus()
    {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus()
    {
        audioManager.abandonAudioFocus(focusListener);

    }

    private Map<String, String> getRequestHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://api.newsapp.example/v2/");
        return headers;
    }
    //endregion

    //region Notification Related Methods
    private void showNotification()
    {
        // One RemoteViews serves as both the collapsed and the expanded layout. updateNotification
        // reads it back through bigContentView and fills it. Assigning FLAG_ONGOING_EVENT replaces
        // all the builder's flags, and the channel is created before the first post.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_DRABETRO);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(currentDetail.getTitle());
        builder.setVisibility(1);
        builder.setTicker(currentDetail.getTitle());
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.audio_notification_layout);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        setContentIntent(builder);
        notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelUtils.createChannel(notificationManager, CHANNEL_ID_DRABETRO);
        updateNotification();
    }

    private void updateNavigationIcons(RemoteViews remoteViews)
    {
        // Only the icon switches to a disabled image. The click intents stay bound, and playNext
        // and playPrevious do nothing when the node is missing.
        if (currentDetail.getNextInList() != null)
            remoteViews.setImageViewResource(R.id.audio_next, R.drawable.ic_noti_next);
        else
            remoteViews.setImageViewResource(R.id.audio_next, R.drawable.ic_noti_next_disabled);

        if (currentDetail.getPrevInList() != null)
            remoteViews.setImageViewResource(R.id.audio_prev, R.drawable.ic_noti_prev);
        else
            remoteViews.setImageViewResource(R.id.audio_prev, R.drawable.ic_noti_prev_disabled);

    }

    private void bindClickIntent(RemoteViews remoteViews, int id, int action)
    {
        // Intents that differ only in extras would share one PendingIntent, so the action code
        // doubles as the request code. FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // one.
        Intent intent = new Intent(this, CjyAudioPlayService.class);
        intent.putExtra("fromNoti", true);
        intent.putExtra("action", action);
        PendingIntent pendingIntent = PendingIntent.getService(this, action, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(id, pendingIntent);
    }

    private void setContentIntent(NotificationCompat.Builder builder)
    {
        // A tap on the notification body also comes back to this service rather than to an
        // activity, so openDetail can choose the target from fullScreen.
        Intent intent = new Intent(this, CjyAudioPlayService.class);
        intent.putExtra("fromNoti", true);
        intent.putExtra("action", REQUEST_CODE_OPEN);
        PendingIntent pendingIntent = PendingIntent.getService(this, REQUEST_CODE_OPEN, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
    }

    private void handleNotificationAction(Intent intent)
    {
        // A missing action reads as 0, which matches no case and is ignored.
        int action = intent.getIntExtra("action", 0);
        switch (action)
        {
            case REQUEST_CODE_PLAY_PAUSED:
                onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.PLAY_PAUSE));
                break;
            case REQUEST_CODE_CLOSE:
                // While the full-screen player is up, close only pauses and removes the
                // notification, and the service stays alive for the binder. Otherwise STOP tears
                // everything down and ends the service.
                if (fullScreen)
                {
                    onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.PAUSE));
                    stopForeground(true);
                }
                else
                    onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.STOP));
                break;
            case REQUEST_CODE_NEXT:
                playNext();
                break;
            case REQUEST_CODE_PREV:
                playPrevious();
                break;
            case REQUEST_CODE_OPEN:
                openDetail();
                break;
        }
    }

    private void updateNotification()
    {
        if (notification == null)
            return;
        RemoteViews remoteViews = notification.bigContentView;
        // Artwork comes only from the image loader's disk cache. An empty thumb URL or an uncached
        // image falls back to the launcher icon, and nothing is downloaded here.
        File artworkFile = TextUtils.isEmpty(currentDetail.getThumb()) ? null : ImageLoader.getInstance().getDiskCache().get(currentDetail.getThumb());
        if (artworkFile == null || TextUtils.isEmpty(currentDetail.getThumb()))
            remoteViews.setImageViewResource(R.id.audio_thumb, R.drawable.ic_launcher);
        else
            remoteViews.setImageViewBitmap(R.id.audio_thumb, BitmapFactory.decodeFile(artworkFile.getPath()));
        remoteViews.setTextViewText(R.id.audio_title, currentDetail.getTitle());
        remoteViews.setImageViewResource(R.id.audio_play, playing ? R.drawable.ic_noti_playing : R.drawable.ic_noti_paused);
        updateNavigationIcons(remoteViews);
        // Click intents are bound again on every redraw, together with the icons.
        bindClickIntent(remoteViews, R.id.audio_play, REQUEST_CODE_PLAY_PAUSED);
        bindClickIntent(remoteViews, R.id.audio_close, REQUEST_CODE_CLOSE);
        bindClickIntent(remoteViews, R.id.audio_prev, REQUEST_CODE_PREV);
        bindClickIntent(remoteViews, R.id.audio_next, REQUEST_CODE_NEXT);
        // Every refresh calls startForeground with the same id 1. This both posts the updated
        // notification and keeps the service in the foreground.
        startForeground(1, notification);
    }

    private void openDetail()
    {
        if (fullScreen)
        {
            Intent intent = new Intent(this, DetailNewsAudioFiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("newItem", currentItem);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(this, DelegateSplashActivity.class);
            String url = "";
            try
            {
                url = "sheke://newsdetail?params=" + FastJsonTools.createJsonString(currentItem);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    //endregion

    //region Events
    @Keep
    public void onAudioPlayAction(CjyAudioActionEntity entity)
    {
        // Reached both by direct calls and by EventBus posts, so other screens can drive playback
        // with the same action entities.
        switch (entity.action)
        {
            case CjyAudioActionEntity.START:
                prepareAndPlay();
                break;
            case CjyAudioActionEntity.PLAY_PAUSE:
                // Before preparation finishes, or after an error or stop, a play/pause tap
                // prepares again from the start instead of touching the player.
                if (!prepared)
                {
                    prepareAndPlay();
                    return;
                }
                if (mediaPlayer.isPlaying())
                    pausePlayback();
                else
                    startPlayback();
                break;
            case CjyAudioActionEntity.PAUSE:
                if (prepared && mediaPlayer.isPlaying())
                    pausePlayback();
                break;
            case CjyAudioActionEntity.STOP:
                stopPlayback();
                stopSelf();
                break;
            case CjyAudioActionEntity.PREV:
            case CjyAudioActionEntity.NEXT:
                // When fullScreen is set, PREV/NEXT events are ignored here.
                if (!fullScreen)
                    AudioLauncher.start(getApplicationContext(), entity.newItem);
                break;
        }
    }

    @Keep
    public void onAudioPlayStatusChanged(PlayStatusEvent event)
    {
        // Only status 1 stops playback. Other values are ignored.
        if (event.status == 1)
            onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.STOP));
    }

    @Keep
    public void onAudioPlayStatusChanged(EBVideoPlayStatusEntity entity)
    {
        // Any video play status event pauses the audio, whatever its contents.
        onAudioPlayAction(new CjyAudioActionEntity(CjyAudioActionEntity.PAUSE));
    }
    //endregion

    //region Binder
    class PlayerBinder extends RemoteAudioPlayer
    {
        /**
         * onBind makes a new binder each time. It reaches the service's private helpers through
         * this reference.
         */
        private CjyAudioPlayService service;

        public PlayerBinder(CjyAudioPlayService service)
        {
            this.service = service;
        }

        @Override
        public void setFullScreen(boolean fullScreen) throws RemoteException
        {
            // Read by the close, open and PREV/NEXT branches.
            this.service.fullScreen = fullScreen;
        }

        @Override
        public int getCurrentPosition() throws RemoteException
        {
            return service.getCurrentPosition2();
        }

        @Override
        public int getDuration() throws RemoteException
        {
            return service.getDuration2();
        }

        @Override
        public void seekTo(int time) throws RemoteException
        {
            service.seekTo2(time);
        }

    }

    /**
     * Returns 0 when the player is null after a stop, or in a state where the call throws, so
     * binder callers get 0 instead of an exception.
     */
    private int getCurrentPosition2()
    {
        int pos = 0;
        try
        {
            pos = mediaPlayer.getCurrentPosition();
        }
        catch (Exception ignored)
        {

        }
        return pos;
    }

    /**
     * Same fallback as getCurrentPosition2: 0 when the duration can't be read.
     */
    private int getDuration2()
    {
        int dur = 0;
        try
        {
            dur = mediaPlayer.getDuration();
        }
        catch (Exception ignored)
        {

        }
        return dur;
    }

    private void seekTo2(int time)
    {
        // A seek before preparation or after a stop is dropped silently.
        if (mediaPlayer != null && prepared)
            mediaPlayer.seekTo(time);
    }
    //endregion
}
